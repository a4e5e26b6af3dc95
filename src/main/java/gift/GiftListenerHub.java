/*
 * Process-wide registry that fans gift selections out to listeners. The singleton comes from a
 * lazily loaded holder class, but the listener list is static, so every instance shares it.
 * dispatchGift calls each registered listener in the order it was added.
 */
package gift;

import com.eltalin.base.network.entity.gift.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftListenerHub {

    public static class Holder{
        public static final GiftListenerHub INSTANCE = new GiftListenerHub();
    }

    public static GiftListenerHub getInstance(){
        return Holder.INSTANCE;
    }

    public static List<GiftListener> listeners = new ArrayList<>();

    /**
     * Null listeners and ones already present (by equals) are ignored, so a listener is called at
     * most once per dispatch.
     */
    public void addListener(GiftListener listener) {
        if(listener == null) {
            return;
        }
        if(listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void dispatchGift(int sortId, int position, Gift gift) {
        for (GiftListener giftListener : listeners) {
            giftListener.onGiftSelected(sortId, position, gift);
        }
    }

    public void removeListener(GiftListener listener){
        if(listener != null){
            listeners.remove(listener);
        }
    }

    public interface GiftListener {
        void onGiftSelected(int sortId, int itemPosition, Gift gift);
    }
}
