/*
 * Accepts passwords of 6 to 20 characters that contain a digit and an ASCII letter.
 */
package validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {

    /**
     * 密码为6-20位，必须同时包含字母和数字，可含特殊字符
     *
     * @param pwd 待校验的密码
     * @return 是否符合规则
     */
    public static boolean isValidPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        // The character class admits every character, so only the length and the lookaheads limit
        // it.
        String regex = "^(?=.*\\d)(?=.*[a-zA-Z])[\\d\\Wa-zA-Z_]{6,20}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(pwd);
        return m.matches();
    }

}
