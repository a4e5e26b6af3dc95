/*
 * Serializable holder that pairs an int status with a ConfigJs, which holds the slots config_1 and
 * config_3 to config_6, each a Config of three strings: button image, jump URL and back image.
 * Values go in only through setters and come out only through getters, with no checks, so any
 * field may be null or zero until it is set. All three types implement Serializable, so every
 * field type below must stay serializable for Java serialization of the whole tree to succeed.
 */
package com.eltalin.base.network.entity.login.country;

import java.io.Serializable;

public class WithdrawResponse implements Serializable {
    /**
     * Null until setConfigJs is called.
     */
    private ConfigJs configJs;
    /**
     * Defaults to 0 when never set, so an unset status reads the same as a status of 0.
     */
    private int status;

    public ConfigJs getConfigJs() {
        return configJs;
    }

    public int getStatus() {
        return status;
    }

    public void setConfigJs(ConfigJs configJs) {
        this.configJs = configJs;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null configJs prints as the text null instead of
        // throwing.
        return "WithdrawRequest{" +
                "configJs='" + configJs + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Static nested class, so it can be created without an enclosing WithdrawResponse. Each slot
     * is independent and may be null.
     */
    public static class ConfigJs implements Serializable {
        private Config config_1;
        private Config config_3;
        private Config config_4;
        private Config config_5;
        private Config config_6;

        public Config getConfig_1() {
            return config_1;
        }

        public Config getConfig_3() {
            return config_3;
        }

        public Config getConfig_4() {
            return config_4;
        }

        public Config getConfig_5() {
            return config_5;
        }

        public Config getConfig_6() {
            return config_6;
        }

        public void setConfig_1(Config config_1) {
            this.config_1 = config_1;
        }

        public void setConfig_3(Config config_3) {
            this.config_3 = config_3;
        }

        public void setConfig_4(Config config_4) {
            this.config_4 = config_4;
        }

        public void setConfig_5(Config config_5) {
            this.config_5 = config_5;
        }

        public void setConfig_6(Config config_6) {
            this.config_6 = config_6;
        }

        @Override
        public String toString() {
            // Prints the slots from 6 down to 1, the reverse of field order. A null slot appears
            // as config_6=null.
            return "ConfigJs{" +
                    "config_6=" + config_6 +
                    ", config_5=" + config_5 +
                    ", config_4=" + config_4 +
                    ", config_3=" + config_3 +
                    ", config_1=" + config_1 +
                    '}';
        }
    }

    /**
     * Nothing ties the three strings together, so a slot may carry images with a null jumpUrl.
     */
    public static class Config implements Serializable {
        private String buttonImage;
        private String jumpUrl;
        private String backImage;

        public String getBackImage() {
            return backImage;
        }

        public String getButtonImage() {
            return buttonImage;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setBackImage(String backImage) {
            this.backImage = backImage;
        }

        public void setButtonImage(String buttonImage) {
            this.buttonImage = buttonImage;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "buttonImage='" + buttonImage + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", backImage='" + backImage + '\'' +
                    '}';
        }
    }
}
