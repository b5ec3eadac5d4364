// Stand-in for PiracyChecker 1.x's callback (com.github.javiersantos:piracychecker, no registry
// serves it). Only the members the project calls.
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

public abstract class PiracyCheckerCallback {

    public abstract void a();

    /** app is null when no pirate app was found. */
    public abstract void dontAllow(PiracyCheckerError error, PirateApp app);
}
