/*
 * Runs the screen for posting a confession. The user picks a friend, writes a message capped at 60
 * characters, and chooses a gift and a quantity before sending. installViews sets things up in
 * order: it binds the views, fills the quantity presets, subscribes to the friend-picked event,
 * attaches the length watcher and loads the gift list. selectedGift is shared state written by the
 * gift-list load and by the GiftListenerHub callback, while chosenFriend comes from a bus event.
 * The send click checks both and the local balance before submitConfession posts to the server.
 */
package com.eltalin.find.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.dialog2.ConfessionNoteDialog;
import app.gift.dialog.GiftListFragment;
import app.gift.ui.GiftNumAdapter;
import app.popup.RoomSpeakPopup;
import app.route.UserNavigator;
import app.util4.RechargeNavigator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.ConfessionChoiceFriendEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.gift.Gift;
import com.eltalin.base.network.entity.gift.GiftDetailResponse;
import com.eltalin.base.network.entity.gift.GiftInfo;
import com.eltalin.base.network.entity.gift.GiftListResponse;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.base.network.entity.sayu.ConfessionPushSuccess;
import com.eltalin.base.network.entity.sayu.ConfesssionSets;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

import gift.GiftListenerHub;
import gift.GiftManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 表白墙发布表白
 */
@Route(path = "/sayu/ConfessionPushActivity")
public class ConfessionPushActivity extends BaseActivity implements GiftListenerHub.GiftListener {
    /**
     * Message text; the watcher limits its length, and submitConfession trims it but sends it even
     * when empty.
     */
    public EditText sayToInput;
    public Button selectButton;
    public TextView pushSelectLabel;
    public TextView pushGoToLabel;
    public ImageView selectPhoto;
    public TextView selectName;
    /**
     * Stays null until a ConfessionChoiceFriendEvent arrives; the send click rejects a null value,
     * which is why handleMoneyNotEnough and submitConfession can dereference it.
     */
    public ChatRoomShareOption chosenFriend;

    /**
     * Balance displays that also act as recharge buttons; their text is written by loadBalances
     * and again after a successful push.
     */
    public TextView umoneyView, diamondView;// 礼物相关

    /**
     * Quantity presets, filled once by addDefaultGifts; list positions in the quantity ListView
     * index straight into this list.
     */
    public final List<GiftInfo> giftInfos = new ArrayList<>();
    public GiftNumAdapter giftAdapter;
    /**
     * Set to the first gift when the list loads, then replaced whenever the fragment reports a
     * tap; on send its num field is overwritten with the chosen quantity.
     */
    public Gift selectedGift = null;
    /**
     * Created on the first tap of the custom-quantity button and reused after that.
     */
    public RoomSpeakPopup numPopup;

    /**
     * Holds the quantity as text, whether from a preset, the popup or the reset to "1"; it is only
     * parsed to an int at send time.
     */
    public TextView sendNumView;
    public ListView giftNumList;
    public LinearLayout giftNumLayout;
    /**
     * Injected from route extras; it replaces the default rule text only when non-empty.
     */
    @Autowired
    String tipText;

    @Override
    public int getLayoutId() {
        return com.eltalin.sayu.R.layout.activity_confession_push;
    }

    @Override
    public void installViews() {
        // Lets the gift fragment report taps through onGiftSelected; onDestroy removes the
        // registration.
        GiftListenerHub.getInstance().addListener(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(com.eltalin.sayu.R.string.str_title_push_confession);
        mTitleBar.setRightDrawable(com.eltalin.sayu.R.mipmap.icon_confession_push_right);
        mTitleBar.setRightBtnListener(this::onTitleRightClick);
        // Must run first because the later steps use giftNumList, sayToInput and sendNumView,
        // which initView binds.
        initView();
        setupGiftList();
        observeFriendEvent();
        addSayToLimitWatcher();
        loadConfessionGiftList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.eltalin.sayu.R.id.btn_push_select) { // 点击选择
            // The chosen friend comes back as a ConfessionChoiceFriendEvent, which
            // observeFriendEvent routes to onFriendChosen.
            UserNavigator.openFriendListShare(0, new ChatRoomShareOption());
        } else if (v.getId() == R.id.view_touch) {
            // view_touch is an overlay behind the quantity list, so tapping it closes both.
            giftNumLayout.setVisibility(View.GONE);
            findViewById(R.id.view_touch).setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_send_num) {// 礼物数量列表
            if (selectedGift == null) {
                ToastUtil.showMessage(R.string.please_select_one_gift);
                return;
            }
            // Toggles the quantity list, and the overlay copies its visibility so a tap outside
            // can close it.
            giftNumLayout.setVisibility(giftNumLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            findViewById(R.id.view_touch).setVisibility(giftNumLayout.getVisibility());
            giftAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_gift_other_num) {// 选择数量
            giftNumLayout.setVisibility(View.GONE);
            findViewById(R.id.view_touch).setVisibility(giftNumLayout.getVisibility());
            // onSend writes the typed number into sendNumView as-is; the send click validates it.
            if (numPopup == null) {
                numPopup = new RoomSpeakPopup(mActivity, new RoomSpeakPopup.SendListener() {
                    @Override
                    public void onSend(String number) {
                        sendNumView.setText(number);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
            numPopup.showAtLocation(giftNumLayout, Gravity.BOTTOM, 0, 0);
            numPopup.showKeyboard();
        } else if (v.getId() == R.id.gift_footer_diamond) { // 充值钻石
            // Code 6 opens the diamond recharge page and 0 the umoney page, the same codes
            // handleMoneyNotEnough puts in UmoneyNotEnoughEvent.
            RechargeNavigator.showRechargePage(6);
        } else if (v.getId() == R.id.gift_footer_umoney) {  // 充值星币
            RechargeNavigator.showRechargePage(0);
        } else if (v.getId() == R.id.gift_footer_send) {// 表白
            if (selectedGift == null) {
                ToastUtil.showMessage("请选择一种礼物");
                return;
            }

            // Checks run in order: gift chosen, quantity non-empty, quantity positive, friend
            // chosen, then balance; the first failure shows a toast and stops.
            final String sendNumText = sendNumView.getText().toString();
            if (TextUtils.isEmpty(sendNumText)) {
                ToastUtil.showMessage("请选择礼物数量");
                return;
            }
            // For example, a preset tap leaves "520", which parses to 520 and passes the positive
            // check.
            int num = Integer.parseInt(sendNumText);
            if (num <= 0) {
                ToastUtil.showMessage("赠送礼物数量需大于0");
                return;
            }
            if (chosenFriend == null) {
                ToastUtil.showMessage(com.eltalin.sayu.R.string.str_select_confession_object);
                return;
            }
            // Stored on the gift because submitConfession reads the quantity back through getNum.
            selectedGift.setNum(num);
            // Unit 0 is compared with the cached umoney balance and unit 2 with the cached diamond
            // balance; any other unit skips the local check and leaves the decision to the server
            // response.
            if (selectedGift.getWorthUnit() == 0) {
                if (selectedGift.getWorth() > UserCache.getRemainUmoney()) {
                    handleMoneyNotEnough();
                    return;
                }
            } else if (selectedGift.getWorthUnit() == 2) {
                if (selectedGift.getWorth() > UserCache.getRemainDiamond()) {
                    handleMoneyNotEnough();
                    return;
                }
            }
            // 提交
            submitConfession();
        }
    }

    // 礼物数量选择
    private void onGiftNumSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position maps directly into giftInfos, so position 5 sets the text to "520".
        GiftInfo info = giftInfos.get(position);
        sendNumView.setText(String.valueOf(info.getNum()));
        giftNumLayout.setVisibility(View.GONE);
        findViewById(R.id.view_touch).setVisibility(View.GONE);
    }

    // 朋友列表选择后，更新ＵＩ
    private void onFriendChosen(ConfessionChoiceFriendEvent event) {
        // Swaps the "select" prompt for the friend's avatar and name, and relabels the button as a
        // replace action.
        pushSelectLabel.setVisibility(View.GONE);
        pushGoToLabel.setVisibility(View.VISIBLE);
        selectPhoto.setVisibility(View.VISIBLE);
        selectName.setVisibility(View.VISIBLE);
        selectButton.setText(com.eltalin.sayu.R.string.str_push_replace_object);
        // Kept for submitConfession, which sends its getTargetUid.
        chosenFriend = event.mChatRoomShareOption;
        // 显示对象
        ImageLoadUtil.loadImageWithPlaceholder(this, chosenFriend.getHeadUrl(), selectPhoto, com.eltalin.sayu.R.mipmap.default_photo);
        selectName.setText(chosenFriend.getUserName());
    }

    // 查看规则
    private void onTitleRightClick(View view) {
        // Fetches the rule settings first; the dialog opens only on success.
        queryConfessionSets();
    }

    /*----------请求网络数据------------*/

    public void loadConfessionGiftList() {
        // On success the response goes to showGiftFragment, which preselects a gift and builds the
        // list fragment.
        BizLayer.getInstance().getGiftModule().getConfessionGiftList(new AresSubscriber<GiftListResponse>() {
            @Override
            public void onSuccess(GiftListResponse ret) {
                showGiftFragment(ret);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    /*---------表白墙限制输入东西字--------*/
    public final void addSayToLimitWatcher() {
        sayToInput.addTextChangedListener(new TextWatcher() {
            // Set in beforeTextChanged to the CharSequence passed there; afterTextChanged checks
            // its length.
            public CharSequence temp;

            @Override
            public void afterTextChanged(Editable e) {
                try {
                    int editStart = sayToInput.getSelectionStart();
                    int editEnd = sayToInput.getSelectionEnd();
                    // When the length exceeds 60, the range from one character before the cursor
                    // to the selection end is deleted, undoing the last typed character; any
                    // exception from these calls is printed and the text is left as it stands.
                    if (temp.length() > 60) {
                        e.delete(editStart - 1, editEnd);
                        sayToInput.setText(e);
                        // setText resets the cursor, so it is moved back to the position recorded
                        // before the deletion.
                        sayToInput.setSelection(editStart);
                        ToastUtil.showMessage(com.eltalin.sayu.R.string.str_confession_push_toast);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    // 初始化数据
    public final void initView() {
        // The layout's default rule text stays unless a non-empty tipText came through the route.
        TextView push_rule = (TextView) findViewById(com.eltalin.sayu.R.id.tv_push_rule);
        if (!TextUtils.isEmpty(tipText)) {
            push_rule.setText(tipText);
        }
        pushSelectLabel = (TextView) findViewById(com.eltalin.sayu.R.id.tv_push_select);
        pushGoToLabel = (TextView) findViewById(com.eltalin.sayu.R.id.tv_push_go_to);
        selectPhoto = (ImageView) findViewById(com.eltalin.sayu.R.id.iv_push_select_photo);
        selectName = (TextView) findViewById(com.eltalin.sayu.R.id.tv_push_select_name);
        selectButton = (Button) findViewById(com.eltalin.sayu.R.id.btn_push_select);
        sayToInput = (EditText) findViewById(com.eltalin.sayu.R.id.et_push_say_to);
        umoneyView = (TextView) findViewById(com.eltalin.sayu.R.id.gift_footer_umoney);
        diamondView = (TextView) findViewById(com.eltalin.sayu.R.id.gift_footer_diamond);
        sendNumView = (TextView) findViewById(com.eltalin.sayu.R.id.send_input_num);
        View input_rl = (LinearLayout) findViewById(com.eltalin.sayu.R.id.ll_send_num);
        TextView gift_footer_send = (TextView) findViewById(com.eltalin.sayu.R.id.gift_footer_send);
        giftNumList = (ListView) findViewById(com.eltalin.sayu.R.id.list_gift_num);
        TextView gift_other_num = (TextView) findViewById(com.eltalin.sayu.R.id.tv_gift_other_num);
        giftNumLayout = (LinearLayout) findViewById(com.eltalin.sayu.R.id.ll_gift_num);
        View viewTouch = findViewById(com.eltalin.sayu.R.id.view_touch);

        // Initial state shows only the prompt; onFriendChosen reverses these four visibilities.
        pushSelectLabel.setVisibility(View.VISIBLE);
        pushGoToLabel.setVisibility(View.GONE);
        selectPhoto.setVisibility(View.GONE);
        selectName.setVisibility(View.GONE);

        // Every one of these views is handled by onClick, which branches on the view id.
        selectButton.setOnClickListener(this);
        umoneyView.setOnClickListener(this);
        diamondView.setOnClickListener(this);
        input_rl.setOnClickListener(this);
        gift_footer_send.setOnClickListener(this);
        viewTouch.setOnClickListener(this);
        gift_other_num.setOnClickListener(this);
        GiftManager2.getInstance().loadGiftDetail(0);
        loadBalances();
    }

    // 加载用户余额
    public final void loadBalances() {
        // Fills the footer with the getNoWithdrawU and getNoWithdrawDiamond values from the
        // response.
        BizLayer.getInstance().getGiftModule().getGiftDetail(0, new AresSubscriber<GiftDetailResponse>() {
            @Override
            public void onSuccess(GiftDetailResponse result) {
                umoneyView.setText(String.valueOf(result.getNoWithdrawU()));
                diamondView.setText(String.valueOf(result.getNoWithdrawDiamond()));
            }
        });
    }

    // 初始化商品数量列表
    public final void setupGiftList() {
        // Must run before the adapter is built; because addDefaultGifts appends, a second call
        // would duplicate the presets.
        addDefaultGifts();
        giftAdapter = new GiftNumAdapter(this, giftInfos);
        giftNumList.setAdapter(giftAdapter);
        giftNumList.setOnItemClickListener((parent, view, position, id) -> onGiftNumSelected(parent, view, position, id));
    }

    // 监听朋友列表选择的事件
    public final void observeFriendEvent() {
        // Each event posted for this class is delivered to onFriendChosen, so picking again
        // replaces the earlier friend.
        observerRxBus(ConfessionChoiceFriendEvent.class, event -> onFriendChosen(event));
    }

    // 显示礼物列表
    public final void showGiftFragment(GiftListResponse response) {
        // A null response adds no fragment and leaves selectedGift unset, so sending then shows
        // the select-a-gift toast.
        if (response != null) {
            List<Gift> list = response.getList();
            if (list.size() > 0) {
                // Marks the first gift as chosen and resets the quantity to "1", giving the screen
                // a sendable default.
                list.get(0).setChoosed(true);
                selectedGift = list.get(0);
                sendNumView.setText("1");
            }

            GiftListFragment fragment = GiftListFragment.newInstance(response.getId(), list);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            // Replacing the container keeps a single gift fragment; commitAllowingStateLoss lets
            // the commit go through even if the activity state was already saved.
            trans.replace(com.eltalin.sayu.R.id.fl_view_pager, fragment);
            trans.commitAllowingStateLoss();
        }
    }

    // 查询表白规则
    public final void queryConfessionSets() {
        // The progress indicator is closed in onFinallyEnd, so it is dismissed whether the query
        // succeeds or fails.
        showMProgress();
        BizLayer.getInstance().getSayuModule().queryConfesssionSets(new AresSubscriber<ConfesssionSets>() {
            @Override
            public void onSuccess(ConfesssionSets ret) {
                showConfessionNote(ret);
            }

            @Override
            public void onError(int retCode, String retMsg) {
                super.onError(retCode, retMsg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    /**
     * Adds seven presets in ascending order, 1 through 1314, at list positions 0 to 6, each paired
     * with its display label.
     */
    public final void addDefaultGifts() {
        GiftInfo info1 = new GiftInfo(1, "一心一意");
        GiftInfo info2 = new GiftInfo(10, "十全十美");
        GiftInfo info3 = new GiftInfo(66, "一切顺利");
        GiftInfo info4 = new GiftInfo(99, "长长久久");
        GiftInfo info5 = new GiftInfo(188, "要抱抱");
        GiftInfo info6 = new GiftInfo(520, "我爱你");
        GiftInfo info7 = new GiftInfo(1314, "一生一世");
        giftInfos.add(info1);
        giftInfos.add(info2);
        giftInfos.add(info3);
        giftInfos.add(info4);
        giftInfos.add(info5);
        giftInfos.add(info6);
        giftInfos.add(info7);
    }

    /**
     * Posts 0 for unit-0 gifts and 6 otherwise, matching the recharge page codes; chosenFriend is
     * non-null here because the send click checks it first.
     */
    public final void handleMoneyNotEnough() {
        ToastUtil.showMessage(R.string.money_not_enough);
        AnalyticsTracker.getInstance().sendGiftNotEnoughTip(chosenFriend.getTargetUid(), chosenFriend.getUserName(), "表白墙发表白送礼");
        RxBus.getDefault().post(new UmoneyNotEnoughEvent(selectedGift.getWorthUnit() == 0 ? 0 : 6));
    }

    // 提交表白
    public final void submitConfession() {
        if (selectedGift != null) {
            String sth = sayToInput.getText().toString().trim();
            // Captured before the async call, so the callbacks use the unit that was submitted
            // even if selectedGift changes while the request runs.
            int worthUnit = selectedGift.getWorthUnit();
            showMProgress();
            BizLayer.getInstance().getSayuModule().pushConfession(sth, String.valueOf(selectedGift.getId()), chosenFriend.getTargetUid(),
                    selectedGift.getNum(), 0, 1, new AresSubscriber<ConfessionPushSuccess>() {
                        @Override
                        public void onSuccess(ConfessionPushSuccess ret) {
                            // 表白成功
                            ToastUtil.showMessage(com.eltalin.sayu.R.string.str_confession_push_success);
                            // Reports RESULT_REFRESH to the caller before finishing; the balance
                            // views are updated afterward on the finishing activity.
                            setResult(ConfessionWallActivity.RESULT_REFRESH);
                            finish();
                            double remainUmony = ret.getRemainUmony();
                            double remainDiamond = ret.getRemainDiamond();
                            // Only the balance for the spent unit is refreshed; unit 0 maps to
                            // umoney and every other unit to diamonds.
                            if (worthUnit == 0) {
                                umoneyView.setText(String.valueOf(remainUmony));
                            } else {
                                diamondView.setText(String.valueOf(remainDiamond));
                            }
                        }

                        @Override
                        public void onError(int retCode, String retMsg) {
                            super.onError(retCode, retMsg);
                            // Return codes 934 and 753 both send the shortfall tracking call; 934
                            // posts the unit-based recharge code, while 753 posts an event
                            // carrying the server's message.
                            if (retCode == 934) {
                                AnalyticsTracker.getInstance().sendGiftNotEnoughTip(chosenFriend.getTargetUid(), chosenFriend.getUserName(), "表白墙发表白送礼");
                                RxBus.getDefault().post(new UmoneyNotEnoughEvent(worthUnit == 0 ? 0 : 6));
                            } else if (retCode == 753) {
                                AnalyticsTracker.getInstance().sendGiftNotEnoughTip(chosenFriend.getTargetUid(),
                                        chosenFriend.getUserName(), "表白墙发表白送礼");
                                RxBus.getDefault().post(new UmoneyNotEnoughEvent(retMsg));
                            }
                        }

                        @Override
                        public void onFinallyEnd() {
                            super.onFinallyEnd();
                            // Closes the progress shown before the request, on both success and
                            // error.
                            closeProgress();
                        }
                    });
        }
    }

    // 显示表白说明弹窗
    public final void showConfessionNote(ConfesssionSets ret) {
        // The settings object is handed to the dialog, which is shown under a fixed tag.
        ConfessionNoteDialog dialog = new ConfessionNoteDialog(ret);
        dialog.show(getSupportFragmentManager(), "ConfessionNoteDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the gift hub stops calling back into a destroyed activity.
        GiftListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onGiftSelected(int type, int position, Gift gift) {
        // A gift tap replaces the selection and resets the quantity to "1"; the null check skips
        // the reset while sendNumView is still unbound.
        selectedGift = gift;
        if (sendNumView != null)
            sendNumView.setText("1");
    }
}
