// Stand-in for PiracyChecker 1.x's PiracyCheckerError (com.github.javiersantos:piracychecker, no
// registry serves it). Only the value the stand-in reports.
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError {
    NOT_LICENSED
}
