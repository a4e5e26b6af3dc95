package danmu;

/**
 * One bullet comment of a room: its text, the sender's avatar (may be null) and whether it gets
 * the special (highlighted) look.
 */
public class DanmuItem {
    public String content;
    public String avatar;
    public boolean specialEffect;

    public DanmuItem(String content) {
        this(content, null);
    }

    public DanmuItem(String content, String avatar) {
        this.content = content;
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isSpecialEffect() {
        return specialEffect;
    }
}
