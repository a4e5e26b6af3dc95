package app.util2;

/**
 * 保存单个值，用于判断该值是否出现在以逗号分隔的字符串中。
 *
 * - 值为空串 `""` 时，任何字符串都视为匹配。
 */
public interface CommaSet {

    /**
     * 获取当前保存的值
     */
    String getText();

    /**
     * 获取该CommaSet的拷贝。
     *
     * @return new instance same as this value.
     */
    CommaSet copy();

    /**
     * 当前值是否出现在 [key] 中。
     *
     * @param key    以逗号分隔的字符串，其中的空格会被忽略
     * @return true or false
     */
    boolean contains(String key);

    /**
     * CommaSetImpl returns the stored text unchanged.
     */
    @Override
    String toString();
}
