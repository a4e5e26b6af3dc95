// Stand-in for the one-click sign-in SDK (not served; needs the carrier's service): status bar styles.
package com.geetest.onelogin.config;

public enum UserInterfaceStyle {
    UNSPECIFIED, LIGHT, DARK
}
