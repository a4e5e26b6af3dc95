package emoji;

import com.eltalin.base.UserCache;
import com.eltalin.base.richtext.entity.EmojiFatherBean;
import com.eltalin.base.richtext.entity.GiftBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory emoji groups and gift icons that the text views and panels turn face codes into
 * pictures with. The emoji groups are the list the server sent last (kept in UserCache); the
 * gift icons come from the gift lists.
 */
public class EmojiDataManager {

    public static volatile EmojiDataManager instance;

    public List<EmojiFatherBean> emojiList = new ArrayList<>();
    public List<GiftBaseInfo> giftInfos = new ArrayList<>();

    public static EmojiDataManager getInstance() {
        if (instance == null) {
            synchronized (EmojiDataManager.class) {
                if (instance == null) {
                    instance = new EmojiDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the saved emoji groups, for a process that did not fetch them itself.
     */
    public void init() {
        List<EmojiFatherBean> saved = UserCache.getEmojiList();
        if (saved != null && !saved.isEmpty()) {
            emojiList = saved;
        }
    }

    public List<EmojiFatherBean> getEmojiList() {
        if (emojiList.isEmpty()) {
            init();
        }
        return emojiList;
    }

    public void setEmojiList(List<EmojiFatherBean> list) {
        emojiList = list == null ? new ArrayList<>() : list;
    }

    public List<GiftBaseInfo> getGiftList() {
        return giftInfos;
    }

    public void setGiftInfos(List<GiftBaseInfo> giftInfos) {
        this.giftInfos = giftInfos == null ? new ArrayList<>() : giftInfos;
    }
}
