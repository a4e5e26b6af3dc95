package gift;

import android.animation.AnimatorSet;

import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.eventbus.gift.UpdateUbiEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.gift.Gift;
import com.eltalin.base.network.entity.gift.GiftListResponse;
import com.eltalin.base.network.entity.user.AccountInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's gift wallet and send state shared by the rooms, calls and private chat: the U-coin
 * balance (read as balance, diamond or umoney), the cans balance (a text), the activity U-coins
 * that cannot pay for lucky gifts, the bag (warehouse) stock, the per-gift combo counters and the
 * combo gift being sent. The gift lists themselves are kept by GiftManager2.
 */
public class GiftManager {

    /** Told when the wallet is refreshed from the server. */
    public interface Listener {
        void onWalletChanged(GiftManager manager);
    }

    private static GiftManager instance;

    private double umoney;
    private String cans = "0";
    private double activityUmoney;
    private final Map<Integer, GiftBatterInfo> batterInfos = new HashMap<>();
    private SelfSendGiftInfo comboGiftInfo;
    private List<SendGiftPerson> sendGiftPersons = new ArrayList<>();
    private Listener listener;
    private AnimatorSet animator;
    private int scene;

    public static synchronized GiftManager getInstance() {
        if (instance == null) {
            instance = new GiftManager();
        }
        return instance;
    }

    /** A combo counter lasts as long as its burst: the burst's end drops it. */
    private GiftManager() {
        RxBus.getDefault().observerRxBus(GiftComboFinishEvent.class, event -> {
            if (event.getGiftInfo() != null) batterInfos.remove(event.getGiftInfo().getGiftId());
        });
    }

    // ---- U-coin balance ----

    public double getBalance() {
        return umoney;
    }

    public double getDiamond() {
        return umoney;
    }

    public double getDiamondBalance() {
        return umoney;
    }

    public double getCoinBalance() {
        return umoney;
    }

    public double getUmoney() {
        return umoney;
    }

    public double getUmoneyBalance() {
        return umoney;
    }

    public void setBalance(double balance) {
        umoney = balance;
        UserCache.saveRemainUmoney((float) balance);
        // the gift panels (rooms: diamonds; private chat and calls: U-coins) show it anew
        RxBus.getDefault().post(new UpdateDiamondEvent());
        RxBus.getDefault().post(new UpdateUbiEvent());
    }

    public void setUmoney(double balance) {
        setBalance(balance);
    }

    public void setUmoneyBalance(double balance) {
        setBalance(balance);
    }

    /** Activity U-coins inside the balance; they cannot pay for lucky gifts. */
    public double getActivityBalance() {
        return activityUmoney;
    }

    public double getActivityUmoney() {
        return activityUmoney;
    }

    public double getLockedUmoney() {
        return activityUmoney;
    }

    // ---- cans ----

    public String getCans() {
        return cans;
    }

    public String getCansBalance() {
        return cans;
    }

    public String getUmoneyText() {
        return cans;
    }

    public void setUmoneyText(String text) {
        cans = text;
        RxBus.getDefault().post(new UpdateCansEvent());
    }

    /** Loads the balances (U-coins, cans) from the account info. */
    public void requestUmoney() {
        BizLayer.getInstance().getMineModule().getAccountInfo(new AresSubscriber<AccountInfoBean>() {
            @Override
            public void onSuccess(AccountInfoBean data) {
                if (data == null) return;
                setBalance(data.getBalanceU());
                setUmoneyText(String.valueOf(data.getCans()));
                if (listener != null) listener.onWalletChanged(GiftManager.this);
            }
        });
    }

    // ---- bag (warehouse) stock ----

    /** Reloads the bag gifts (kept by GiftManager2). */
    public void requestPacket() {
        GiftManager2.getInstance().reloadWarehouse();
    }

    public void refreshBagList() {
        requestPacket();
    }

    /** Every gift of the bag tabs. */
    public List<Gift> getPacketList() {
        List<Gift> gifts = new ArrayList<>();
        for (GiftListResponse tab : GiftManager2.getInstance().getWarehouseGifts()) {
            if (tab != null && tab.getList() != null) gifts.addAll(tab.getList());
        }
        return gifts;
    }

    /** The bag entry of the given gift, or null. */
    public Gift findPacketGift(List<Gift> packets, int gift) {
        if (packets == null) return null;
        for (Gift item : packets) {
            if (item != null && item.getGift() == gift) return item;
        }
        return null;
    }

    /** The bag entry of the given gift for the user (the bag is the signed-in user's). */
    public Gift getBagItem(String uid, int gift) {
        return findPacketGift(getPacketList(), gift);
    }

    /** Takes count items of the gift from the bag stock; the screens showing its stock hear of it. */
    public void consumeWareHouseGift(String uid, int gift, int count) {
        Gift item = getBagItem(uid, gift);
        if (item == null) return;
        item.setCounts(Math.max(0, item.getCounts() - count));
        RxBus.getDefault().post(new UpdatePacketNumEvent().setGift(item));
    }

    public String getUid() {
        return UserCache.getAccid();
    }

    public String getUserAccid() {
        return UserCache.getAccid();
    }

    // ---- gift lists ----

    /** Reloads the wallet and the bag. */
    public void refreshGiftList() {
        requestUmoney();
        requestPacket();
    }

    public void loadGiftList(int sortId) {
        GiftManager2.getInstance().loadGiftList(sortId);
        requestUmoney();
    }

    /** After a send: reloads the wallet, and the bag when the gift came from it (warehouse id 1). */
    public void refreshGift(int wareHouseId, int tabId, int giftId, String roomId) {
        requestUmoney();
        if (wareHouseId == 1) requestPacket();
    }

    // ---- combo counters ----

    public GiftBatterInfo getBatterInfo(int giftId) {
        return batterInfos.get(giftId);
    }

    public GiftBatterInfo getGiftBatter(int giftId) {
        return batterInfos.get(giftId);
    }

    /** Keeps the combo counter of the sent gift and the gift as the current combo gift. */
    public void recordGiftBatter(GiftBatterInfo batter, SelfSendGiftInfo giftInfo, String roomId) {
        if (batter != null) batterInfos.put(batter.getGiftId(), batter);
        if (giftInfo != null) comboGiftInfo = giftInfo;
    }

    public void clearBatterInfo() {
        batterInfos.clear();
    }

    public void clearGiftCache() {
        batterInfos.clear();
        comboGiftInfo = null;
    }

    // ---- the combo gift being sent ----

    public SelfSendGiftInfo getComboGiftInfo() {
        return comboGiftInfo;
    }

    public SelfSendGiftInfo getCurrentGift() {
        return comboGiftInfo;
    }

    public SelfSendGiftInfo getCurrentGiftInfo() {
        return comboGiftInfo;
    }

    public SelfSendGiftInfo getLastSendGiftInfo() {
        return comboGiftInfo;
    }

    public SelfSendGiftInfo getSelectedGift() {
        return comboGiftInfo;
    }

    public void setCurrentGift(SelfSendGiftInfo info) {
        comboGiftInfo = info;
    }

    public void setPendingGift(SelfSendGiftInfo info) {
        comboGiftInfo = info;
    }

    public void setSelfGift(SelfSendGiftInfo info) {
        comboGiftInfo = info;
    }

    public void setSelfSendGiftInfo(SelfSendGiftInfo info) {
        comboGiftInfo = info;
    }

    public void saveSelfGift(SelfSendGiftInfo info) {
        comboGiftInfo = info;
    }

    public void saveComboGiftInfo(SelfSendGiftInfo info) {
        comboGiftInfo = info;
    }

    public void setSelectedGift(SelfSendGiftInfo info) {
        comboGiftInfo = info;
    }

    public List<SendGiftPerson> getSendGiftPersons() {
        return sendGiftPersons;
    }

    public void setSelectedPersons(List<SendGiftPerson> persons) {
        sendGiftPersons = persons != null ? persons : new ArrayList<>();
    }

    // ---- gift panel target and selection ----

    private int targetType;
    private int targetUid;

    /** The user the gift panel sends to, and of which kind the target is (0 = a private chat). */
    public void setTarget(int targetType, int targetUid) {
        this.targetType = targetType;
        this.targetUid = targetUid;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getTargetUid() {
        return targetUid;
    }

    /**
     * The private chat panel's selection: {tab, group, item, gift id}; all -1 clears it. Kept with
     * the gift lists in GiftManager2.
     */
    public void setSelectedPositions(int[] positions) {
        GiftManager2.getInstance().setPositionsTab3(positions);
    }

    // ---- scene, listener, combo animation ----

    /** Where gifts are sent from (2 = a room). */
    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAnimator(AnimatorSet animator) {
        this.animator = animator;
    }

    /** Pauses the running combo animation (leaving the screen). */
    public void releaseGifts() {
        if (animator != null && animator.isRunning()) animator.pause();
    }

    /** Resumes the combo animation paused by releaseGifts. */
    public void resume() {
        if (animator != null && animator.isPaused()) animator.resume();
    }

    public void resumeGifts() {
        resume();
    }

    /** Drops the send state of a screen: combo gift, counters, recipients, listener and animation. */
    public void release() {
        if (animator != null) animator.cancel();
        animator = null;
        listener = null;
        comboGiftInfo = null;
        batterInfos.clear();
        sendGiftPersons = new ArrayList<>();
    }

    public void reset() {
        release();
        scene = 0;
    }

    public void clear() {
        release();
    }
}
