/*
 * Shows an invitation card for one user read from the "data" argument. The card shows either a
 * video from VideoPlayerManager2 or an avatar image, plus the nickname, gender and age, price per
 * minute and tips. The refresh button fetches another entity and redraws the card through
 * refreshData, resetting the greeting button. The greeting button sends a greeting for the current
 * card and then disables itself. The two dial buttons start a video call to the current entity's
 * uid through the ICallService found by ARouter and then dismiss. The player taken under the
 * "invitationVideoDialogFragment" tag is released in onDestroyView.
 */
package app.dialog5;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.R;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.InvitationVideoEntity;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.tui.TUIImageView;
import com.eltalin.base.widget.tui.TUILinearLayout;
import com.eltalin.base.widget.tui.TUIView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util4.VideoPlayerManager2;

public class InvitationVideoDialog2 extends BaseDialog {

    public CardView cardView;
    public FrameLayout videoContainer;
    public RoundImageView avatarView;
    public TextView nicknameView;
    public ImageView closeView;
    public GenderAgeView genderAgeView;
    public TUILinearLayout onlineStateLayout;
    public TUIView onlinePointView;
    public TextView onlineTextView;
    public TextView priceView;
    public TextView hintView;
    public LinearLayout contentLayout;
    public ImageView dialNormallyView;
    public ImageView dialPrivateView;
    public TUILinearLayout sayHiLayout;
    public TUIImageView sayHiFlagView;
    public TUILinearLayout refreshLayout;
    public TUIImageView sayHiRefreshView;
    /**
     * The card currently shown; refresh replaces it, so the dial and greeting handlers always act
     * on the latest user. A uid of 0 is treated as no user.
     */
    public InvitationVideoEntity entity;

    @Override
    public void bindView(View view) {
        Bundle data = getArguments();
        entity = (InvitationVideoEntity) data.getSerializable("data");
        // The check runs before initView, so an empty entity closes the dialog without touching
        // any view.
        if (entity == null || entity.getUid() == 0) {
            dismissAllowingStateLoss();
            return;
        }

        initView();


        // Each tap requests a new entity with the fixed arguments "1" and "". Only a non-null
        // result with a non-zero uid replaces the card; anything else keeps the current card and
        // shows a no-more-data toast.
        refreshLayout.setOnClickListener(v -> {
            // 获取新数据
            BizLayer.getInstance().getSayuModule().getInvitationVideoData("1", "", new AresSubscriber<InvitationVideoEntity>() {
                @Override
                public void onSuccess(InvitationVideoEntity data) {
                    if (data != null) {
                        if (data.getUid() != 0) {
                            entity = data;
                            refreshData();
                            // The greeting state is reset because the new card belongs to a user
                            // who has not been greeted from this dialog.
                            sayHiFlagView.setSelected(false);
                            sayHiFlagView.setEnabled(true);
                        } else {
                            ToastUtil.showMessage("没有更多数据了~");
                        }
                    } else {
                        ToastUtil.showMessage("没有更多数据了~");
                    }
                }
            });


        });

        closeView.setOnClickListener(v -> dismissAllowingStateLoss());

        // The uid is passed as a decimal string; the dialog closes right after starting the call.
        dialNormallyView.setOnClickListener(v -> {
            ARouter.getInstance()
                    .navigation(ICallService.class)
                    .callVideo(mActivity, entity.getUid() + "", 17);
            dismissAllowingStateLoss();
        });

        // Same call as the normal dial with an extra true argument.
        dialPrivateView.setOnClickListener(v -> {
            ARouter.getInstance()
                    .navigation(ICallService.class)
                    .callVideo(mActivity, entity.getUid() + "", 17, true);
            dismissAllowingStateLoss();
        });

        sayHiLayout.setOnClickListener(v -> {
            // The flag view's enabled state doubles as an already-greeted marker: success disables
            // it, and only a refresh enables it again.
            if (!sayHiFlagView.isEnabled()) {
                return;
            }
            BizLayer.getInstance().getSayuModule().sayHiVideoShow(entity.getUid() + "", new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                    ToastUtil.showMessage("打招呼成功！");
                    // Selected marks the flag as greeted, while disabled makes later taps return
                    // early.
                    sayHiFlagView.setSelected(true);
                    sayHiFlagView.setEnabled(false);
                }
            });
        });

        // Draws the initial entity only after every listener is in place.
        refreshData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_invitation_video;
    }

    public final void initView() {
        videoContainer = findViewById(R.id.fl_video_view);
        nicknameView = findViewById(R.id.tv_nickname);
        closeView = findViewById(R.id.iv_close);
        genderAgeView = findViewById(R.id.genderAgeView);
        onlineStateLayout = findViewById(R.id.ll_online_state);
        onlinePointView = findViewById(R.id.v_point);
        onlineTextView = findViewById(R.id.tv_online_text);
        priceView = findViewById(R.id.tv_price);
        hintView = findViewById(R.id.tv_hint_text);
        contentLayout = findViewById(R.id.linearLayout);
        dialNormallyView = findViewById(R.id.iv_dial_normally);
        dialPrivateView = findViewById(R.id.iv_dial_private);
        sayHiLayout = findViewById(R.id.ll_say_hi);
        sayHiFlagView = findViewById(R.id.iv_say_hi_flag);
        refreshLayout = findViewById(R.id.ll_refresh);
        sayHiRefreshView = findViewById(R.id.iv_say_hi_refresh);
        cardView = findViewById(R.id.cv_card);
        avatarView = findViewById(R.id.riv_avatar);
    }

    /**
     * An empty video URL falls back to the avatar; this decides the media for both the first
     * entity and each refreshed one.
     */
    public final void refreshData() {
        if (TextUtils.isEmpty(entity.getVideoUrl())) {
            showAvatar();
        } else {
            showVideo();
        }

        nicknameView.setText(entity.getNickName());
        genderAgeView.setGenderAndAge(entity.getGender(), entity.getAge());
        // A tariff of 30, for example, shows as "30/分钟".
        priceView.setText(entity.getVoiceTariff() + "/分钟");
        hintView.setText(entity.getCardTips());
    }

    public final void showVideo() {
        // The tag passed here is the one released in onDestroyView, so both must stay in step.
        View view = VideoPlayerManager2.getInstance()
                .getPlayerView(getContext(), entity.getVideoUrl(), "invitationVideoDialogFragment");

        // An Android view that still has a parent cannot be added to another one, so the player is
        // detached first; removeAllViews clears every child of that old parent, not only the
        // player.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeAllViews();
        }

        // Clearing the container keeps exactly one player view in it across refreshes.
        videoContainer.removeAllViews();
        videoContainer.addView(view);
        // 之前显示头像时容器被隐藏，这里需重新显示
        videoContainer.setVisibility(View.VISIBLE);

        avatarView.setVisibility(View.GONE);
    }

    public final void showAvatar() {
        // Hiding the container stops a previous user's video from showing behind the avatar;
        // showVideo makes it visible again.
        videoContainer.setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadImageBasic(getContext(), entity.getAvatar(), avatarView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放视频播放器
        VideoPlayerManager2.getInstance().release("invitationVideoDialogFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params = window.getAttributes();
            params.gravity = getGravity();
            // The dimension is in pixels and is truncated by the int cast.
            params.width = (int) getContext().getResources().getDimension(R.dimen.dp_300);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}
