// Stand-in for PiracyChecker 1.x (com.github.javiersantos:piracychecker), which no registry
// serves. Only the members the project calls. It never checks anything and never lets the app
// pass: start() always reports "not licensed" to the callback's dontAllow.
package com.github.javiersantos.piracychecker;

import android.content.Context;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public class PiracyChecker {

    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
    }

    /**
     * display, a, enableInstallerId and d only return this and drop their arguments, so none of
     * them affects g().
     */
    public PiracyChecker display(Display display) {
        return this;
    }

    public PiracyChecker a(String licenseKeyBase64) {
        return this;
    }

    public PiracyChecker enableInstallerId(InstallerID... installerID) {
        return this;
    }

    public PiracyChecker d() {
        return this;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Always refuses. */
    public void g() {
        if (callback != null) {
            callback.dontAllow(PiracyCheckerError.NOT_LICENSED, null);
        }
    }
}
