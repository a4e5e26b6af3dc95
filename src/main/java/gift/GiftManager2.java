/*
 * Keeps the gift panel's catalogue in memory and refreshes it from the BizLayer gift module.
 * loadGiftListPaged fills bagGifts (sort 0) or packageGifts (other sorts) and also starts
 * loadGiftDetail for balances and settings. When the user is logged in, it then reloads the
 * warehouse and bag tabs through loadWarehouseTab, which fills warehouseGifts or tabGifts. After
 * each list request ends, cacheGiftIcons pushes every known gift's icon and name to
 * EmojiDataManager. The list getters pass through clearChoosed, so reading a list clears its
 * selection flags, and send state is delegated to GiftManager.
 */
package gift;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.gift.Gift;
import com.eltalin.base.network.entity.gift.GiftCacheInfo;
import com.eltalin.base.network.entity.gift.GiftDetailResponse;
import com.eltalin.base.network.entity.gift.GiftListResponse;
import com.eltalin.base.network.entity.gift.GiftResponse;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;
import com.eltalin.base.richtext.entity.GiftBaseInfo;

import java.util.ArrayList;
import java.util.List;

import app.util4.MessageSettings;
import emoji.EmojiDataManager;

public class GiftManager2 {

    /**
     * Created by the first getInstance call and reused while non-null.
     */
    public static GiftManager2 instance;

    /**
     * Groups from loadGiftListPaged with sortId 0; replaced only when a non-empty list arrives, so
     * an empty response keeps the previous groups.
     */
    public List<GiftListResponse> bagGifts = new ArrayList<>();
    /**
     * Groups from loadWarehouseTab for any tab other than 2, such as the bag reload with tab 0.
     */
    public List<GiftListResponse> tabGifts = new ArrayList<>();
    /**
     * Groups from loadGiftListPaged with a non-zero sortId, under the same non-empty rule as
     * bagGifts.
     */
    public List<GiftListResponse> packageGifts = new ArrayList<>();
    /**
     * Groups from loadWarehouseTab with tab 2; unlike the loadGiftListPaged lists, it is cleared
     * and refilled even when the response list is empty.
     */
    public List<GiftListResponse> warehouseGifts = new ArrayList<>();

    public List<GiftListResponse> allGifts = new ArrayList<>();

    /**
     * Four slots per tab, each -1 by default; the setters store the given array and the getters
     * return it directly, so callers share one array.
     */
    public int[] positionsTab0 = new int[]{-1, -1, -1, -1};
    public int[] positionsTab1 = new int[]{-1, -1, -1, -1};
    public int[] positionsTab2 = new int[]{-1, -1, -1, -1};
    public int[] positionsTab3 = new int[]{-1, -1, -1, -1};

    public List<Integer> giftIds;

    /**
     * Remembered gift choice; loadWarehouseTab drops it when its big type is 2 and its gift id is
     * missing from the refreshed list.
     */
    public GiftCacheInfo cacheInfo;
    /**
     * Static, and overwritten by both the list response and the detail response, whichever arrives
     * last.
     */
    public static String boxText;

    /**
     * Set from the latest detail response, together with selfLockValue.
     */
    public JSONObject nobleIcon;
    public long selfLockValue;

    public List<FamilyMemberBean> familyMembers;

    public static GiftManager2 getInstance() {
        if (instance == null) {
            instance = new GiftManager2();
        }
        return instance;
    }

    public void setGiftIds(List<Integer> ids) {
        this.giftIds = ids;
    }

    /**
     * Tab 2 refreshes warehouseGifts; a packet count of 0 suppresses the packet event.
     */
    public void reloadWarehouse() {
        loadWarehouseTab(2, 0, 0, "");
    }

    /**
     * Fetches one tab of owned gifts: tab 2 refreshes warehouseGifts and any other value refreshes
     * tabGifts. The packet arguments matter only when packetCount is above zero; in that case an
     * UpdatePacketInfoEvent is posted after the lists are updated.
     */
    public void loadWarehouseTab(final int tab, final int packetId, final int packetCount, final String packetName) {
        BizLayer.getInstance().getGiftModule().getWareHoustToTab(tab, new AresSubscriber<GiftResponse>() {
            @Override
            public void onSuccess(GiftResponse data) {
                BaseTextMessageProvider.getInstance().updateGiftList(tab, data.getList());
                boolean found;
                if (tab != 2) {
                    tabGifts.clear();
                    tabGifts.addAll(data.getList());
                    // Scans every group for the cached gift's id; break only leaves the inner
                    // loop, but found stays true. Example: a cached gift with id 7 and bigType 2,
                    // and no id 7 in any group, clears cacheInfo, while bigType 1 keeps it without
                    // a scan.
                    if (cacheInfo != null && cacheInfo.getBigType() == 2) {
                        found = false;
                        for (GiftListResponse ugs : tabGifts) {
                            for (Gift gift : ugs.getList()) {
                                if (gift.getId() == cacheInfo.getGift().getId()) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            cacheInfo = null;
                        }
                    }
                } else {
                    warehouseGifts.clear();
                    warehouseGifts.addAll(data.getList());
                    if (cacheInfo != null && cacheInfo.getBigType() == 2) {
                        found = false;
                        for (GiftListResponse ugs : warehouseGifts) {
                            for (Gift gift : ugs.getList()) {
                                if (gift.getId() == cacheInfo.getGift().getId()) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            cacheInfo = null;
                        }
                    }
                }
                if (packetCount > 0) {
                    // A null or empty name picks the two-argument event, so no name is sent;
                    // otherwise the name is passed along.
                    if (TextUtils.isEmpty(packetName)) {
                        RxBus.getDefault().post(new UpdatePacketInfoEvent(packetId, packetCount));
                    } else {
                        RxBus.getDefault().post(new UpdatePacketInfoEvent(packetId, packetCount, packetName));
                    }
                }
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                cacheGiftIcons();
            }
        });
    }

    /**
     * Tab 0 is not 2, so this refreshes tabGifts; counts of 0 mean no packet event.
     */
    public void reloadBagTab() {
        loadWarehouseTab(0, 0, 0,"");
    }


    public List<GiftListResponse> getPackageGifts() {
        return clearChoosed(packageGifts);
    }

    public GiftCacheInfo getCacheInfo() {
        return cacheInfo;
    }

    /**
     * Updates balances, exchange switches and box text from the detail response for one sort.
     */
    public void loadGiftDetail(int sortId) {
        BizLayer.getInstance().getGiftModule().getGiftDetail(sortId, new AresSubscriber<GiftDetailResponse>() {
            @Override
            public void onSuccess(GiftDetailResponse data) {
                GiftManager2.this.nobleIcon = data.getNobleIcon();
                GiftManager2.this.selfLockValue = data.getSelfLockValue();
                UserCache.saveGiftVersion(data.getVersion());
                UserCache.saveRemainDiamond(data.getRemainDiamond());
                UserCache.saveRemainUmoney(data.getRemainUmoney());
                // Float.parseFloat throws on null or non-numeric text, so a bad value here stops
                // the saves and settings that follow it.
                UserCache.saveNoWithdrawDiamond(Float.parseFloat(data.getNoWithdrawDiamond()));
                UserCache.saveNoWithdrawU(Float.parseFloat(data.getNoWithdrawU()));
                UserCache.saveHeartNum(Float.parseFloat(data.getHeartNum()));
                MessageSettings.setUCoinHeartAutomaticallySwitch(data.isuCoinAutoExchange());
                MessageSettings.setHeartAutomaticallySwitch(data.isDiamondAutoExchange());
                boxText = data.getBoxText();
            }
        });
    }

    public void loadGiftList(int sortId) {
        loadGiftListPaged(sortId, 0);
    }

    /**
     * version is passed to the request as given; loadGiftList uses 0.
     */
    public void loadGiftListPaged(final int sortId, int version) {
        BizLayer.getInstance().getGiftModule().getGiftList(sortId, version, new AresSubscriber<GiftResponse>() {
            @Override
            public void onSuccess(GiftResponse data) {
                if (data != null) {
                    UserCache.saveGiftVersion(data.getVersion());
                    boxText = data.getBoxText();

                    // An empty list skips the replace for either target, keeping the previously
                    // loaded groups.
                    if (sortId == 0) {
                        if (data.getList().size() > 0) {
                            bagGifts.clear();
                            bagGifts.addAll(data.getList());
                        }
                    } else {
                        if (data.getList().size() > 0) {
                            packageGifts.clear();
                            packageGifts.addAll(data.getList());
                        }
                    }

                    // Only logged-in users reload the warehouse and bag tabs; each is a separate
                    // request with its own icon refresh.
                    if (UserCache.isLoggedIn()) {
                        reloadWarehouse();
                        reloadBagTab();
                    }
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                cacheGiftIcons();
            }
        });
        // Issued right after the list request rather than from its callback, so the detail request
        // does not wait for the list result.
        loadGiftDetail(sortId);
    }

    public List<FamilyMemberBean> getFamilyMembers() {
        return familyMembers;
    }

    public List<GiftListResponse> getWarehouseGifts() {
        return clearChoosed(warehouseGifts);
    }

    public int[] getPositionsTab0() {
        return positionsTab0;
    }

    public int[] getPositionsTab1() {
        return positionsTab1;
    }

    public int[] getPositionsTab2() {
        return positionsTab2;
    }

    public int[] getPositionsTab3() {
        return positionsTab3;
    }


    public List<Integer> getGiftIds() {
        return giftIds;
    }

    /**
     * Finds the toast text of the group whose id equals number. sortId 2 with id 1 searches
     * packageGifts, sortId 2 with any other id searches warehouseGifts, and every other sortId
     * searches bagGifts; tabGifts is never searched. Example: (2, 1, 5) returns the toast of
     * package group 5, or an empty string if no group has id 5.
     */
    public String getToastMsg(int sortId, int id, int number) {
        if (sortId == 2) {
            if (id == 1) {
                for (GiftListResponse g : packageGifts) {
                    if (g.getId() == number) {
                        return g.getToastMsg();
                    }
                }
            } else {
                for (GiftListResponse g : warehouseGifts) {
                    if (g.getId() == number) {
                        return g.getToastMsg();
                    }
                }
            }
        } else {
            for (GiftListResponse g : bagGifts) {
                if (g.getId() == number) {
                    return g.getToastMsg();
                }
            }
        }
        return "";
    }

    public List<GiftListResponse> getBagGifts() {
        return clearChoosed(bagGifts);
    }

    public List<GiftListResponse> getTabGifts() {
        return clearChoosed(tabGifts);
    }
    /**
     * 所有的礼物集合，用于缓存礼物icon
     */
    public void cacheGiftIcons() {
        // Gathering through the getters also runs clearChoosed on all four lists, so every icon
        // refresh resets selection flags.
        ArrayList<GiftListResponse> gifts = new ArrayList<>();
        gifts.addAll(getPackageGifts());
        gifts.addAll(getWarehouseGifts());
        gifts.addAll(getBagGifts());
        gifts.addAll(getTabGifts());
        ArrayList<GiftBaseInfo> giftInfos = new ArrayList<>();
        // Adds one entry per gift in package, warehouse, bag, tab order; a gift present in two
        // lists yields two entries.
        for (int j = 0; j < gifts.size(); j++) {
            for (Gift g : gifts.get(j).getList()) {
                giftInfos.add(new GiftBaseInfo(g.getIcon(), g.getName()));
            }
        }
        EmojiDataManager.getInstance().setGiftInfos(giftInfos);
    }

    /**
     * Changes the given list in place and returns the same object, not a copy; an empty list comes
     * back unchanged.
     */
    public final List<GiftListResponse> clearChoosed(List<GiftListResponse> gifts) {
        for (GiftListResponse gift : gifts) {
            for (Gift g : gift.getList()) {
                g.setChoosed(false);
            }
        }
        return gifts;
    }

    public void setCacheInfo(GiftCacheInfo cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public void setFamilyMembers(List<FamilyMemberBean> familyMembers) {
        this.familyMembers = familyMembers;
    }

    public void setPositionsTab0(int[] positionsTab0) {
        this.positionsTab0 = positionsTab0;
    }

    public void setPositionsTab1(int[] positionsTab1) {
        this.positionsTab1 = positionsTab1;
    }

    public void setPositionsTab2(int[] positionsTab2) {
        this.positionsTab2 = positionsTab2;
    }

    public void setPositionsTab3(int[] positionsTab3) {
        this.positionsTab3 = positionsTab3;
    }

    // ---- The send state kept by GiftManager, under the names the room screens use ----

    public void setScene(int scene) {
        GiftManager.getInstance().setScene(scene);
    }

    public void setGiftListener(GiftManager.Listener listener) {
        GiftManager.getInstance().setListener(listener);
    }

    /** The combo animation the gift panel runs between sends. */
    public void setComboListener(android.animation.AnimatorSet animator) {
        GiftManager.getInstance().setAnimator(animator);
    }

    /**
     * Returns whatever GiftManager returns; no copy is made here.
     */
    public List<com.eltalin.base.network.entity.chatroom.SendGiftPerson> getSelectedPersons() {
        return GiftManager.getInstance().getSendGiftPersons();
    }
}
