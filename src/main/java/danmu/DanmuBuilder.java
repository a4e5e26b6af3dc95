package danmu;

/**
 * Builds a {@link DanmuItem}: text, optional avatar, and the fluent setters of the options.
 */
public class DanmuBuilder extends DanmuItem {

    public DanmuBuilder(String content) {
        super(content);
    }

    public DanmuBuilder(String content, String avatar) {
        super(content, avatar);
    }

    public DanmuBuilder setSpecialEffect(boolean specialEffect) {
        this.specialEffect = specialEffect;
        return this;
    }

    public DanmuBuilder setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
