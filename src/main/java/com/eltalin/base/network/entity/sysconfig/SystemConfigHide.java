/*
 * Pairs a hide type with a rule JSON string, both stored and returned as raw text; nothing here
 * parses the JSON or checks the type.
 */
package com.eltalin.base.network.entity.sysconfig;

public class SystemConfigHide {
    private String hideType;             //厂商 华为、小米、魅族、OV、其它
    private String hideRuleJson;          //规则json串

    public String getHideRuleJson() {
        return hideRuleJson;
    }

    public String getHideType() {
        return hideType;
    }

    public void setHideRuleJson(String hideRuleJson) {
        this.hideRuleJson = hideRuleJson;
    }

    public void setHideType(String hideType) {
        this.hideType = hideType;
    }
}
