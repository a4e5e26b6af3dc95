/*
 * Shows today's wish gifts for a channel on three fixed cards and lets the user fill, clear, send
 * and push them. installViews reads the channel name, room mode and channel status, then
 * loadTodayWishGifts fetches the list from the message or chat room module, stores it in the
 * static cachedGifts and binds the first three entries to the cards. Card taps go through one
 * shared listener that records selectedCard, and addGift later binds a picked gift to that card
 * and adds it to the cache. pushWishGifts sends the filled cards in card order, and containsGiftId
 * lets the select screen reject duplicates.
 */
package ixlavex;

import android.os.BaseBundle;
import android.view.View;
import android.widget.Button;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.IxlaVexBaseData;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.ixlavex.R;
import com.eltalin.ixlavex.view.IxlaVexCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IxlaVexShowFragment extends IxlaVexBaseFragment {
    public View topCardLayout;
    /**
     * selectedCard is the card last tapped through any card action and the target of addGift; it
     * stays null until a card is tapped.
     */
    public IxlaVexCardView cardOne, cardTwo, cardThree, selectedCard;
    public String channelName;
    /**
     * Static, so it is shared by all instances and is also read by IxlaVexSelectFragment for
     * duplicate checks. It keeps its contents after this fragment is gone; clearCachedGifts
     * empties it.
     */
    public static ArrayList<IxlaVexData> cachedGifts = new ArrayList<>();
    /**
     * Passed to each card bind; it defaults to 2 when the arguments lack it or there are no
     * arguments.
     */
    public int showRoomMode;
    public Button pushButton;
    public View tipView;
    // 1 uses the message module, any other value the chat room module
    public int channelStatus = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wish_gift_show_pub;
    }

    @Override
    public void installViews() {
        super.installViews();
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            channelName = bundle.getString("chatChannelName");
            showRoomMode = bundle.getInt("showRoomMode", 2);
            channelStatus = bundle.getInt("chatChannelStatus", 1);
        } else {
            // channelStatus keeps its field default of 1 here, so a fragment without arguments
            // uses the message module with a null channel name.
            showRoomMode = 2;
        }
        cardOne = (IxlaVexCardView) findViewById(R.id.ixlaVexCardView1);
        cardTwo = (IxlaVexCardView) findViewById(R.id.ixlaVexCardView2);
        cardThree = (IxlaVexCardView) findViewById(R.id.ixlaVexCardView3);
        cardOne.setChannel(channelStatus);
        cardTwo.setChannel(channelStatus);
        cardThree.setChannel(channelStatus);
        pushButton = (Button) findViewById(R.id.b_push);
        pushButton.setOnClickListener(this);
        topCardLayout = findViewById(R.id.ll_top_card);
        tipView = findViewById(R.id.textView3);
        loadTodayWishGifts();
    }

    public final void loadTodayWishGifts() {
        // The tip and push button start visible on the message-module channel and to a room's owner
        // (mode 1, who alone has the edit page): else his picks could never be pushed. A non-empty
        // load hides them again.
        if (channelStatus == 1 || showRoomMode == 1) {
            tipView.setVisibility(View.VISIBLE);
            pushButton.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
            pushButton.setVisibility(View.GONE);
        }
        // One listener object serves all three cards, and each callback first records its card in
        // selectedCard.
        IxlaVexCardView.OnCardActionListener cardActionListener = new IxlaVexCardView.OnCardActionListener() {
            @Override
            public void onSendClick(View v, IxlaVexCardView card) {
                selectedCard = card;
                sendCard(selectedCard);
            }

            @Override
            public void onStateClick(View v, IxlaVexCardView card) {
                selectedCard = card;
                // Drops the gift from the shared cache before the card switches to add mode, so
                // containsGiftId no longer reports it.
                removeCardGift(selectedCard);
                selectedCard.showAddMode();
            }

            @Override
            public void onCardClick(View v, IxlaVexCardView card) {
                selectedCard = card;
                if (listener != null) {
                    listener.onCardClicked(card);
                }
            }
        };
        cardOne.setListener(cardActionListener);
        cardTwo.setListener(cardActionListener);
        cardThree.setListener(cardActionListener);
        if (channelStatus == 1) {
            // The message module wraps the list in IxlaVexBaseData, while the chat room branch
            // below receives the list directly; apart from that, both branches do the same work.
            BizLayer.getInstance().getMessageModule().getTodayIxlaVex(channelName, new AresSubscriber<IxlaVexBaseData>() {
                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    // Revealed in the end callback rather than in onSuccess.
                    topCardLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(IxlaVexBaseData data) {
                    // Replaces the shared cache with the loaded list, discarding any gifts added
                    // earlier.
                    cachedGifts.clear();
                    cachedGifts.addAll(data.getList());
                    if (cachedGifts != null && !cachedGifts.isEmpty()) {
                        tipView.setVisibility(View.GONE);
                        pushButton.setVisibility(View.GONE);
                        // Only indexes 0 to 2 reach a card, so a fourth entry or later stays in
                        // the cache but is not shown; the cards are bound with false, unlike
                        // addGift's true.
                        for (int i = 0; i < cachedGifts.size(); i++) {
                            switch (i) {
                                case 0:
                                    cardOne.bind(cachedGifts.get(i), showRoomMode, false);
                                    break;
                                case 1:
                                    cardTwo.bind(cachedGifts.get(i), showRoomMode, false);
                                    break;
                                case 2:
                                    cardThree.bind(cachedGifts.get(i), showRoomMode, false);
                                    break;
                            }
                        }
                        // A card still without data is hidden, so two gifts on a fresh screen hide
                        // the third card.
                        if (cardOne.getIxlaVexData() == null) {
                            cardOne.setVisibility(View.GONE);
                        }
                        if (cardTwo.getIxlaVexData() == null) {
                            cardTwo.setVisibility(View.GONE);
                        }
                        if (cardThree.getIxlaVexData() == null) {
                            cardThree.setVisibility(View.GONE);
                        }
                        if (listener != null) {
                            listener.showTips("开启的心愿将在次日0点失效", "今日礼物心愿");
                        }
                    } else {
                        // An empty list puts every card into add mode so gifts can be picked for
                        // it.
                        cardOne.showAddMode();
                        cardTwo.showAddMode();
                        cardThree.showAddMode();
                        if (listener != null) {
                            listener.showTips("许下礼物心愿，让大家帮你实现吧", "每日心愿");
                        }
                    }
                }
            });
        } else {
            BizLayer.getInstance().getChatRoomModule().getTodayIxlaVex(channelName, new AresSubscriber<List<IxlaVexData>>() {
                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    topCardLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(List<IxlaVexData> data) {
                    cachedGifts.clear();
                    cachedGifts.addAll(data);
                    if (cachedGifts != null && !cachedGifts.isEmpty()) {
                        tipView.setVisibility(View.GONE);
                        pushButton.setVisibility(View.GONE);
                        for (int i = 0; i < cachedGifts.size(); i++) {
                            switch (i) {
                                case 0:
                                    cardOne.bind(cachedGifts.get(i), showRoomMode, false);
                                    break;
                                case 1:
                                    cardTwo.bind(cachedGifts.get(i), showRoomMode, false);
                                    break;
                                case 2:
                                    cardThree.bind(cachedGifts.get(i), showRoomMode, false);
                                    break;
                            }
                        }
                        if (cardOne.getIxlaVexData() == null) {
                            cardOne.setVisibility(View.GONE);
                        }
                        if (cardTwo.getIxlaVexData() == null) {
                            cardTwo.setVisibility(View.GONE);
                        }
                        if (cardThree.getIxlaVexData() == null) {
                            cardThree.setVisibility(View.GONE);
                        }
                        if (listener != null) {
                            listener.showTips("开启的心愿将在次日0点失效", "今日礼物心愿");
                        }
                    } else {
                        cardOne.showAddMode();
                        cardTwo.showAddMode();
                        cardThree.showAddMode();
                        if (listener != null) {
                            listener.showTips("许下礼物心愿，让大家帮你实现吧", "每日心愿");
                        }
                    }
                }
            });
        }
    }

    /**
     * Collects card data in card order and skips empty cards, so with cards one and three filled
     * the list holds two items.
     */
    public final void pushWishGifts() {
        IxlaVexData card1 = cardOne.getIxlaVexData();
        IxlaVexData card2 = cardTwo.getIxlaVexData();
        IxlaVexData card3 = cardThree.getIxlaVexData();
        List<IxlaVexData> dataList = new ArrayList<>();
        if (card1 != null) {
            dataList.add(card1);
        }
        if (card2 != null) {
            dataList.add(card2);
        }
        if (card3 != null) {
            dataList.add(card3);
        }
        if (dataList.isEmpty()) {
            ToastUtil.showMessage("请添加心愿礼物");
            return;
        }
        // Disabled while the request runs and enabled again in the end callback, so a second tap
        // cannot send the same list twice meanwhile.
        pushButton.setEnabled(false);
        if (channelStatus == 1) {
            BizLayer.getInstance().getMessageModule().pushTodayIxlaVex(channelName, dataList, new AresSubscriber() {
                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    pushButton.setEnabled(true);
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        // The listener receives the same list that was sent.
                        listener.onPushIxlaVex(dataList);
                    }
                }
            });
        } else {
            BizLayer.getInstance().getChatRoomModule().pushTodayIxlaVex(channelName, dataList, new AresSubscriber() {
                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    pushButton.setEnabled(true);
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        listener.onPushIxlaVex(dataList);
                    }
                }
            });
        }
    }

    /**
     * Removes only the first cached entry with the card's giftId. The break right after remove is
     * needed, because continuing the iterator after the list changed under it can throw
     * ConcurrentModificationException.
     */
    public final void removeCardGift(IxlaVexCardView card) {
        IxlaVexData data = card.getIxlaVexData();
        if (data != null) {
            Iterator iterator = cachedGifts.iterator();
            while (iterator.hasNext()) {
                IxlaVexData giftData = (IxlaVexData) iterator.next();
                if (giftData.giftId == data.giftId) {
                    cachedGifts.remove(giftData);
                    break;
                }
            }
        }
    }

    /**
     * Passes the card's gift to the listener as it is, which is null when the card holds none.
     */
    public final void sendCard(IxlaVexCardView card) {
        if (listener != null) {
            listener.sendGift(card.getIxlaVexData());
        }
    }

    /**
     * Linear scan of the shared cache by giftId, returning true on the first match.
     */
    public static boolean containsGiftId(int giftId) {
        if (cachedGifts != null) {
            Iterator iterator = cachedGifts.iterator();
            while (iterator.hasNext()) {
                IxlaVexData giftData = (IxlaVexData) iterator.next();
                if (giftId == giftData.giftId) {
                    return true;
                }
            }
            return false;
        }
        // Without a list every gift counts as already present
        return true;
    }

    /**
     * Empties the list in place, so the same list object stays shared by every instance and the
     * select screen.
     */
    public static void clearCachedGifts() {
        if (cachedGifts != null) {
            cachedGifts.clear();
        }
    }

    @Override
    public void netWorkRequest() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.b_push) {
            pushWishGifts();
        }
    }

    /**
     * Ignored when no card has been tapped yet. It appends without its own duplicate check, since
     * IxlaVexSelectFragment checks containsGiftId before passing a gift to its listener, and it
     * binds with true, unlike the load's false.
     */
    public void addGift(IxlaVexData ixlaVexData) {
        if (selectedCard != null) {
            cachedGifts.add(ixlaVexData);
            selectedCard.bind(ixlaVexData, showRoomMode, true);
        }
    }
}
