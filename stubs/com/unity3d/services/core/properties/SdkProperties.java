/*
 * Stand-in for the Unity Ads SDK (3.x), which no registry here serves.
 * Only whether the SDK has been initialised.
 */
package com.unity3d.services.core.properties;

public class SdkProperties {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        SdkProperties.initialized = initialized;
    }
}
