/*
 * Broadcasts a sent GIF or emoji, with its flags and response entity, to each registered listener
 * through a static shared list and a lazily created singleton. Before each listener call the
 * response is adjusted in place, so every listener gets the same, already modified object.
 */
package app.chat.input;

import android.text.TextUtils;

import com.eltalin.base.network.entity.message.EmojiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji send controller registry
 */

public class EmojiSendRegistry {

    public static List<EmojiSendListener> listeners = new ArrayList<>();

    public EmojiSendRegistry() {
    }

    public static class InstanceHolder {
        public static final EmojiSendRegistry INSTANCE = new EmojiSendRegistry();
    }

    public static EmojiSendRegistry getInstance() {
        return EmojiSendRegistry.InstanceHolder.INSTANCE;
    }

    public interface EmojiSendListener {
        void sendGif(String gifName,boolean isAdv,boolean isWalletEmoji,EmojiResponse response);
    }

    public void addListener(EmojiSendListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EmojiSendListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void notifyGifSent(String gifName,boolean isAdv,boolean isWalletEmoji,EmojiResponse response) {
        for (EmojiSendListener listener : listeners) {
            // A name ending in .png marks the response as an emoticon with "yes". This and the
            // next step run inside the loop, so with no listeners the response is left as it was,
            // and a null gifName throws only when at least one listener is registered.
            if(gifName.endsWith(".png")){
                response.setIsEmoticon("yes");
            }

            // A null or empty server flag becomes "2"; a value that is already set is kept.
            if(TextUtils.isEmpty(response.getIsServer())) {
                response.setIsServer("2");
            }
            listener.sendGif(gifName,isAdv,isWalletEmoji,response);
        }
    }
}
