// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): log levels.
package com.faceunity.core.utils;

public class FULogger {
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR, OFF
    }
}
