/*
 * Plain holder of app identity fields: id, name, URL, icon, package and version, all strings.
 */
package com.google.android.tvsdk.moduletv.channel7.model;

public class VTAppInfo {
    public String appId;

    public String appName;

    public String appUrl;

    public String appIcon;

    public String appPackage;

    public String appVersion;
}
