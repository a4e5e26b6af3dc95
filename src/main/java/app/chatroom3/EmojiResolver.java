/*
 * Maps a chat text token to a drawable resource id, or to -1 when no rule matches. A token
 * starting with "[旦旦" goes to the DanDan lookup, and one ending in "大]" goes to the big-emoji
 * lookup. Exactly "[摇骰子]" maps to R.drawable.shaizi_loading.
 */
package app.chatroom3;

import android.text.TextUtils;

import com.eltalin.room.R;

import emoji.EmojiCodeUtils;

/**
 * 表情资源解析器
 */
public class EmojiResolver {
    
    /**
     * 根据表情代码获取对应的资源ID
     * 
     * @param value 表情代码
     * @return 资源ID，如果不是表情则返回-1
     */
    public static int getEmojiResId(String value) {
        int result = -1;
        // Empty or null input returns -1 without any lookup.
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        
        // 判断是否为旦旦表情
        if (value.startsWith("[旦旦")) {
            // The prefix test wins over the suffix test, so "[旦旦大]" goes to the DanDan lookup.
            result = EmojiCodeUtils.getDanDanEmojiResId(value);
        } 
        // 判断是否为以"大]"结尾的表情
        else if (value.endsWith("大]")){
            result = EmojiCodeUtils.getBigEmojiResId(value);
        } 
        // 判断是否为摇骰子
        else if (value.equals("[摇骰子]")) {
            result = R.drawable.shaizi_loading;
        }
        
        return result;
    }
}
