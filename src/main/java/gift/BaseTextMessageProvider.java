package gift;

import com.eltalin.base.network.entity.gift.GiftListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gift lists last loaded for each bag/warehouse tab (GiftManager2.loadWarehouseTab), kept so
 * a tab can be shown again before its next load.
 */
public class BaseTextMessageProvider {

    private static final BaseTextMessageProvider INSTANCE = new BaseTextMessageProvider();

    private final Map<Integer, List<GiftListResponse>> tabLists = new HashMap<>();

    public static BaseTextMessageProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void updateGiftList(int tab, List<GiftListResponse> list) {
        tabLists.put(tab, list == null ? new ArrayList<GiftListResponse>() : new ArrayList<>(list));
    }

    /** The list last loaded for tab (empty when none was). */
    public synchronized List<GiftListResponse> getGiftList(int tab) {
        List<GiftListResponse> list = tabLists.get(tab);
        return list == null ? Collections.<GiftListResponse>emptyList() : new ArrayList<>(list);
    }
}
