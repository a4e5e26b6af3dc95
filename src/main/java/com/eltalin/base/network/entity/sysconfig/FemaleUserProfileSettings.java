/*
 * Holds three profile settings, two boolean switches and a string, each with a getter and setter,
 * plus a toString that prints all three.
 */
package com.eltalin.base.network.entity.sysconfig;

public class FemaleUserProfileSettings {
    /**
     * 跳过按钮开关
     */
    private boolean skipButtonSwitch;
    /**
     * 语音播报验证开关
     */
    private boolean voiceVerifyPopUpSwitch;
    /**
     * 语音播报验证
     */
    private String voiceDigitalVerify;

    public String getVoiceDigitalVerify() {
        return voiceDigitalVerify;
    }

    public boolean isSkipButtonSwitch() {
        return skipButtonSwitch;
    }

    public boolean isVoiceVerifyPopUpSwitch() {
        return voiceVerifyPopUpSwitch;
    }

    public void setSkipButtonSwitch(boolean skipButtonSwitch) {
        this.skipButtonSwitch = skipButtonSwitch;
    }

    public void setVoiceDigitalVerify(String voiceDigitalVerify) {
        this.voiceDigitalVerify = voiceDigitalVerify;
    }

    public void setVoiceVerifyPopUpSwitch(boolean voiceVerifyPopUpSwitch) {
        this.voiceVerifyPopUpSwitch = voiceVerifyPopUpSwitch;
    }

    /**
     * Produces, for example, FemaleUserProfileSettings{skipButtonSwitch=false,
     * voiceVerifyPopUpSwitch=true, voiceDigitalVerify='abc'}; a null string prints as 'null' and
     * unset booleans print false.
     */
    @Override
    public String toString() {
        return "FemaleUserProfileSettings{" +
                "skipButtonSwitch=" + skipButtonSwitch +
                ", voiceVerifyPopUpSwitch=" + voiceVerifyPopUpSwitch +
                ", voiceDigitalVerify='" + voiceDigitalVerify + '\'' +
                '}';
    }
}
