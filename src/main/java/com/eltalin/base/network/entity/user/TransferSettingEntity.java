/*
 * Holds the settings for a designated transfer: an agreement link and text, a rule reminder, a
 * transfer number, three switches and a nested PoinInfoDTO with a logo, a name, a list of numbers
 * and their update time. getPoinInfo and getNumbers create a missing object once and store it.
 * Later calls therefore return the same instance, and changes made through it are kept.
 */
package com.eltalin.base.network.entity.user;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定转移设置实体
 */
public class TransferSettingEntity {

    private String agreementUrl;
    private boolean openSwitch;
    private boolean showAllCallTransferSwitch;
    private boolean allCallTransferSwitch;
    private String agreementContent;
    private String ruleReminder;
    private String transferNumber;
    private PoinInfoDTO poinInfo;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public boolean isOpenSwitch() {
        return openSwitch;
    }

    public boolean isShowAllCallTransferSwitch() {
        return showAllCallTransferSwitch;
    }

    public boolean isAllCallTransferSwitch() {
        return allCallTransferSwitch;
    }

    public String getAgreementContent() {
        return agreementContent;
    }

    public String getRuleReminder() {
        return ruleReminder;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public PoinInfoDTO getPoinInfo() {
        // Creates and stores an empty PoinInfoDTO when none is set, so this never returns null.
        // After setPoinInfo(null), the next call makes a new empty one.
        if (poinInfo == null)
            poinInfo = new PoinInfoDTO();

        return poinInfo;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setOpenSwitch(boolean openSwitch) {
        this.openSwitch = openSwitch;
    }

    public void setShowAllCallTransferSwitch(boolean showAllCallTransferSwitch) {
        this.showAllCallTransferSwitch = showAllCallTransferSwitch;
    }

    public void setAllCallTransferSwitch(boolean allCallTransferSwitch) {
        this.allCallTransferSwitch = allCallTransferSwitch;
    }

    public void setAgreementContent(String agreementContent) {
        this.agreementContent = agreementContent;
    }

    public void setRuleReminder(String ruleReminder) {
        this.ruleReminder = ruleReminder;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    public void setPoinInfo(PoinInfoDTO poinInfo) {
        // Null is accepted here; the next call to getPoinInfo replaces it with an empty object.
        this.poinInfo = poinInfo;
    }

    public static class PoinInfoDTO {
        private String logoUrl;
        private String numbersUpdateTime;
        private String poinName;
        private List<String> numbers;

        public String getLogoUrl() {
            return logoUrl;
        }

        public List<String> getNumbers() {
            // Creates an empty list on the first call and keeps it, so numbers a caller adds to
            // the returned list stay in the DTO.
            if (numbers == null)
                numbers = new ArrayList<>();

            return numbers;
        }

        public String getNumbersUpdateTime() {
            return numbersUpdateTime;
        }

        public String getPoinName() {
            return poinName;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setNumbers(List<String> numbers) {
            this.numbers = numbers;
        }

        public void setNumbersUpdateTime(String numbersUpdateTime) {
            this.numbersUpdateTime = numbersUpdateTime;
        }

        public void setPoinName(String poinName) {
            this.poinName = poinName;
        }
    }
}
