package emoji;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.eltalin.base.R;

/**
 * Maps the app's local emoji codes to their pictures: the big emojis ("[xx大]"), the DanDan egg
 * emojis ("[旦旦xx]") and the game emojis whose picture depends on a random result.
 */
public final class EmojiCodeUtils {

    /** Game emojis; their result is drawn when the emoji is picked and sent with the message. */
    public static final String GAME_DICE = "[摇骰子]";
    public static final String GAME_COIN = "游戏硬币";
    public static final String GAME_FINGER = "游戏猜拳";
    public static final String GAME_MIC_ORDER = "游戏排麦序";

    private static final Map<String, Integer> BIG_EMOJIS = new HashMap<>();
    private static final Map<String, Integer> DANDAN_EMOJIS = new HashMap<>();
    private static final int[] DICE_FACES = {
            R.drawable.game_dice_1, R.drawable.game_dice_2, R.drawable.game_dice_3,
            R.drawable.game_dice_4, R.drawable.game_dice_5, R.drawable.game_dice_6
    };
    private static final Random RANDOM = new Random();

    static {
        BIG_EMOJIS.put("[哈哈哈大]", R.drawable.big_emoij_01);
        BIG_EMOJIS.put("[好的大]", R.drawable.big_emoij_02);
        BIG_EMOJIS.put("[为什么大]", R.drawable.big_emoij_03);
        BIG_EMOJIS.put("[嘿嘿大]", R.drawable.big_emoij_04);
        BIG_EMOJIS.put("[哇~大]", R.drawable.big_emoij_05);
        BIG_EMOJIS.put("[惊恐大]", R.drawable.big_emoij_06);
        BIG_EMOJIS.put("[无语大]", R.drawable.big_emoij_07);
        BIG_EMOJIS.put("[哭泣大]", R.drawable.big_emoij_08);
        BIG_EMOJIS.put("[谢谢大]", R.drawable.big_emoij_09);
        BIG_EMOJIS.put("[赞大]", R.drawable.big_emoij_10);
        BIG_EMOJIS.put("[机智大]", R.drawable.big_emoij_11);
        BIG_EMOJIS.put("[谢谢大佬大]", R.drawable.big_emoij_12);
        BIG_EMOJIS.put("[喜欢你大]", R.drawable.big_emoij_13);
        BIG_EMOJIS.put("[666大]", R.drawable.big_emoij_14);
        BIG_EMOJIS.put("[爆灯大]", R.drawable.big_emoij_15);
        BIG_EMOJIS.put("[暗示大]", R.drawable.big_emoij_16);

        DANDAN_EMOJIS.put("[旦旦扣鼻屎]", R.drawable.egg_emoji_0);
        DANDAN_EMOJIS.put("[旦旦呕吐]", R.drawable.egg_emoji_1);
        DANDAN_EMOJIS.put("[旦旦卖萌]", R.drawable.egg_emoji_2);
        DANDAN_EMOJIS.put("[旦旦大骂]", R.drawable.egg_emoji_3);
        DANDAN_EMOJIS.put("[旦旦开心]", R.drawable.egg_emoji_4);
        DANDAN_EMOJIS.put("[旦旦吐血]", R.drawable.egg_emoji_5);
        DANDAN_EMOJIS.put("[旦旦有钱任性]", R.drawable.egg_emoji_6);
        DANDAN_EMOJIS.put("[旦旦摔东西]", R.drawable.egg_emoji_7);
        DANDAN_EMOJIS.put("[旦旦爱心]", R.drawable.egg_emoji_8);
        DANDAN_EMOJIS.put("[旦旦惊讶]", R.drawable.egg_emoji_9);
        DANDAN_EMOJIS.put("[旦旦发怒]", R.drawable.egg_emoji_10);
        DANDAN_EMOJIS.put("[旦旦大笑]", R.drawable.egg_emoji_11);
        DANDAN_EMOJIS.put("[旦旦大哭]", R.drawable.egg_emoji_12);
        DANDAN_EMOJIS.put("[旦旦打人]", R.drawable.egg_emoji_13);
        DANDAN_EMOJIS.put("[旦旦抱大腿]", R.drawable.egg_emoji_14);
        DANDAN_EMOJIS.put("[旦旦等你哦]", R.drawable.egg_emoji_15);
    }

    private EmojiCodeUtils() {
    }

    /** The picture of a big emoji code ("[xx大]"), or -1 when the code is not one. */
    public static int getBigEmojiResId(String code) {
        Integer resId = code == null ? null : BIG_EMOJIS.get(code);
        return resId == null ? -1 : resId;
    }

    /** The picture of a DanDan emoji code ("[旦旦xx]"), or -1 when the code is not one. */
    public static int getDanDanEmojiResId(String code) {
        Integer resId = code == null ? null : DANDAN_EMOJIS.get(code);
        return resId == null ? -1 : resId;
    }

    /** Same as getDanDanEmojiResId: the codes recognised by their "[旦旦" prefix. */
    public static int getPrefixEmojiRes(String code) {
        return getDanDanEmojiResId(code);
    }

    /** Same as getBigEmojiResId: the codes recognised by their "大]" suffix. */
    public static int getSuffixEmojiRes(String code) {
        return getBigEmojiResId(code);
    }

    /**
     * Draws the result of a game emoji when it is picked: dice 1 to 6, coin 0 or 1, rock-paper-
     * scissors 0 to 2, mic order 1 to 9; -1 for an emoji that is not a game.
     */
    public static int getEmojiType(String emojiName) {
        if (emojiName == null) {
            return -1;
        }
        if (emojiName.contains(GAME_DICE) || emojiName.contains("摇骰子")) {
            return RANDOM.nextInt(6) + 1;
        }
        if (emojiName.contains(GAME_COIN)) {
            return RANDOM.nextInt(2);
        }
        if (emojiName.contains(GAME_FINGER)) {
            return RANDOM.nextInt(3);
        }
        if (emojiName.contains(GAME_MIC_ORDER)) {
            return RANDOM.nextInt(9) + 1;
        }
        return -1;
    }

    /**
     * The picture showing a game emoji's result (the dice face for "[摇骰子]"); 0 when the key has
     * no result picture, which callers treat as "no drawable".
     */
    public static int getGameResultResId(String key, int gameResult) {
        if (key != null && key.contains("摇骰子") && gameResult >= 1 && gameResult <= 6) {
            return DICE_FACES[gameResult - 1];
        }
        return 0;
    }

    /** Same as getGameResultResId. */
    public static int getGameEmojiResId(String key, int gameResult) {
        return getGameResultResId(key, gameResult);
    }
}
