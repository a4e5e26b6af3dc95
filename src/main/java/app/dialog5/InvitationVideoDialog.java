/*
 * Shows an invitation card for a video call, built from the InvitationVideoEntity passed under
 * "data". bindView quits on missing data. Otherwise it runs initView to look up views, wires the
 * close and both dial buttons, then runs bindInfo to fill the fields and show either a video or an
 * avatar. The video comes from VideoPlayerManager2 under the key "invitationVideoDialogFragment",
 * and onDestroyView releases that same key. Both dial buttons call callVideo on ICallService
 * through ARouter with the uid as a string, then dismiss.
 */
package app.dialog5;

import android.app.Dialog;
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
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.sayu.InvitationVideoEntity;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.tui.TUILinearLayout;
import com.eltalin.base.widget.tui.TUIView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util4.VideoPlayerManager2;

public class InvitationVideoDialog extends BaseDialog {


    public ImageView closeIcon;
    public CardView cardView;
    public GenderAgeView genderAge;
    public TextView priceText;
    public TUILinearLayout onlineStateLayout;
    public TUIView onlinePoint;
    public TextView onlineText;
    public FrameLayout videoContainer;
    public RoundImageView avatarView;
    public TextView nickname;
    public TextView hintText;
    public LinearLayout contentLayout;
    public TextView dialNormallyView;
    public LinearLayout dialPrivateView;
    public InvitationVideoEntity invitation;


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_conversation_video;
    }

    @Override
    public void bindView(View view) {
        invitation = (InvitationVideoEntity) getArguments().getSerializable("data");
        // A null entity or a uid of 0 closes the dialog before initView. The view fields stay null
        // and no listeners are set.
        if(invitation == null || invitation.getUid() == 0){
            dismissAllowingStateLoss();
            return;
        }
        // Must come before the listeners and bindInfo, since both read the fields it fills.
        initView();
        closeIcon.setOnClickListener(v -> dismissAllowingStateLoss());
        dialNormallyView.setOnClickListener(v -> {
            ARouter.getInstance().navigation(ICallService.class).callVideo(mActivity,invitation.getUid() + "",18);
            dismissAllowingStateLoss();
        });
        dialPrivateView.setOnClickListener(v ->{
            // Same call as normal dialing with an extra true argument.
            ARouter.getInstance().navigation(ICallService.class).callVideo(mActivity,invitation.getUid()+"",18,true);
            dismissAllowingStateLoss();
        });
        bindInfo();
    }

    /**
     * Uses the dialog's own findViewById rather than the view passed to bindView, and casts each
     * result to the field's type.
     */
    public final void initView() {
        videoContainer = (FrameLayout) findViewById(R.id.fl_video_view);
        nickname = (TextView) findViewById(R.id.tv_nickname);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        genderAge = (GenderAgeView) findViewById(R.id.genderAgeView);
        onlineStateLayout = (TUILinearLayout) findViewById(R.id.ll_online_state);
        onlinePoint = (TUIView) findViewById(R.id.v_point);
        onlineText = (TextView) findViewById(R.id.tv_online_text);
        priceText = (TextView) findViewById(R.id.tv_price);
        hintText = (TextView) findViewById(R.id.tv_hint_text);
        contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
        dialNormallyView = (TextView) findViewById(R.id.iv_dial_normally);
        dialPrivateView = (LinearLayout) findViewById(R.id.iv_dial_private);
        cardView = (CardView) findViewById(R.id.cv_card);
        avatarView = (RoundImageView) findViewById(R.id.riv_avatar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The key must match the one passed to getPlayerView in showVideo, or the manager's player
        // for this dialog is not released.
        VideoPlayerManager2.getInstance().release("invitationVideoDialogFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Sets a half dim behind the dialog and applies it. It then rereads the attributes
            // before setting gravity, the dp_300 width and a wrapping height.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = (int) (getContext().getResources().getDimension(R.dimen.dp_300) );
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Unlike the other dialogs here, a tap outside closes this one.
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void showAvatar() {
        videoContainer.setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadImageBasic(getContext(), invitation.getAvatar(), avatarView);
    }

    public final void showVideo() {
        PlayerView playerView = VideoPlayerManager2.getInstance()
                .getPlayerView(getContext(), invitation.getVideoUrl(), "invitationVideoDialogFragment");
        // The manager may hand back a player view that is already attached elsewhere. Its old
        // parent is emptied, removing all of that parent's children, because a view with a parent
        // cannot be added again.
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeAllViews();
        }
        videoContainer.removeAllViews();
        videoContainer.addView(playerView);
        Player player = playerView.getPlayer();
         // getPlayer can be null, in which case the volume is left unset.
         if(player != null){
            player.setVolume(1.0f);
         }

        avatarView.setVisibility(View.GONE);
    }

    public final void bindInfo() {
        // An empty or null video URL shows the avatar; otherwise the video is shown.
        if (TextUtils.isEmpty(invitation.getVideoUrl())) {
            showAvatar();
        } else {
            showVideo();
        }
        nickname.setText(invitation.getNickName());
        genderAge.setGenderAndAge(invitation.getGender(), invitation.getAge());
        // Shows the voice tariff followed by a per-minute suffix, so 30 shows "30/分钟".
        priceText.setText(invitation.getVoiceTariff() + "/分钟");
        hintText.setText(invitation.getCardTips());
    }
}
