/*
 * Shows the summary screen after a call ends and collects the user's rating of it. It fetches
 * end-of-call info for channelName and lists more call candidates in a two-column grid. Call
 * details reach the screen either as a GoddessBean posted on RxBus or inside the fetched
 * CallEndInfoBean; both write into the goddess field, and the loading view gives way to the
 * details as soon as either carries data. Rating runs in order: submitEvaluate posts a type, then
 * on success types 1 and 3 load reasons, and the first reason picked is posted once. An
 * EvaluateFinish event on RxBus closes the screen.
 */
package com.eltalin.find.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.miledor.adapter.FindCallAdapter;
import app.route.MessageRouter;
import app.route.UserNavigator;
import app.util.ClickUtils;
import app.util.KeyboardUtils;
import app.util4.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.analytics.AnalyticsTracker;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.EvaluateReason;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.sayu.CallEndInfoBean;
import com.eltalin.base.network.entity.sayu.FindCallBean;
import com.eltalin.base.network.entity.user.EvaluateFinish;
import com.eltalin.base.network.entity.user.GoddessBean;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.widget.DisableRecyclerView;
import com.eltalin.base.widget.FlowLayout;
import com.eltalin.base.widget.tui.TUILinearLayout;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.sayu.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
@Route(path = "/sayu/CallEvaluateActivity")
public class CallEvaluateActivity extends BaseActivity{

    @Autowired
    ICallService callService;
    /**
     * Channel id of the finished call, used both to fetch the end-of-call info and as the channel
     * for every rating and reason post.
     */
    @Autowired
    String channelName;
    /**
     * Passed as-is to findCallList; in callAgain only the value 1 starts a video call, and any
     * other value starts a voice call.
     */
    @Autowired
    int callType;
    @Autowired
    IChatRoomService chatRoomService;
    public FindCallAdapter callAdapter;
    /**
     * Uid of the other party, filled by showCallEndInfo; until then follow clicks are ignored and
     * callAgain passes null.
     */
    public String receiveUid = null;

    /**
     * Latest call details, written by showCallDetail from RxBus and overwritten by showCallEndInfo
     * when the fetched info has call data.
     */
    public GoddessBean goddess;

    /**
     * Set on the first reason click, before the post returns, and never reset, so later reason
     * clicks only show a toast.
     */
    public boolean reasonSubmitted = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_evaluate;
    }
    public TextView tvEvaluateReason;
    public FlowLayout flReasonList;
    public LinearLayout llOtherReason;
    public EditText etInputReason;
    public TextView tvOtherReason;
    public TUILinearLayout llCallLoading;
    public TUILinearLayout llCallDetail;
    public TextView tvTime;//通话时长
    public TextView tvPrice;//消耗
    public Space spaceCardConsumption;
    public TextView tvCardConsumptionTitle;
    public TextView tvCardConsumptionValue;
    public TextView tvReasonForEndOfCall;
    public TextView tvPartialReasonPrompt;

    public RoundImageView imgHeader;
    public TextView tvName;
    public TUITextView tvFollow;
    public LinearLayout llUserContainer;//未充值，该布局不显示
    public RelativeLayout rlGood;
    public RelativeLayout rlNormal;
    public RelativeLayout rlSad;
    public TextView tvEvaluate;
    public TextView tvIntimate;
    public TextView tvSelectResult;
    public ImageView ivSelectResult;
    public Space spaceAround;
    public LinearLayout llCallEvaluate;
    public LinearLayout llSelectEvaluateReason;

    @Override
    public void installViews() {
        setFullScreen(true);

        spaceCardConsumption = findViewById(R.id.space_card_consumption);
        tvCardConsumptionTitle = findViewById(R.id.tv_card_consumption_title);
        tvCardConsumptionValue = findViewById(R.id.tv_card_consumption_value);

        llCallEvaluate = findViewById(R.id.ll_call_evaluate);
        // Initial state: the three rating buttons are visible and the chosen-result views stay
        // hidden until submitEvaluate succeeds for type 1 or 3.
        llCallEvaluate.setVisibility(View.VISIBLE);
        ivSelectResult = findViewById(R.id.iv_select_result);
        ivSelectResult.setVisibility(View.GONE);
        tvSelectResult = findViewById(R.id.tv_select_result);
        tvSelectResult.setVisibility(View.GONE);
        spaceAround = findViewById(R.id.space_around);
        spaceAround.setVisibility(View.GONE);
        llSelectEvaluateReason = findViewById(R.id.ll_select_evaluate_reason);
        tvEvaluateReason = findViewById(R.id.tv_evaluate_reason);
        flReasonList = findViewById(R.id.fl_evaluate_reason_list);
        tvOtherReason = findViewById(R.id.tv_other_reason);
        etInputReason = findViewById(R.id.et_input_reason);
        llOtherReason = findViewById(R.id.ll_other_reason);
        llCallLoading = findViewById(R.id.ll_call_loading);
        llCallDetail = findViewById(R.id.ll_call_detail);
        tvTime = findViewById(R.id.tv_time);
        tvPrice = findViewById(R.id.tv_price);
        tvReasonForEndOfCall = findViewById(R.id.tv_reason_for_end_of_call);
        tvPartialReasonPrompt = findViewById(R.id.tv_partial_reason_prompt);

        findViewById(R.id.img_close).setOnClickListener(this);

        imgHeader = findViewById(R.id.img_header);
        tvName = findViewById(R.id.tv_name);
        tvFollow = findViewById(R.id.tv_follow);
        tvFollow.setOnClickListener(this);
        findViewById(R.id.tv_again).setOnClickListener(this);
        rlGood = findViewById(R.id.rl_good);
        rlNormal = findViewById(R.id.rl_normal);
        rlSad = findViewById(R.id.rl_sad);
        rlGood.setOnClickListener(this);
        rlNormal.setOnClickListener(this);
        rlSad.setOnClickListener(this);
        tvEvaluate = findViewById(R.id.tv_evaluate);
        tvIntimate = findViewById(R.id.tv_intimate);
        llUserContainer = findViewById(R.id.ll_user_container);

        // Two columns per row; the adapter is set to show the address on each item.
        RecyclerView recyclerView = (DisableRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        callAdapter = new FindCallAdapter();
        callAdapter.setShowAddress(true);
        recyclerView.setAdapter(callAdapter);

        // Must run after callAdapter is created, because it registers listeners on it.
        bindListeners();

        loadCallList();

        // Both observers and the request below may finish in any order; showCallEndInfo handles a
        // GoddessBean that came first.
        observerRxBus(GoddessBean.class, goddess -> showCallDetail(goddess));

        observerRxBus(EvaluateFinish.class, evaluateFinish -> onEvaluateFinish(evaluateFinish));

        BizLayer.getInstance().getSayuModule().callEvaluateInfo(channelName, new AresSubscriber<CallEndInfoBean>() {
            @Override
            public void onSuccess(CallEndInfoBean paramT) {
                showCallEndInfo(paramT);
            }
        });
    }

    /**
     * Item clicks open the user's profile; clicks on an item's chat_tv view start a call or chat.
     */
    public final void bindListeners() {
        callAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onItemClick(baseQuickAdapter, view, position);
        });
        // Child clicks only reach setOnItemChildClickListener for ids registered here.
        callAdapter.addChildClickViewIds(R.id.chat_tv);
        callAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            onItemChildClick(baseQuickAdapter, view, position);
        });
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Drops clicks that come too quickly after the previous one, so a double tap opens only
        // one profile.
        if (ViewUtils.isRapidClick())
            return;
        FindCallBean bean = callAdapter.getItem(position);
        AnalyticsTracker.getInstance().trackUserClick(bean.getUid(), bean.getNickName(), "通话结束");
        UserNavigator.openPersonalDetailDefault(bean.getUid(), "通话结束");
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (ViewUtils.isRapidClick())
            return;
        FindCallBean bean = callAdapter.getItem(position);
        if (view.getId() == R.id.chat_tv) {
            // Does nothing when the item is the logged-in user, compared by uid string.
            if (bean.getUid().equals(UserCache.getLoginInfo().getUserInfo().getUid().toString()))
                return;
            // Call type 1 starts a video call, 2 a voice call, and 3 opens a chat conversation;
            // any other value does nothing.
            if (bean.getCallType() == 1) {
                ARouter.getInstance().navigation(ICallService.class)
                        .callVideo(mActivity, bean.getUid(), 9);
            } else if (bean.getCallType() == 2) {
                ARouter.getInstance().navigation(ICallService.class)
                        .callVoice(mActivity, bean.getUid(), 9);
            }
            else if (bean.getCallType() == 3)
            {
                MessageRouter.openConversation(bean.getUid(),bean.getNickName());
            }
        }
    }

    /**
     * Handles a GoddessBean from RxBus: it stores it and fills only the call figures, while the
     * header, name and follow state come from showCallEndInfo.
     */
    private void showCallDetail(GoddessBean goddess) {
        this.goddess = goddess;
        llCallLoading.setVisibility(View.GONE);
        llCallDetail.setVisibility(View.VISIBLE);

        tvTime.setText(goddess.getDuration());
        tvPrice.setText(goddess.getExpend());

        showCardConsumption(goddess);

        // Shown with a plus sign, e.g. an intimacy of 5 displays as "+5".
        tvIntimate.setText("+" + goddess.getIntimate());

        showHangUpReason(goddess.getHangUpReason(), goddess.getReasonStr());
    }

    private void onEvaluateFinish(EvaluateFinish evaluateFinish) {
        finish();
    }

    /**
     * Requests page mCurrentPage with 20 items for callType; setList replaces whatever the grid
     * held before.
     */
    public void loadCallList() {
        AresSubscriber<List<FindCallBean>> subscriber = new AresSubscriber<List<FindCallBean>>() {
            @Override
            public void onSuccess(List<FindCallBean> bean) {
                callAdapter.setList(bean);
            }
        };
        BizLayer.getInstance().getSayuModule()
                .findCallList(callType, mCurrentPage, 20, subscriber);
    }

    /**
     * TextUtils.isEmpty is true for null and "", so both hide the card-consumption title and
     * value; otherwise the value shows the card string.
     */
    public final void showCardConsumption(GoddessBean bean) {
        if (TextUtils.isEmpty(bean.getUseCardStr())) {
            tvCardConsumptionTitle.setVisibility(View.GONE);
            tvCardConsumptionValue.setVisibility(View.GONE);
        } else {
            tvCardConsumptionTitle.setVisibility(View.VISIBLE);
            tvCardConsumptionValue.setVisibility(View.VISIBLE);
            tvCardConsumptionValue.setText(bean.getUseCardStr());
        }
    }

    /**
     * Status 1 follows and 0 unfollows; the button text and selected state change only after the
     * server call succeeds.
     */
    public final void followUser(String uid, int status) {
        FollowUserStatusRequest request = new FollowUserStatusRequest();
        List<String> idList = new ArrayList<>();
        idList.add(uid);
        request.setUidRels(idList);
        request.setStatus(status);
        BizLayer.getInstance().getAccountModule()
                .postFollowOrUnfollowUser(request, new AresSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> paramT) {
                        tvFollow.setText(status == 1 ? "已关注" : "关注");
                        tvFollow.setSelected(status == 1);
                    }
                });
    }

    /**
     * Rebuilds the reason chips for a rating type. Each chip captures type and channelId so that
     * its click posts the reason for that rating. The free-text "other" row is wired only for type
     * 3 and hidden for any other type.
     */
    public final void loadEvaluateReasons(int type, String channelId) {
        BizLayer.getInstance().getCallModule()
                .getEvaluateReason(channelId, type, new AresSubscriber<List<EvaluateReason>>() {

                    @Override
                    public void onSuccess(List<EvaluateReason> paramT) {
                        // Clears chips from an earlier load so they are not duplicated.
                        flReasonList.removeAllViews();
                        for (int i = 0; i < paramT.size(); i++) {
                            EvaluateReason reasonObj = paramT.get(i);
                            // Inflated with attachToRoot false and then added, so the chip gets
                            // layout params from flReasonList.
                            TUITextView textView = (TUITextView) LayoutInflater.from(mActivity).inflate(R.layout.item_evaluate_reason, flReasonList, false);
                            textView.setText(reasonObj.getText());
                            textView.setOnClickListener(v -> onReasonClick(textView, type, channelId, v));
                            flReasonList.addView(textView);
                        }
                        if (type == 3) {
                            tvOtherReason.setOnClickListener(v -> onOtherReasonClick(v));
                        } else {
                            llOtherReason.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Casts each child to TUITextView, which holds while flReasonList contains only chips added by
     * loadEvaluateReasons.
     */
    public final void clearReasonSelection() {
        int count = flReasonList.getChildCount();
        for (int i = 0; i < count; i++) {
            TUITextView textView = (TUITextView) flReasonList.getChildAt(i);
            textView.setSelected(false);
        }
    }

    /**
     * Only the first reason click is posted. It sets the flag, clears other selections and the
     * "other" row, hides the keyboard, then marks this chip and posts its text.
     */
    private void onReasonClick(TUITextView textView, int type, String channelId, View view) {
        if (!reasonSubmitted) {
            llSelectEvaluateReason.setVisibility(View.VISIBLE);
            tvEvaluate.setVisibility(View.GONE);
            reasonSubmitted = true;
            clearReasonSelection();
            tvOtherReason.setSelected(false);
            etInputReason.clearFocus();
            KeyboardUtils.hideKeyboardForView(etInputReason);
            textView.setSelected(true);
            submitReason(type, channelId, textView.getText().toString());
        } else {
            ToastUtil.showMessage("请勿重复评价！");
        }
    }

    /**
     * Selects the "other" row and opens the keyboard on the input; this does not check
     * reasonSubmitted and posts nothing.
     */
    private void onOtherReasonClick(View view) {
        clearReasonSelection();
        tvOtherReason.setSelected(true);
        etInputReason.requestFocus();
        KeyboardUtils.showKeyboard(etInputReason);
    }

    /**
     * Posts the chosen reason text for the channel; on success the reason panel stays visible and
     * a thank-you toast appears.
     */
    public final void submitReason(int type, String channelId, String text) {
        BizLayer.getInstance().getCallModule()
                .postEvaluateReason(channelId, text, new AresSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> paramT) {
                        llSelectEvaluateReason.setVisibility(View.VISIBLE);
                        tvEvaluate.setVisibility(View.GONE);
                        ToastUtil.showMessage("感谢您的评价！");
                    }
                });
    }

    public final void showCallEndInfo(CallEndInfoBean paramT) {
        // This replaces any GoddessBean received earlier through RxBus when the fetched call data
        // is present.
        if (paramT.getCallData() != null)
            this.goddess = paramT.getCallData();
        // Stored before any return below, so follow and call-again work even while call details
        // are still loading.
        this.receiveUid = paramT.getReceiveUid();

        ImageLoadUtil.loadPhoto(this, paramT.getAvatar(), imgHeader);
        tvName.setText(paramT.getNickName());
        tvFollow.setSelected(paramT.isFocus());
        tvFollow.setText(paramT.isFocus() ? "已关注" : "关注");

        // The user card is shown only when isRecharge is true.
        llUserContainer.setVisibility(paramT.isRecharge() ? View.VISIBLE : View.GONE);

        // This returns when neither the fetched call data nor an earlier RxBus GoddessBean is
        // present. The loading view then stays until a GoddessBean arrives through RxBus.
        if (paramT.getCallData() == null && goddess == null)
            return;

        llCallLoading.setVisibility(View.GONE);
        llCallDetail.setVisibility(View.VISIBLE);

        // goddess now holds the fetched call data if there was any, and otherwise the bean that
        // came earlier through RxBus.
        if (goddess != null) {
            tvTime.setText(goddess.getDuration());
            tvPrice.setText(goddess.getExpend());
            showCardConsumption(goddess);
            tvIntimate.setText("+" + goddess.getIntimate());
            showHangUpReason(goddess.getHangUpReason(), goddess.getReasonStr());
        } else {
            tvTime.setText(paramT.getCallData().getDuration());
            tvPrice.setText(paramT.getCallData().getExpend());
            showCardConsumption(paramT.getCallData());
            tvIntimate.setText("+" + paramT.getCallData().getIntimate());
            showHangUpReason(paramT.getCallData().getHangUpReason(),
                    paramT.getCallData().getReasonStr());
        }
    }

    /**
     * Maps a hang-up code to a label and prompt. "1" hides the prompt. "2" shows reasonStr in red.
     * "3" shows reasonStr followed by a tappable recharge link. Any other non-empty code changes
     * nothing, and an empty or null code clears the label.
     */
    public final void showHangUpReason(String hangUp, String reasonStr) {
        if (!TextUtils.isEmpty(hangUp)) {
            switch (hangUp) {
                case "1":
                    tvReasonForEndOfCall.setTextColor(Color.parseColor("#262628"));
                    tvReasonForEndOfCall.setText("正常挂断");
                    tvPartialReasonPrompt.setVisibility(View.GONE);
                    break;
                case "2":
                    tvReasonForEndOfCall.setTextColor(Color.parseColor("#FF6550"));
                    tvReasonForEndOfCall.setText("涉嫌违规");
                    tvPartialReasonPrompt.setVisibility(View.VISIBLE);
                    tvPartialReasonPrompt.setTextColor(Color.parseColor("#FF6550"));
                    tvPartialReasonPrompt.setText(reasonStr);
                    break;
                case "3":
                    tvReasonForEndOfCall.setTextColor(Color.parseColor("#FF6550"));
                    tvReasonForEndOfCall.setText("余额不足");
                    tvPartialReasonPrompt.setTextColor(Color.parseColor("#6D7278"));
                    SpannableStringBuilder ssb = new SpannableStringBuilder(reasonStr);
                    // SPAN_EXCLUSIVE_EXCLUSIVE limits the click span to the appended link text, so
                    // taps on reasonStr do nothing.
                    ssb.append(" 去充值>", new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Posts UmoneyNotEnoughEvent(0) on RxBus so that whichever component
                            // observes it can handle the recharge.
                            RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Keeps the default link styling, then sets the link color and removes
                            // the underline.
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#2FC2FF"));
                            ds.setUnderlineText(false);
                        }
                    }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPartialReasonPrompt.setText(ssb);
                    // Without LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpan.
                    tvPartialReasonPrompt.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                default:
                    break;
            }
        } else {
            tvReasonForEndOfCall.setTextColor(Color.parseColor("#262628"));
            tvReasonForEndOfCall.setText("");
        }
    }

    /**
     * Calls receiveUid again with the same kind of call: video when callType is 1, voice
     * otherwise.
     */
    public final void callAgain() {
        if (callType == 1) {
            ARouter.getInstance().navigation(ICallService.class)
                    .callVideo(mActivity, receiveUid, 9);
        } else {
            ARouter.getInstance().navigation(ICallService.class)
                    .callVoice(mActivity, receiveUid, 9);
        }

    }

    /**
     * Posts the rating: 1 from rl_good, 2 from rl_normal, 3 from rl_sad. Double clicks are
     * dropped. On success the rating buttons hide. Types 1 and 3 show the chosen result and load
     * reason chips for that type; type 2 shows tvEvaluate instead and loads no reasons.
     */
    public final void submitEvaluate(int type, String channelId) {
        if (ClickUtils.isDoubleClick())
            return;
        BizLayer.getInstance().getSayuModule()
                .evaluateCall(type, channelId, new AresSubscriber<HttpResponse<Object>>() {
                    @Override
                    public void onSuccess(HttpResponse<Object> paramT) {
                        if (1 == type
                                || 3 == type) {
                            llCallEvaluate.setVisibility(View.GONE);
                            tvSelectResult.setVisibility(View.VISIBLE);
                            ivSelectResult.setVisibility(View.VISIBLE);
                            spaceAround.setVisibility(View.VISIBLE);
                            if (1 == type) {
                                tvSelectResult.setText("满意");
                                ivSelectResult.setImageResource(R.mipmap.icon_evalaute_good);
                                tvEvaluateReason.setText("导致您选择满意的主要原因：");
                            } else {
                                tvSelectResult.setText("不满意");
                                ivSelectResult.setImageResource(R.mipmap.icon_evalaute_bad);
                                tvEvaluateReason.setText("导致您选择不满意的主要原因：");
                            }
                            llSelectEvaluateReason.setVisibility(View.VISIBLE);
                            // Reasons are loaded only after the rating post succeeds, so the chips
                            // always belong to a rating the server accepted.
                            loadEvaluateReasons(type, channelId);
                        } else {
                            llCallEvaluate.setVisibility(View.GONE);
                            tvEvaluate.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the click first, then dispatches on the view id.
        super.onClick(v);
        int id = v.getId();
        if(id==R.id.tv_follow){
            // Stops when already followed or before receiveUid is known, so the status passed
            // below is always 1 (follow).
            if(tvFollow.isSelected()||receiveUid == null){
                return;
            }
            followUser(receiveUid, tvFollow.isSelected() ? 0 : 1);
        }else if(id==R.id.tv_again){
            callAgain();
        }else if(id==R.id.rl_good){
            submitEvaluate(1, channelName);
        }else if(id==R.id.rl_normal){
            submitEvaluate(2, channelName);
        }else if(id==R.id.rl_sad){
            submitEvaluate(3, channelName);
        }else if(id==R.id.img_close){
            finish();
        }
    }
}
