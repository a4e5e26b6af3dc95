package app.util;

import android.text.TextUtils;

public class ProblemAnswerDialog {

    /**
     * 按 TAG + KEY 拼接日志内容，不做输出
     *
     * @param tag    tag
     * @param key    key
     * @param format 格式
     * @param args   内容
     */
    static public void logMessage(String tag, String key, String format, Object... args) {
        // Nothing is output; a malformed format still throws from String.format, and only when
        // args are given.
        if (!TextUtils.isEmpty(format) && args.length > 0) {
            String content = String.format(format, args);
        }
        StringBuilder sb = new StringBuilder();
        // A null tag or key appends as "null".
        sb.append(tag).append("_").append(key);
    }

    /**
     * 按 TAG + KEY 拼接日志内容，不做输出
     *
     * @param tag    tag
     * @param key    key
     * @param format 格式
     * @param args   内容
     */
    static public void logMessageAlt(String tag, String key, String format, Object... args) {
        // Same behaviour as logMessage.
        if (!TextUtils.isEmpty(format) && args.length > 0) {
            String content = String.format(format, args);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(tag).append("_").append(key);
    }

}
