/*
 * Constants for the mod id, display name and version; the private constructor keeps the class from
 * being instantiated.
 */
package com.rennevo.tracesofthefallen.totf;

public class Tags {
    public static final String MOD_ID = "totf";
    public static final String MOD_NAME = "Traces of the Fallen";
    public static final String VERSION = "1.1.1";

    private Tags() {
    }
}
