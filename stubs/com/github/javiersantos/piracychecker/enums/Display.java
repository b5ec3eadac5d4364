// Stand-in for PiracyChecker 1.x's Display enum (com.github.javiersantos:piracychecker, no registry
// serves it).
package com.github.javiersantos.piracychecker.enums;

public enum Display {
    DIALOG,
    ACTIVITY
}
