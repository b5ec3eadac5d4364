// Stand-in for PiracyChecker 1.x's PirateApp (com.github.javiersantos:piracychecker, no registry
// serves it). The stand-in checker never finds one, so nothing is created.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {
}
