/*
 * Shows the recharge prompt for a call whose balance has run out, with a countdown that closes the
 * dialog when it reaches zero. The arguments set the seconds left, the hint suffix, whether the
 * countdown and hint are shown, and the recharge type, where "6" switches to diamond packages.
 * initViews finds the views, builds the empty package grid and starts the countdown. onViewCreated
 * then fetches the package list into that same grid and preselects its first entry. Tapping top-up
 * closes this dialog and opens PaySelectDialog with the selected package, and enforceClose can
 * later close both dialogs.
 */
package com.eltalin.call.agore.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dp.call.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.vip.VipRechargeEntity;
import com.eltalin.call.agore.adapter.ChatRoomVoiceAdapter;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.dialog5.PaySelectDialog;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * 通话余额不足充值弹窗
 */
@SuppressLint("SetTextI18n")
public class CallNoTimeRechargeDialog extends BaseDialogFragment {
    private TextView mTvTime, mTvBalance;
    private RecyclerView mRecyclerView;
    private ChatRoomVoiceAdapter chatRoomVoiceAdapter;
    private TextView mTvTopUp;
    /**
     * Backing list shared with the adapter; results are added to this same instance, so
     * notifyDataSetChanged is enough to show them.
     */
    private List<VipRechargeEntity> data;
    /**
     * Currently selected package, or null before any selection; recharge refuses to continue while
     * it is null.
     */
    private VipRechargeEntity selectCallTopMoney;
    private BaseDialogFragment mPaySelectDialogFragment;
    /**
     * Seconds left; the countdown decrements this field in place, and the label is rebuilt from it
     * on each tick.
     */
    private int remainderSeconds;
    private String offerReminderMessage;
    private AresSubscriber<List<VipRechargeEntity>> mListAresSubscriber;
    private CompositeDisposable mCompositeDisposable;
    private String mRechargeType = "0";
    // 为 1 时隐藏倒计时和余额提示
    private int type = 0;
    /**
     * True only when mRechargeType is "6"; it picks list query type 6 instead of 0 and is passed
     * to the adapter.
     */
    private boolean isDiamonds = false;

    @Override
    public int getLayoutRes() {
        return R.layout.chat_room_no_time_recharge_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.DialogBottomCustomeStyle);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to Bundle defaults: 0 seconds, which makes timing() dismiss
            // at once, and type 0.
            remainderSeconds = bundle.getInt("remainderSeconds");
            offerReminderMessage = bundle.getString("offerReminderMessage");
            type = bundle.getInt("type", 0);
            mRechargeType = bundle.getString("rechargeType");
            if ("6".equals(mRechargeType))
                isDiamonds = true;
        }
    }

    @Override
    public void bindView(View view) {
        initViews();
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        mTvTime = findViewById(R.id.tv_time);
        mTvTime.setText(remainderSeconds + "s");

        mTvBalance = findViewById(R.id.tv_balance);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvTopUp = findViewById(R.id.tv_top_up);
        mTvTopUp.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        initHint();
        initList();
        // timing() dismisses immediately when remainderSeconds is 0 or less, so the dialog only
        // stays up while there is time left.
        timing();
        // The countdown has already started here, so with type 1 it still runs and still closes
        // the dialog; only its label and the hint are hidden.
        if (type == 1) {
            mTvTime.setVisibility(View.GONE);
            mTvBalance.setVisibility(View.GONE);
        }
    }

    private void initHint() {
        String hintText = getString(R.string.your_u_bi_less);
        // Only the localized prefix gets the color span; the appended offerReminderMessage keeps
        // the default text color.
        SpannableString hint = new SpannableString(hintText + offerReminderMessage);
        hint.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4863")), 0, hintText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvBalance.setText(hint);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_top_up) {
            recharge();

        } else if (viewId == R.id.iv_close) {
            dismiss();

        }
    }

    /**
     * 充值
     */
    private void recharge() {
        // A package is preselected when the list loads, so this case arises before the request
        // returns or when it returns no entries.
        if (selectCallTopMoney == null) {
            ToastUtil.showMessage(R.string.please_select_the_recharge_amount);
            return;
        }
        // This dialog closes before the payment dialog opens; the stored reference lets
        // enforceClose dismiss that dialog too. The same price is sent under both the aliPrice and
        // wechatPrice keys.
        dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("selectId", selectCallTopMoney.getId());
        bundle.putString("aliPrice", selectCallTopMoney.getPrice());
        bundle.putString("wechatPrice", selectCallTopMoney.getPrice());
        bundle.putString("rechargeType", mRechargeType);
        mPaySelectDialogFragment = BaseDialogFragment.showDialog(getActivity(), PaySelectDialog.class, bundle);
    }

    /**
     * 充值金额列表
     */
    private void initList() {
        // Fresh empty list and no selection; getRechargeList fills this same list later, so it
        // needs initList to have run first.
        data = new ArrayList<>();
        selectCallTopMoney = null;
        chatRoomVoiceAdapter = new ChatRoomVoiceAdapter(data);
        chatRoomVoiceAdapter.setDiamonds(isDiamonds);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(chatRoomVoiceAdapter);

        // Single selection: the previous item's flag is cleared before the tapped one is marked,
        // then the whole grid is redrawn.
        chatRoomVoiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (selectCallTopMoney != null) {
                selectCallTopMoney.setSelect(false);
            }
            selectThis(data.get(position));
            refreshList();
        });

    }

    private void selectThis(VipRechargeEntity callTopMoney) {
        callTopMoney.setSelect(true);
        selectCallTopMoney = callTopMoney;
        // The button label embeds the chosen price, e.g. price 30 gives 立即充值30元.
        mTvTopUp.setText("立即充值" + selectCallTopMoney.getPrice() + "元");
    }

    private void getRechargeList() {
        mListAresSubscriber = new AresSubscriber<List<VipRechargeEntity>>() {
            @Override
            public void onSuccess(List<VipRechargeEntity> model) {
                // A null response leaves the list empty. Otherwise the first entry is preselected,
                // so top-up works without DisposableObserver tap.
                if (model == null) return;
                if (model.size() > 0) {
                    VipRechargeEntity callTopMoney = model.get(0);
                    selectThis(callTopMoney);
                }
                // The preselected entry is the same object that is added to data, so its select
                // flag shows in the grid after the refresh.
                data.addAll(model);
                refreshList();
            }
        };
        // Request type follows isDiamonds: 6 for diamonds, otherwise 0.
        int type = isDiamonds ? 6 : 0;
        BizLayer.getInstance().getMineModule().payMentList(type, "1", mListAresSubscriber);
    }

    private void refreshList() {
        if (chatRoomVoiceAdapter != null)
            chatRoomVoiceAdapter.notifyDataSetChanged();
    }

    private void timing() {
        if (remainderSeconds > 0) {
            // Emits remainderSeconds ticks one second apart, the first after one second. For 3
            // seconds, ticks at 1s, 2s and 3s move the label to 2s, 1s and 0s, then onComplete
            // dismisses.
            Observable<Long> observableTime = Observable.intervalRange(0, remainderSeconds, 1, 1, TimeUnit.SECONDS);
            DisposableObserver<Long> observer = new DisposableObserver<Long>() {
                @Override
                public void onComplete() {
                    // interval emits on an RxJava background scheduler, so dismissal and label
                    // updates are posted to the UI thread.
                    getActivity().runOnUiThread(() -> dismiss());
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Long along) {
                    // Once the dialog is no longer showing, ticks are ignored and the label stops
                    // changing.
                    if (!isShowing()) return;
                    if (remainderSeconds > 0) {
                        remainderSeconds--;
                    } else {
                        getActivity().runOnUiThread(() -> dismiss());
                    }
                    getActivity().runOnUiThread(() -> mTvTime.setText(remainderSeconds + "s"));
                }
            };
            observableTime.subscribeWith(observer);
            // Registered so onDestroyView can dispose the countdown.
            getCompositeDisposable().add(observer);
        } else {
            // No time left: close without starting a countdown.
            dismiss();
        }
    }

    /**
     * Closes the payment dialog opened by recharge and then this dialog, each only if it is
     * showing; the payment dialog reference is cleared either way.
     */
    public void enforceClose() {
        if (mPaySelectDialogFragment != null && mPaySelectDialogFragment.isShowing()) {
            mPaySelectDialogFragment.dismiss();
            mPaySelectDialogFragment = null;
        }
        if (isShowing()) {
            dismiss();
        }
        mPaySelectDialogFragment = null;
    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the countdown and cancels the pending list request, so no tick or list result
        // is handled after the views are destroyed.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        if (mListAresSubscriber != null && !mListAresSubscriber.isUnsubscribed()) {
            mListAresSubscriber.unsubscribe();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list request starts once the view exists; its result fills the list that initList
        // created.
        getRechargeList();
    }

    /**
     * 获取通用订阅，用于释放定时器
     */
    public synchronized CompositeDisposable getCompositeDisposable() {
        // Created lazily; synchronized so concurrent callers share one instance.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }
}
