// Stand-in for PiracyChecker 1.x's InstallerID enum (com.github.javiersantos:piracychecker, no
// registry serves it). Only the stores the project names.
package com.github.javiersantos.piracychecker.enums;

public enum InstallerID {
    GOOGLE_PLAY,
    AMAZON_APP_STORE,
    GALAXY_APPS
}
