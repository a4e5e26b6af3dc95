/*
 * Builds and sends a chat-room red packet. The room id comes from the intent extra set by start,
 * and the candidate recipients come from SpHelper under "SendGiftPersonList"; that key is removed
 * after reading, so the list is handed over only once. The user picks the immediate or later type
 * and can switch on special mode to aim the packet at one listed person, which locks the count at
 * 1. Sending checks the inputs and posts the request; success broadcasts RedPackSentEvent on RxBus
 * and closes the screen. The balance loads on start and on refresh, and its progress stays up for
 * one second after the request ends.
 */
package com.eltalin.room.activity;

import app.chatroom.adapter.RedPackUserAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.CreateChatRoomRedBagResponse;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.play.BalanceEntity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.route.MainRouter;

import app.util.SpHelper;

import java.util.ArrayList;
import java.util.List;

import event.RedPackSentEvent;

import app.util4.RechargeNavigator;

import app.config.ConfigManager;

@SuppressLint("SetTextI18n")
public class ChatRoomRedPackActivity extends BaseActivity implements RedPackUserAdapter.OnPersonClickListener {

    public TextView balanceView;
    public EditText redNumInput, diamondsNumInput;
    public ImageView checkView;
    /**
     * Candidate recipients; selectedIndex points into this list at the highlighted person and
     * matters only while specialMode is true.
     */
    public List<SendGiftPerson> giftPersons;
    public int selectedIndex;
    public String roomId;
    /**
     * True while the packet targets one selected person. Its uid is then sent, and the count input
     * is disabled and fixed at "1".
     */
    public boolean specialMode = false;
    /**
     * 0 after rb_straightway is chosen, 1 after rb_later is chosen; the toast for type 1 calls it
     * a timed packet.
     */
    public int redPackType = 0;
    public RedPackUserAdapter userAdapter;
    /**
     * Kept as a single instance so that send can remove it from mHandler. Otherwise a delayed
     * close left over from loadBalance could dismiss the send progress.
     */
    private final Runnable closeBalanceProgress = () -> closeProgress();

    @Override
    public int getLayoutId() {
        return R.layout.activity_redpack;
    }

    @Override
    public void installViews() {
        // Assumes the extras exist, which start guarantees by putting "room_id".
        roomId = getIntent().getExtras().getString("room_id");
        mTitleBar.setTitle("发红包");
        mTitleBar.setRightContent("红包记录");
        mTitleBar.setRightTextColor(R.color.color_FF264D);
        mTitleBar.setRightBtnListener(this::onRecordClick);
        redNumInput = findViewById(R.id.red_num_tv);
        diamondsNumInput = findViewById(R.id.diamonds_num_tv);
        RadioGroup typeRg = findViewById(R.id.rg_mode);
        balanceView = findViewById(R.id.balance_tv);
        checkView = findViewById(R.id.check_iv);
        RecyclerView userTypeRv = findViewById(R.id.user_type_rv);
        userTypeRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        userAdapter = new RedPackUserAdapter(mActivity, this);
        userTypeRv.setAdapter(userAdapter);
        giftPersons = new ArrayList<>();
        checkView.setOnClickListener(this);
        findViewById(R.id.recharge_tv).setOnClickListener(this);
        findViewById(R.id.send_btn).setOnClickListener(this);
        findViewById(R.id.refresh_balance).setOnClickListener(this);
        // Casts whatever SpHelper holds under the key. A null falls back to an empty list, and the
        // key is removed so a later opening starts without it.
        giftPersons = (List<SendGiftPerson>) SpHelper.get("SendGiftPersonList");
        if(giftPersons == null){
            giftPersons = new ArrayList<>();
        }
        SpHelper.remove("SendGiftPersonList");
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing immediate only sets the type. Choosing later also leaves special mode:
                // it resets the check icon, re-enables the count input and clears the selected
                // person's flag.
                if (checkedId == R.id.rb_straightway) {
                    redPackType = 0;
                } else if(checkedId == R.id.rb_later){
                    redPackType = 1;
                    checkView.setImageResource(R.mipmap.img_select_normal);
                    redNumInput.setEnabled(true);
                    if(giftPersons != null && giftPersons.size() >0){
                        giftPersons.get(selectedIndex).setIsSelected(0);
                        userAdapter.initData(giftPersons);
                    }
                    specialMode = false;
                }
            }
        });
        loadBalance();
    }

    /**
     * Opens the record screen with chatType 0.
     */
    private void onRecordClick(View view) {
        ChatRoomRedPackRecordActivity.start(mActivity, 0);
    }

    public static void start(Context context, String roomId) {
        Intent starter = new Intent(context, ChatRoomRedPackActivity.class);
        starter.putExtra("room_id", roomId);
        context.startActivity(starter);
    }

    @Override
    public void onPersonClick(int position, SendGiftPerson person) {
        if (specialMode) {
            giftPersons.get(selectedIndex).setIsSelected(0);
            giftPersons.get(position).setIsSelected(1);
            userAdapter.initData(giftPersons);
            selectedIndex = position;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The special-mode toggle is refused for timed packets and for an empty recipient list.
        // Turning it on selects the first person and fixes the count at "1".
        if (v.getId() == R.id.check_iv) {
            if(redPackType == 1){
                ToastUtil.showMessage("定时红包无法选择专属用户");
                return;
            }
            if(giftPersons.size() == 0){
                return;
            }
            if (specialMode) {
                checkView.setImageResource(R.mipmap.img_select_normal);
                redNumInput.setEnabled(true);
            } else {
                selectedIndex = 0;
                checkView.setImageResource(R.mipmap.img_select_press);
                redNumInput.setEnabled(false);
                redNumInput.setText("1");
            }
            if(giftPersons != null && giftPersons.size() >0){
                // specialMode flips only after this line, so the old value decides the flag:
                // turning the mode on writes 1 and turning it off writes 0.
                giftPersons.get(selectedIndex).setIsSelected(specialMode?0:1);
                userAdapter.initData(giftPersons);
            }
            specialMode = !specialMode;
        } else if (v.getId() == R.id.recharge_tv) {
            RechargeNavigator.showRechargePage(6);
        } else if (v.getId() == R.id.refresh_balance) {
            loadBalance();
        } else if (v.getId() == R.id.send_btn) {
            // 发红包
            String redNumText = redNumInput.getText().toString();
            String diamondsNumText = diamondsNumInput.getText().toString().trim();
            // The count must be non-empty. The diamond total must be non-empty and at least 10, so
            // "9" is refused with a toast and "10" passes.
            if (TextUtils.isEmpty(redNumText)) {
                ToastUtil.showMessage("输入红包个数");
                return;
            }
            if (TextUtils.isEmpty(diamondsNumText)) {
                ToastUtil.showMessage("输入钻石总数");
                return;
            }
            if(Integer.parseInt(diamondsNumText) < 10){
                ToastUtil.showMessage("输入钻石总数不能小于10个");
                return;
            }
            // A uid is sent only in special mode; otherwise it is an empty string.
            String uid = specialMode ? giftPersons.get(selectedIndex).getUid(): "";
            // Cancels a pending delayed close from loadBalance so that it cannot hide the progress
            // shown for this request.
            mHandler.removeCallbacks(closeBalanceProgress);
            showMProgress();
            // Sends the count, the diamond total, a fixed 1, the special flag (1 or 0), the uid,
            // the room and the type. SendRedBagSubscriber handles the reply.
            BizLayer.getInstance().getChatRoomModule()
                    .postSendChatRoomRedBag(Integer.parseInt(redNumText), Integer.parseInt(diamondsNumText), 1, specialMode?1:0, uid, roomId,
                            redPackType,new SendRedBagSubscriber());
        }
    }

    /**
     * Shows progress and fetches the balance; onFinallyEnd closes the progress 1000 ms later
     * through mHandler. The adapter is refilled with giftPersons straight away, without waiting
     * for the reply.
     */
    public void loadBalance() {
        showMProgress();
        BizLayer.getInstance().getSkillModule().getUserBalance(new AresSubscriber<BalanceEntity>() {
            @Override
            public void onSuccess(BalanceEntity bean) {
                if (bean != null) {
                    balanceView.setText("你的钻石余额：" + bean.getNum());
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                mHandler.postDelayed(closeBalanceProgress, 1000);
            }
        });
        userAdapter.initData(giftPersons);
    }

    /**
     * On success it posts RedPackSentEvent and finishes the activity. On error code 934 only,
     * after the default error handling, it opens the diamond recharge page from the system config.
     * The progress is closed in every case.
     */
    public class SendRedBagSubscriber extends AresSubscriber<CreateChatRoomRedBagResponse> {
        @Override
        public void onSuccess(CreateChatRoomRedBagResponse response) {
            RxBus.getDefault().post(new RedPackSentEvent());
            finish();
        }

        @Override
        public void onError(int retType, String errorMessage) {
            super.onError(retType, errorMessage);
            if (retType == 934) {
                MainRouter.openTransWeb(ConfigManager.getInstance().getSystemConfig().getRechangeDiamondUrl(), null);
            }
        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }
    }
}
