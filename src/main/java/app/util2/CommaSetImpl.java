/*
 * Implements CommaSet over one fixed string. contains removes spaces from the key, splits it on
 * commas and looks for an exact match, while an empty value matches any key. Equality and the hash
 * code follow the string, and copy builds a new instance from the same text.
 */
package app.util2;

import java.util.regex.Pattern;

public class CommaSetImpl implements CommaSet {
    /**
     * Only the plain space character is removed; tabs and other whitespace stay in the tokens.
     */
    public static final Pattern SPACE_PATTERN = Pattern.compile(" ");
    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public final String value;

    /**
     * 值为空串 `""` 时，[contains] 对任何字符串都返回真。
     *
     * @param text [text]，不能为null
     */
    public CommaSetImpl(String text) {
        if (text == null) {
            throw new IllegalArgumentException();
        }
        value = text;
    }

    @Override
    public CommaSet copy() {
        return new CommaSetImpl(getText());
    }

    @Override
    public boolean contains(String key) {
        // This check runs before the key is used, so a null key returns true here; with a
        // non-empty value, a null key throws from the matcher.
        if ("".equals(value)) {
            return true;
        }

        // 去掉空格后按逗号拆分，逐个比较
        String k = SPACE_PATTERN.matcher(key).replaceAll("");
        // For example, with value "b", the key "a, b" becomes "a,b", which splits to "a" and "b"
        // and matches, whereas the key "ab" does not match.
        for (String c : COMMA_PATTERN.split(k)) {
            if (value.equals(c)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getText() {
        return value;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        // The exact class is compared, so an instance of a subclass is never equal to a
        // CommaSetImpl.
        if (that == null || CommaSetImpl.class != that.getClass()) {
            return false;
        }
        CommaSetImpl o = (CommaSetImpl) that;
        return this.value.equals(o.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return this.getText();
    }
}
