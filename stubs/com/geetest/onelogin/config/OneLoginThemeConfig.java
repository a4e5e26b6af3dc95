// Stand-in for the one-click sign-in SDK (not served; needs the carrier's service): the authorization screen's
// look; the builder keeps each setting by name, there is no screen to show it.
package com.geetest.onelogin.config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OneLoginThemeConfig {
    private final Map<String, Object[]> settings;

    private OneLoginThemeConfig(Map<String, Object[]> settings) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(settings));
    }

    public Object[] getSetting(String name) {
        return settings.get(name);
    }

    public static class Builder {
        private final Map<String, Object[]> settings = new LinkedHashMap<>();

        private Builder put(String name, Object... values) {
            settings.put(name, values);
            return this;
        }

        public Builder setAuthNavLayout(int navColor, int authNavHeight, boolean authNavTransparent, boolean authNavGone) {
            return put("authNavLayout", navColor, authNavHeight, authNavTransparent, authNavGone);
        }

        public Builder setStatusBar(int statusBarColor, UserInterfaceStyle style, boolean lightColor) {
            return put("statusBar", statusBarColor, style, lightColor);
        }

        public Builder setLogoImgView(String logoImgPath, int logoWidth, int logoHeight, boolean logoHidden, int logoOffsetY, int logoOffsetY_B, int logoOffsetX) {
            return put("logoImgView", logoImgPath, logoWidth, logoHeight, logoHidden, logoOffsetY, logoOffsetY_B, logoOffsetX);
        }

        public Builder setNumberView(int numberColor, int numberSize, int numberOffsetY, int numberOffsetY_B, int numberOffsetX) {
            return put("numberView", numberColor, numberSize, numberOffsetY, numberOffsetY_B, numberOffsetX);
        }

        public Builder setNumberViewTypeface(android.graphics.Typeface typeface) {
            return put("numberViewTypeface", typeface);
        }

        public Builder setSloganView(int sloganColor, int sloganSize, int sloganOffsetY, int sloganOffsetY_B, int sloganOffsetX) {
            return put("sloganView", sloganColor, sloganSize, sloganOffsetY, sloganOffsetY_B, sloganOffsetX);
        }

        public Builder setLogBtnLayout(String logBtnImgPath, String logBtnUncheckedImgPath, int logBtnWidth, int logBtnHeight, int logBtnOffsetY, int logBtnOffsetY_B, int logBtnOffsetX) {
            return put("logBtnLayout", logBtnImgPath, logBtnUncheckedImgPath, logBtnWidth, logBtnHeight, logBtnOffsetY, logBtnOffsetY_B, logBtnOffsetX);
        }

        public Builder setLogBtnTextView(String logBtnText, int logBtnColor, int logBtnTextSize) {
            return put("logBtnTextView", logBtnText, logBtnColor, logBtnTextSize);
        }

        public Builder setLogBtnTextViewTypeface(android.graphics.Typeface typeface) {
            return put("logBtnTextViewTypeface", typeface);
        }

        public Builder setSwitchView(String switchText, int switchColor, int switchSize, boolean switchHidden, int switchOffsetY, int switchOffsetY_B, int switchOffsetX) {
            return put("switchView", switchText, switchColor, switchSize, switchHidden, switchOffsetY, switchOffsetY_B, switchOffsetX);
        }

        public Builder setSwitchViewLayout(String switchImgPath, int switchWidth, int switchHeight) {
            return put("switchViewLayout", switchImgPath, switchWidth, switchHeight);
        }

        public Builder setPrivacyLayout(int privacyLayoutWidth, int privacyOffsetY, int privacyOffsetY_B, int privacyOffsetX, boolean isUseNormalWebActivity, int gravity) {
            return put("privacyLayout", privacyLayoutWidth, privacyOffsetY, privacyOffsetY_B, privacyOffsetX, isUseNormalWebActivity, gravity);
        }

        public Builder setPrivacyCheckBox(String unCheckedImgPath, String checkedImgPath, boolean privacyState, int width, int height) {
            return put("privacyCheckBox", unCheckedImgPath, checkedImgPath, privacyState, width, height);
        }

        public Builder setPrivacyClauseView(int baseClauseColor, int clauseColor, int privacyClauseTextSize) {
            return put("privacyClauseView", baseClauseColor, clauseColor, privacyClauseTextSize);
        }

        public Builder setPrivacyClauseText(String clauseNameOne, String clauseUrlOne, String clauseNameTwo, String clauseUrlTwo, String clauseNameThree, String clauseUrlThree) {
            return put("privacyClauseText", clauseNameOne, clauseUrlOne, clauseNameTwo, clauseUrlTwo, clauseNameThree, clauseUrlThree);
        }

        public Builder setPrivacyTextView(String privacyTextViewTv1, String privacyTextViewTv2, String privacyTextViewTv3, String privacyTextViewTv4) {
            return put("privacyTextView", privacyTextViewTv1, privacyTextViewTv2, privacyTextViewTv3, privacyTextViewTv4);
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig(settings);
        }
    }
}
