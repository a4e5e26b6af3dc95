/*
 * Opens a full-screen image browser through MNImageBrowser and lays a freshly inflated overlay
 * view over the images. showPhotos builds an optional post overlay (author, follow, like, comment
 * and chat) whose clicks go to an OnPhotoActionListener. show, showWithPageListener and
 * showWithFlag each delegate to showPhotos. showCallPhotos builds a call-button overlay whose
 * buttons are set from an asynchronous call-state request, and it plays videos through
 * VideoPlayerManager2 under the single key "photoViewManager". The singleton's context, listener
 * and position are shared across calls, and position is overwritten whenever a browser opens or
 * changes page.
 */
package app.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.SayuCallPriceiOS;
import com.eltalin.base.network.entity.dynamic.DynamicDetailBean;
import com.eltalin.base.widget.tui.TUIImageView;
import com.eltalin.imageloader.ImageLoaderUtils;

import app.route.UserNavigator;
import app.util.AnimationHelper;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util4.VideoPlayerManager2;

import java.util.ArrayList;
import java.util.List;

import browser.BrowserConfig;
import photo.PhotoItem;

import callback.BrowserLifecycleListener;
import callback.VideoViewProvider;

/**
 * The lint suppression covers setText calls that build page counters such as "3/5" by string
 * concatenation.
 */
@SuppressLint("SetTextI18n")
public class PhotoBrowser {
    /**
     * Keeps the Context passed to the most recent getInstance call. Each call returns this
     * instance and replaces its context with the argument.
     */
    public static PhotoBrowser instance;
    /**
     * Used to inflate each overlay, to start the browser and to create video player views, so it
     * must be able to do all three.
     */
    public Context context;
    /**
     * Replaced on every showPhotos call, including with null from the shortcut methods.
     */
    public OnPhotoActionListener listener;
    /**
     * Zero-based index of the page on screen, set when a browser opens and on every page change of
     * either kind of browser.
     */
    public int position;
    public PhotoBrowser(Context context) {
        this.context = context;
    }
    public static PhotoBrowser getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoBrowser(context);
        }
        // The context is replaced even when the instance already exists, so inflation and browser
        // launch use the latest caller's context instead of one kept from an earlier call.
        instance.context = context;
        return instance;
    }
    /**
     * Each callback receives the overlay view involved, so the implementer updates the icon or
     * count itself; this class never refreshes them after opening.
     */
    public interface OnPhotoActionListener {
        void onLikeClick(TextView view);
        void onCommentClick(DynamicDetailBean bean);
        void onChatClick(ImageView chatView);
        void onFollowClick(DynamicDetailBean bean,ImageView followView);
    }
    /**
     * Every index passed here is zero-based.
     */
    public interface OnPageListener {
        /**
         * 页码改变
         *
         * @param index
         */
        void onPageChanged(int index);

        /**
         * 图片浏览器显示
         * @param index
         */
        void onShown(int index);
        /**
         * 图片浏览器dismiss
         * @param index
         */
        void onDismissed(int index);
    }
    /**
     * 页码更新通用逻辑
     */
    private void updatePage(TextView titleTv, OnPageListener listener, int position) {
        // Storing the index lets onDismiss report the last page reached.
        this.position = position;
        if (titleTv != null) {
            // The total comes from the browser's own list, not the list captured at launch; page
            // index 2 of 5 images shows "3/5".
            titleTv.setText(position + 1 + "/" + com.maning.imagebrowserlibrary.MNImageBrowser.getImageList().size());
        }
        if (listener != null) {
            listener.onPageChanged(position);
        }
    }
    /**
     * Opens a plain browser with no post overlay, no listeners and the default animation flag.
     */
    public void show(View srcView, List<PhotoItem> imageList, int currentPosition) {
        showPhotos(srcView, imageList, currentPosition, null, false, null, false, null);
    }

    // Method to handle showing photos with dynamic detail
    public void showPhotos(
            View srcView,
            List<PhotoItem> imageList,
            int currentPosition,
            DynamicDetailBean bean,
            boolean zanTipsAble,
            OnPhotoActionListener listener,
            boolean isSelfDevelop,
            OnPageListener pageListener) {
        // The browser receives imageList through a cast to ArrayList, so callers must pass an
        // ArrayList or the launch throws ClassCastException. A null listener hides the whole post
        // overlay even when a bean is given.
        this.listener = listener;

        // Inflate the layout for photo view
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_photo_view, null);

        // Find views
        TextView titleTv = inflate.findViewById(R.id.title_tv);
        ImageView ivAvatar = inflate.findViewById(R.id.iv_avatar);
        TextView tvNickName = inflate.findViewById(R.id.tv_nickname);
        ImageView ivFollow = inflate.findViewById(R.id.iv_follow);
        ConstraintLayout layoutBottom = inflate.findViewById(R.id.layout_bottom);

        // Reset here because the singleton still holds the page index from any earlier browser.
        this.position = currentPosition;

        // Load user data and set up UI elements if bean and listener are set
        if (bean != null && this.listener != null) {
            ivAvatar.setVisibility(View.VISIBLE);
            // The avatar is loaded at 36 dp converted to pixels.
            ImageLoaderUtils.loadAvatar(ivAvatar.getContext(), bean.getAvatar(), ivAvatar, DisplayUtils.dpToPx(36.0F));
            ivAvatar.setOnClickListener(v -> {
                onAvatarClick(bean, v);
            });

            tvNickName.setVisibility(View.VISIBLE);
            tvNickName.setText(bean.getNickName());

            ivFollow.setVisibility(View.VISIBLE);
            // The icon reflects the follow state at opening time only.
            ivFollow.setImageResource(bean.isFollow() ? R.mipmap.icon_photo_detail_followed : R.mipmap.icon_photo_detail_follow);
            ivFollow.setOnClickListener(v -> {
                onFollowClick(bean, listener, ivFollow, v);
            });

            layoutBottom.setVisibility(View.VISIBLE);

            // Set up Like button
            TextView tvLike = inflate.findViewById(R.id.tv_like);
            // Counts above 99 are capped: 150 shows "99+", 99 shows "99".
            tvLike.setText(bean.getLikeCount() > 99 ? "99+" : String.valueOf(bean.getLikeCount()));
            tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(bean.isLike() ? R.mipmap.icon_dynamic_zan_like : R.mipmap.icon_photo_detail_zan, 0, 0, 0);
            tvLike.setOnClickListener(v -> {
                onLikeClick(listener, tvLike, v);
            });

            // The tip's visibility depends only on zanTipsAble, inside the overlay branch.
            inflate.findViewById(R.id.tv_zan_tip).setVisibility(zanTipsAble ? View.VISIBLE : View.GONE);

            // Set up Comment button
            TextView tvComment = inflate.findViewById(R.id.tv_comment);
            tvComment.setText(bean.getCommentCount() <= 99 ? String.valueOf(bean.getCommentCount()) : "99+");
            tvComment.setOnClickListener(v -> {
                onCommentClick(listener, bean, v);
            });

            // Set up Chat button
            ImageView ivChat = inflate.findViewById(R.id.iv_chat);
            ivChat.setOnClickListener(v -> {
                onChatClick(listener, ivChat, v);
            });

            TextView tvContent = inflate.findViewById(R.id.tv_dynamic_text);
            tvContent.setText(bean.getContent());
        } else {
            ivAvatar.setVisibility(View.GONE);
            tvNickName.setVisibility(View.GONE);
            ivFollow.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
        }

        // Set up page title
        titleTv.setText(currentPosition + 1 + "/" + imageList.size());

        // Configure image browser
        com.maning.imagebrowserlibrary.MNImageBrowser.with(context).setTransformType(BrowserConfig.TransformType.Transform_RotateDown)//设置切换动画
                .setIndicatorType(BrowserConfig.IndicatorType.Indicator_Number)//设置指示器
                .setIndicatorHide(false)
                .setCustomShadeView(inflate)//添加一个自定义View到ImageView上，这里可以添加一个进度条或者其他等
                .setCustomProgressViewLayoutID(R.layout.layout_load_progress)//设置网络图片加载进度图
                .setCurrentPosition(currentPosition)//设置初始大图浏览的位置
                .setImageEngine(new PhotoImageLoader())//网络图片加载
                .setImageList((ArrayList<PhotoItem>) imageList)//设置图片链接地址(数组形式)
                .setScreenOrientationType(BrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setOnLongClickListener((activity, longClickView, position, mediaUrl) -> {
                    // Handle item long click
                    onItemLongClick(activity, longClickView, position, mediaUrl);
                })
                .setOnPageChangeListener(p -> updatePage(titleTv, pageListener, p))//页码改变回调
                .setFullScreenMode(false)
                .setActivityOpenAnime(R.anim.mn_browser_enter_anim)
                .setActivityExitAnime(R.anim.mn_browser_exit_anim)
                .setOpenPullDownFinish(false)
                .setOnActivityLifeListener(new BrowserLifecycleListener() {
                    // No video provider is set in this browser, so create, pause and resume need
                    // no work; only dismissal is reported.
                    @Override
                    public void onCreate() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onResume() {
                    }

                    @Override
                    public void onDismiss() {
                        // Reports the position field, which updatePage keeps at the last page
                        // shown.
                        if (pageListener != null) {
                            pageListener.onDismissed(position);
                        }
                    }
                })
                .show(srcView, isSelfDevelop);//开始跳转并且设置图片浏览器显示的动画起始位置

        // Runs right after the launch call, while position still equals currentPosition.
        if (pageListener != null) {
            pageListener.onShown(position);
        }
    }

    /**
     * Opens a plain browser that reports page changes, opening and dismissal to the given
     * listener.
     */
    public  void showWithPageListener(View srcView, List<PhotoItem> imageList, int currentPosition, OnPageListener listener) {
        showPhotos(        srcView,imageList, currentPosition, null, false, null, false, listener);
    }

    /**
     * Opens a plain browser, passing isSelfDevelop to the browser's show call as its second
     * argument.
     */
    public void showWithFlag(View srcView, List<PhotoItem> imageList, int currentPosition, boolean isSelfDevelop) {
        showPhotos(        srcView,imageList, currentPosition, null, false, null, isSelfDevelop, null);
    }
    /**
     * The numeric user id is converted to a string for the profile route.
     */
    public static void onAvatarClick(DynamicDetailBean bean,View v) {
        UserNavigator.openPersonalDetail(String.valueOf(bean.getUserId()));
    }
    /**
     * The flag is read at click time, so once the bean reports a follow, later taps are ignored
     * here; unfollowing is never forwarded.
     */
    public static void onFollowClick(DynamicDetailBean bean,OnPhotoActionListener listener, ImageView ivFollow,View v) {
        if (!bean.isFollow()) {
            listener.onFollowClick(bean, ivFollow);
        }
    }
    /**
     * Like, comment and chat taps are forwarded unchanged; showPhotos only wires these when the
     * listener is non-null.
     */
    public static void onLikeClick(OnPhotoActionListener listener, TextView tvLike,View v) {
        listener.onLikeClick(tvLike);
    }
    public static void onCommentClick(OnPhotoActionListener listener, DynamicDetailBean bean,View v) {
        listener.onCommentClick(bean);
    }
    public static void onChatClick(OnPhotoActionListener listener, ImageView ivChat,View v) {
        listener.onChatClick(ivChat);
    }
    public static void onItemLongClick(FragmentActivity activity, View longClickView, int position, String mediaUrl) {
        // Long click does nothing
    }

    /**
     * 实时更新页码
     */
    private void updateCounter(TextView titleTv, int position) {
        // Same counter logic as updatePage but with no page listener; index 0 of 4 images shows
        // "1/4".
        this.position = position;
        //需要更新标题和页码
        if (titleTv != null) {
            titleTv.setText(position + 1 + "/" + com.maning.imagebrowserlibrary.MNImageBrowser.getImageList().size());
        }
    }
    /**
     * Opens the browser with an overlay of call buttons for the user accid, and plays video items
     * through a shared player. imageList must be an ArrayList because of the cast in the builder
     * chain.
     */
    public void showCallPhotos(FragmentActivity activity,String accid,View srcView, List<PhotoItem> imageList, int currentPosition) {

        //自定义布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_can_call_photo_view, null);
        TextView titleTv = inflate.findViewById(R.id.title_tv);
        ImageView ivFreeVoice = inflate.findViewById(R.id.iv_free_voice); // 免费语音
        ImageView ivFreeVideo = inflate.findViewById(R.id.iv_free_video); // 免费视频

        // 视频
        FrameLayout llCallVideo = inflate.findViewById(R.id.ll_call_video);
        // Both call buttons start the call and then close the browser.
        llCallVideo.setOnClickListener(v -> {
            startVideoCall(activity,accid,v);
        });

        // 语音
        TextView tvVoicePrice = inflate.findViewById(R.id.tv_voice_price);
        FrameLayout llCallVoice = inflate.findViewById(R.id.ll_call_voice);
        TextView tvVideoPrice = inflate.findViewById(R.id.tv_video_price);
        llCallVoice.setOnClickListener(v -> {
            startVoiceCall(activity,accid,v);
        });

        // Overwrites the singleton position left by any earlier browser.
        position = currentPosition;

        // Call buttons are hidden at once for the user's own accid; for anyone else they keep the
        // layout's visibility until the request answers.
        if(!UserCache.getAccid().equals(accid)){
            // Only onSuccess is overridden, so the buttons are changed only when a call state
            // arrives.
            BizLayer.getInstance().getCallModule().getCallState(accid, new AresSubscriber<SayuCallPriceiOS>() {
                @Override
                public void onSuccess(SayuCallPriceiOS callState) {
                    // Video wins when both are offered: with showVideo and showVoice both true,
                    // only the video button appears.
                    if (callState.isShowVideo() || callState.isShowVoice()) {
                        if (callState.isShowVideo()) {
                            llCallVideo.setVisibility(View.VISIBLE);
                            llCallVoice.setVisibility(View.GONE);
                            // The price text is set first and is replaced by the free label when
                            // the call is free.
                            tvVideoPrice.setText(callState.getVideo());
                            ivFreeVideo.clearAnimation(); // 清除之前的动画
                            ivFreeVoice.clearAnimation();
                            if (callState.isFree()) {
                                ivFreeVideo.setVisibility(View.VISIBLE);
                                // The free badge bounces only on the button being shown.
                                AnimationHelper.getInstance().startBounceAnimation(ivFreeVideo);
                                tvVideoPrice.setText("免费");
                            } else {
                                ivFreeVideo.setVisibility(View.GONE);
                            }
                            // The voice badge is hidden so only one free badge can be visible.
                            ivFreeVoice.setVisibility(View.GONE);
                        } else if (callState.isShowVoice()) {
                            llCallVideo.setVisibility(View.GONE);
                            llCallVoice.setVisibility(View.VISIBLE);
                            // Voice branch mirrors the video one: price first, free label and
                            // bouncing badge if free.
                            tvVoicePrice.setText(callState.getVoice());
                            ivFreeVideo.clearAnimation(); // 清除之前的动画
                            ivFreeVoice.clearAnimation();
                            if (callState.isFree()) {
                                ivFreeVoice.setVisibility(View.VISIBLE);
                                AnimationHelper.getInstance().startBounceAnimation(ivFreeVoice);
                                tvVoicePrice.setText("免费");
                            } else {
                                ivFreeVoice.setVisibility(View.GONE);
                            }
                            // The video badge is hidden so only one free badge can be visible.
                            ivFreeVideo.setVisibility(View.GONE);
                        }
                    } else {
                        // Neither call type offered, so both buttons are hidden.
                        llCallVoice.setVisibility(View.GONE);
                        llCallVideo.setVisibility(View.GONE);
                    }
                }
            });
        }else {
            llCallVoice.setVisibility(View.GONE);
            llCallVideo.setVisibility(View.GONE);
        }

        // Set once here because the page-change callback only fires on later changes; opening at
        // index 2 of 3 shows "3/3".
        titleTv.setText((currentPosition + 1) + "/" + imageList.size());

        com.maning.imagebrowserlibrary.MNImageBrowser.with(context).setTransformType(BrowserConfig.TransformType.Transform_RotateDown)//设置切换动画
                .setIndicatorType(BrowserConfig.IndicatorType.Indicator_Number)//设置指示器
                .setIndicatorHide(false)
                .setCustomShadeView(inflate)//添加一个自定义View到ImageView上，这里可以添加一个进度条或者其他等
                .setCustomProgressViewLayoutID(R.layout.layout_load_progress)//设置网络图片加载进度图
                .setCurrentPosition(currentPosition)//设置初始大图浏览的位置
                .setImageEngine(new PhotoImageLoader())//网络图片加载
                .setImageList((ArrayList<PhotoItem>) imageList)//设置图片链接地址(数组形式)
                .setScreenOrientationType(BrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setOnLongClickListener((activity1, longClickView, position, mediaUrl) -> {
                    // Handle item long click
                    onVideoLongPress(activity1, longClickView, position, mediaUrl);
                })
                .setOnPageChangeListener(p -> updateCounter(titleTv, p))//页码改变回调
                .setFullScreenMode(false)
                .setActivityOpenAnime(R.anim.mn_browser_enter_anim)
                .setActivityExitAnime(R.anim.mn_browser_exit_anim)
                .setOpenPullDownFinish(false)
                .setOnActivityLifeListener(new BrowserLifecycleListener() {
                    // Nothing is needed at creation; playback is handled by the video provider.
                    @Override
                    public void onCreate() {
                    }

                    // Every player call in this browser uses the same key, so pause, resume and
                    // release act on the player handed out by createVideoView.
                    @Override
                    public void onPause() {
                        VideoPlayerManager2.getInstance().pause("photoViewManager");
                    }

                    @Override
                    public void onResume() {
                        VideoPlayerManager2.getInstance().resume("photoViewManager");
                    }

                    @Override
                    public void onDismiss() {
                        // Resetting the sound flag makes the next browser's videos start muted;
                        // the player is then released.
                        CacheStore.getInstance().put("isHaveVideoSound", false);
                        VideoPlayerManager2.getInstance().release("photoViewManager");
                    }
                }).setVideoViewProvider(new VideoViewProvider() {
                    // Volume starts at full and is only corrected from the saved sound flag when
                    // the controller view is found; without it the video stays at full volume.
                    @Override
                    public View createVideoView(String url) {
                        PlayerView playerView = VideoPlayerManager2.getInstance().getPlayerView(context, url, "photoViewManager");
                        playerView.getPlayer().setVolume(1.0f);
                        playerView.setUseController(true);
                        playerView.showController();
                        // The mute button is looked up inside the controller found by the player
                        // library's own controller id.
                        PlayerControlView playerControlView = playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller);
                        if (playerControlView != null) {
                            TUIImageView ivMute = playerControlView.findViewById(R.id.iv_mute);
                            // The flag defaults to false, so videos start muted unless the user
                            // turned sound on earlier in this browser session.
                            if (CacheStore.getInstance().get("isHaveVideoSound", false)) {
                                ivMute.setSelected(true);
                                playerView.getPlayer().setVolume(1.0f);
                            } else {
                                ivMute.setSelected(false);
                                playerView.getPlayer().setVolume(0.0f);
                            }
                            // Each created view gets its own mute handler bound to its own player.
                            ivMute.setOnClickListener(v -> toggleSound(ivMute,playerView,v));
                        }
                        return playerView;
                    }

                    @Override
                    public void releaseVideoView(View view) {
                        // Releases the keyed player whichever view is passed in.
                        VideoPlayerManager2.getInstance().release("photoViewManager");
                    }
                }).show(srcView, false);//开始跳转并且设置图片浏览器显示的动画起始位置
    }

    /**
     * Selected means sound on; selection is flipped first, then volume and the saved flag follow
     * it, so later videos open with the same choice.
     */
    private void  toggleSound(TUIImageView ivMute,PlayerView playerView,View v){
        ivMute.setSelected(!ivMute.isSelected());
        if (ivMute.isSelected()) {
            playerView.getPlayer().setVolume(1.0f);
            CacheStore.getInstance().put("isHaveVideoSound", true);
        } else {
            playerView.getPlayer().setVolume(0.0f);
            CacheStore.getInstance().put("isHaveVideoSound", false);
        }
    }
    public static void onVideoLongPress(FragmentActivity activity, View longClickView, int position, String mediaUrl) {
        // Long click does nothing
    }
    /**
     * The call service is looked up through ARouter, then the browser is closed after the call is
     * requested.
     */
    public static void  startVideoCall(FragmentActivity activity,String accid,View v){
        ARouter.getInstance().navigation(ICallService.class).callVideo(activity, accid, 7);
        com.maning.imagebrowserlibrary.MNImageBrowser.finishImageBrowser();
    }

    /**
     * Same flow as startVideoCall, but starting a voice call.
     */
    public static void startVoiceCall(FragmentActivity activity,String accid,View v){
        ARouter.getInstance().navigation(ICallService.class).callVoice(activity, accid, 7);
        com.maning.imagebrowserlibrary.MNImageBrowser.finishImageBrowser();
    }
}
