/*
 * Shows one dynamic post with its author header, its text, images, video or voice body, like and
 * not-like counts, a paged comment list and a separate good-comment list, and lets the user
 * comment, reply, like, follow, pin, change visibility or delete. installViews wires views, both
 * comment adapters, the scroll and send listeners and three RxBus subscriptions. onResume then
 * calls fetchDetailAndNotifyUpdate(800), which stores detailBean and has refreshDetail rebuild the
 * body, while loadDynamicAndComments and loadGoodCommentList fill the lists. Click handlers set
 * replyType, replyEntity and replyComment, and sendReply reads them. Most server actions wait one
 * second, refetch the detail with a command code and post a DynamicDataUpdateEvent so other
 * screens can sync.
 */
package com.eltalin.moduledynamic.dynamic;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.dynamic.CommentDetailListEntity;
import com.eltalin.base.network.entity.dynamic.CommentInfo;
import com.eltalin.base.network.entity.dynamic.DynamicDetailBean;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.richtext.EmojiTextView;
import com.eltalin.base.rxbus.dynamic.AtPeopleEvent;
import com.eltalin.base.rxbus.dynamic.DynamicDataUpdateEvent;
import com.eltalin.base.rxbus.dynamic.NoInterestedEvent;
import com.eltalin.base.rxbus.dynamic.SetVisibleTypeEvent;
import com.eltalin.base.rxbus.dynamic.ShareDynamicEvent;
import com.eltalin.base.rxbus.user.FollowStatusChangeEvent;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.moduledynamic.widget.CustomJZVD;
import com.eltalin.moduledynamic.widget.DynamicVideoView;
import com.eltalin.moduledynamic.widget.EmojiPanelView;
import com.eltalin.network.response.HttpResponse;
import com.zhouwei.mzbanner.MZBannerView;

import app.analytics.AnalyticsTracker;
import app.audio2.AudioPlayerManager;
import app.banner3.StringBannerHolder;
import photo.PhotoItem;
import app.photo.PhotoBrowser;
import app.route.DynamicRouter;
import app.route.MessageRouter;
import app.route.UserNavigator;
import app.util.AppContextHolder;
import app.util.CacheStore;
import app.util.ClickUtils;
import app.util.CollectionUtils;
import app.util.Analytics;
import util.DimenUtils;
import app.util.DisplayUtils;
import app.util.StatusBarHelper;
import app.util.StringUtils;
import app.util4.UrlRouter;
import app.util4.ViewUtils;
import app.widget2.DialogHelper;
import dynamic.adapter.DynamicDetailAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through the ARouter path below. It implements AudioPlayerManager.PlayListener so that
 * startPlay, countDown and stopPlay drive the voice icon animation and the seconds label while a
 * voice dynamic plays.
 */
@Route(path = "/dinamic/DynamicDetailActivity")
@SuppressLint("SetTextI18n")
public class DynamicDetailActivity extends BaseActivity implements AudioPlayerManager.PlayListener {


    /**
     * Route parameter for ARouter injection. It is the id sent with every detail, reply, like and
     * visibility request, and it is also passed to both adapters through setPostId.
     */
    @Autowired
    String mDynamicId;

    /**
     * Read only by determineDynamicKind. When false, a video dynamic always uses the small-card
     * mode (videoMode 1) whatever its dimensions; when true, the aspect ratio picks mode 3 or 2.
     */
    @Autowired
    boolean isClickChild;

    /**
     * When true, initView opens the input panel 300 ms after setup. When false, it only clears the
     * input.
     */
    @Autowired
    boolean isShowKeyboard;

    /**
     * Any touch on it dismisses the emoji panel through onRootTouch. Its scroll offset fades the
     * title bar, but only in vertical-video mode.
     */
    private NestedScrollView scrollView;

    private LinearLayout titleLayout;
    private ImageView titleBackIcon;

    private RoundImageView headPhoto;
    private TextView userNameView;
    private ImageView nameMarkerIcon;
    private GenderAgeView genderView;
    private TextView followButton;
    private ImageView moreIcon;

    private TextView descView;

    /**
     * Emptied and refilled by initDetailContainer each time command 800 runs. contentView,
     * contentTextView, bannerView, standardVideo, smallVideo, smallVideoCard, voicePlayIcon and
     * voiceTimeView point into whichever layout was inflated last.
     */
    private FrameLayout detailContainer;

    /**
     * Text view inside the video layouts, filled by refreshDetail's video branches.
     */
    private EmojiTextView contentTextView;
    /**
     * Text view inside the text-and-image layout and the voice layout.
     */
    private EmojiTextView contentView;
    private CardView smallVideoCard;

    private ImageView not_like_iv;
    private ImageView like_iv;

    private TextView notLikeCountView;
    private TextView likeCountView;
    private TextView commentCountView;
    private RoundImageView liked_head_1;
    private RoundImageView liked_head_2;
    private RoundImageView liked_head_3;
    private TextView like_people_tv;
    private TextView newCommentView;

    private RecyclerView commentRecycler;
    /**
     * Paged list of all comments. Its load-more module calls loadNextPage, and toggleLike code 1
     * reads items from it by position.
     */
    private DynamicDetailAdapter commentAdapter;

    private LinearLayout goodCommentLayout;

    private RecyclerView goodCommentRecycler;
    /**
     * Same adapter class as commentAdapter but without paging. loadGoodCommentList replaces its
     * whole list, and toggleLike code 2 reads items from it.
     */
    private DynamicDetailAdapter goodCommentAdapter;
    private CustomJZVD standardVideo;
    private DynamicVideoView smallVideo;
    private MZBannerView<String> bannerView;

    private ImageView voicePlayIcon;
    private TextView voiceTimeView;

    private LinearLayout likedPeopleLayout;

    /**
     * Copied from detailBean at the start of every refreshDetail call: 0 or 1 text and images, 2
     * video, 3 voice. initDetailContainer, refreshDetail and onPause branch on it.
     */
    private int dynamicType;
    /**
     * Replaced on each successful detail fetch. Header binding, click handling, toggleLike,
     * sendReply and the update methods dereference it, so they rely on a fetch having succeeded
     * first.
     */
    private DynamicDetailBean detailBean;

    /**
     * Reloaded from R.anim.anim_scale_in before each start, so the like, not-like and comment-like
     * icons each get a fresh animation instance.
     */
    private Animation scaleAnimation;

    private EmojiPanelView emojiPanel;

    /**
     * URL of the first voice entry. onVoiceClick ignores taps while it is empty.
     */
    private String voiceUrl;

    /**
     * Chosen by determineDynamicKind: 1 small card, 2 standard player, 3 vertical full-width
     * player. isSmallVideo and isVerticalVideo test it, and the scroll listener only reacts in
     * mode 3.
     */
    private int videoMode;
    private TUITextView topicView;
    /**
     * Top-level comment being replied to. sendReply uses its replyId for reply types 1 and 2, and
     * its uid for type 1.
     */
    private CommentDetailListEntity replyEntity;
    /**
     * Nested reply being answered when replyType is 2. sendReply takes replyUid and the extra
     * notify uid from it, while the replyId still comes from replyEntity.
     */
    private CommentInfo replyComment;
    /**
     * A new instance is created on every startPlay call. stopPlay stops the latest one.
     */
    private TAnimationDrawable voiceAnimDrawable;
    /**
     * 0、评论动态
     * 1、回复评论
     * 2、回复评论下的回复
     */
    private int replyType;

    /**
     * Forwards the chosen visibility to changeVisibleType, which calls the server and then
     * refetches with command 803.
     */
    private void onSetVisibleType(SetVisibleTypeEvent event) {
        changeVisibleType(event.visibleType);
    }

    /**
     * Routes share-dialog actions: 605 deletes the dynamic, 602 and 603 both go to toggleTop, 600
     * follows and 601 unfollows the author, and 607 schedules a full reload. Any other code is
     * ignored.
     */
    private void onShareDynamicEvent(ShareDynamicEvent event) {
        switch (event.type) {
            case 605:// 删除
                deleteDynamic();
                break;
            case 602:
                toggleTop();
                break;
            case 603:
                toggleTop();
                break;
            case 600:// 关注
                followUser(true);
                break;
            case 601:// 取消关注
                followUser(false);
                break;
            case 607:// 数据有变化，重新拉取
                // Waits one second before reloadAll, as the other post-action refreshes in this
                // class do.
                new Handler().postDelayed(() -> reloadAll(), 1000);
                break;
        }
    }

    /**
     * Closes the screen as soon as the dynamic is marked not interesting.
     */
    private void onNoInterested(NoInterestedEvent event) {
        finish();
    }

    /**
     * Increments the page before loading. If that request fails, loadDynamicAndComments decrements
     * it again, so a retry asks for the same page. The call also refetches the detail, which
     * refreshes the comment count.
     */
    private void loadNextPage() {
        mCurrentPage += 1;
        loadDynamicAndComments();
    }

    /**
     * Tapping a comment row starts a reply to that comment (replyType 1).
     */
    private void onCommentItemClick(BaseQuickAdapter adapter, View view, int position) {
        replyToCommentItem(position);
    }

    /**
     * BaseQuickAdapter only delivers child clicks for ids registered with addChildClickViewIds in
     * initCommentList. A new clickable id must be added there too.
     */
    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_comment_like) {
            List<CommentDetailListEntity> data = commentAdapter.getData();
            if (CollectionUtils.isNotEmpty(data)) {
                CommentDetailListEntity dynamicItemInfo = data.get(position);
                if (dynamicItemInfo != null) {
                    // Code 1 makes toggleLike read the comment at this position from
                    // commentAdapter and send its replyId.
                    toggleLike(1, position, view);
                }
            }
        } else if (view.getId() == R.id.riv_head_photo || view.getId() == R.id.tv_dynamic_item_name) {
            //点击头像
            if (null != adapter && null != adapter.getData() && CollectionUtils.isNotEmpty(adapter.getData())) {
                // Logs the avatar or name click under the detail-page source label, then opens
                // that commenter's profile.
                CommentDetailListEntity entity = (CommentDetailListEntity) adapter.getData().get(position);
                if (null != entity) {
                    AnalyticsTracker.getInstance().trackUserClick(String.valueOf(entity.getUid()), entity.getNickName(), "动态详情页");
                    UserNavigator.openPersonalDetailFull(String.valueOf(entity.getUid()), 1, "动态");
                }
            }
        } else if (view.getId() == R.id.tv_dynamic_comment_detail) {
            replyToCommentItem(position);
        }
    }

    /**
     * Wraps each image URL in a PhotoItem and opens the photo browser at the tapped page. The
     * index matches because showBannerImages received the same detailBean.getImage() list.
     */
    private void onBannerClick(View view, int position) {
        List<String> images = detailBean.getImage();
        List<PhotoItem> photos = new ArrayList<>();
        for (String img : images) {
            photos.add(new PhotoItem(img));
        }
        PhotoBrowser.getInstance(AppContextHolder.getApplication()).show(view, photos, position);
    }

    /**
     * Set as the small video's full-screen click. It opens the detail route again for the same
     * mDynamicId through DynamicRouter.
     */
    private void openDynamicVideo() {
        DynamicRouter.openDynamicDetail(mDynamicId, true, false);
    }

    /**
     * Plays under the tag "dynamic_detail_activity". Progress then comes back through the
     * PlayListener callbacks, because refreshDetail registered this activity as a listener for
     * voice dynamics.
     */
    private void onVoiceClick(View view) {
        if (!TextUtils.isEmpty(voiceUrl)) {
            AudioPlayerManager.getInstance().play(this, "dynamic_detail_activity", voiceUrl);
        }
    }

    /**
     * Same as onCommentItemClick, but the reply target comes from the good-comment list.
     */
    private void onGoodCommentItemClick(BaseQuickAdapter adapter, View view, int position) {
        replyToGoodComment(position);
    }

    /**
     * Mirrors onCommentChildClick for the good-comment list. It passes toggle code 2 so toggleLike
     * reads from goodCommentAdapter, and it needs the same child ids registered in
     * initGoodCommentList.
     */
    private void onGoodCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_comment_like) {
            List<CommentDetailListEntity> data = goodCommentAdapter.getData();
            if (CollectionUtils.isNotEmpty(data)) {
                CommentDetailListEntity dynamicItemInfo = data.get(position);
                if (dynamicItemInfo != null) {
                    toggleLike(2, position, view);
                }
            }
        } else if (view.getId() == R.id.riv_head_photo || view.getId() == R.id.tv_dynamic_item_name) {
            //点击头像
            if (null != adapter && null != adapter.getData() && CollectionUtils.isNotEmpty(adapter.getData())) {
                CommentDetailListEntity entity = (CommentDetailListEntity) adapter.getData().get(position);
                if (null != entity) {
                    AnalyticsTracker.getInstance().trackUserClick(String.valueOf(entity.getUid()), entity.getNickName(), "动态详情页");
                    UserNavigator.openPersonalDetailFull(String.valueOf(entity.getUid()), 1, "动态");
                }
            }
        } else if (view.getId() == R.id.tv_dynamic_comment_detail) {
            replyToGoodComment(position);
        }
    }

    /**
     * 回复评论
     */
    private void replyToCommentItem(int position) {
        // Type 1 makes sendReply reply to this comment's replyId and notify its author. The
        // nickname shown in the panel is read from the same position again just below.
        replyEntity = commentAdapter.getItem(position);
        replyType = 1;
        CommentDetailListEntity entity = commentAdapter.getData().get(position);
        if (null != entity) {
            showInputPanel(entity.getNickName());
        }
    }

    /**
     * 回复神评
     */
    private void replyToGoodComment(int position) {
        // Unlike the comment-list version, this checks replyEntity for null before opening the
        // panel. replyType is still set to 1 even when the item is null.
        replyEntity = goodCommentAdapter.getItem(position);
        replyType = 1;
        if (replyEntity != null) {
            showInputPanel(replyEntity.getNickName());
        }
    }

    /**
     * isRapidClick drops repeated sends. Otherwise the text goes out together with every @-mention
     * the panel collected.
     */
    private void sendComment(String content) {
        if (ViewUtils.isRapidClick()) {
            return;
        }
        sendReply(content, emojiPanel.getAllAtPeoples());
    }

    /**
     * Returns false so the scroll view still handles the touch after the panel is dismissed.
     */
    private boolean onRootTouch(View view, MotionEvent event) {
        if (emojiPanel != null) {
            emojiPanel.simpleDismiss();
        }
        return false;
    }

    /**
     * Dialog for the user's own comment, reached from the long-press handlers.
     */
    private void showCommentMenu(String replyId) {
        DialogHelper.getInstance().showDeleteDialog(DynamicDetailActivity.this, replyId);
    }

    /**
     * Dialog for long presses on nested replies. It receives the reply id, the replier's uid and
     * the dynamic author's uid.
     */
    private void showReportComment(String replyId, int replyUid, int userId) {
        DialogHelper.getInstance().showDeleteCommentDialog(DynamicDetailActivity.this, replyId, replyUid, userId);
    }

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        // The progress indicator closes in onFinallyEnd whatever the outcome. Only success shows
        // the toast and finishes the activity.
        showMProgress();
        BizLayer.getInstance().getDynamicModule().deleteDynamic(mDynamicId, new AresSubscriber<Object>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object bean) {
                ToastUtil.showMessage("删除成功！");
                finish();
            }
        });
    }

    /**
     * 初始化评论列表
     */
    private void initCommentList() {
        // Sets up the paged comment list. Load-more calls loadNextPage, a row tap replies to the
        // row, the nested-reply listener below handles taps on replies inside a row, and a long
        // press opens the menu only for the user's own comments.
        commentRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        commentAdapter = new DynamicDetailAdapter();
        commentAdapter.setPostId(mDynamicId);
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        commentAdapter.setOnItemClickListener(this::onCommentItemClick);
        // Nested reply tap: replyType 2, with replyEntity as the parent row and replyComment as
        // the tapped reply. sendReply needs both.
        commentAdapter.setListener(new DynamicDetailAdapter.CommentActionListener() {
            @Override
            public void onCommentItemClick(int position, CommentInfo commentInfo) {
                //回复
                replyEntity = commentAdapter.getItem(position);
                replyType = 2;
                replyComment = commentInfo;
                showInputPanel(commentInfo.getNickName());
            }

            @Override
            public void onCommentItemLongClick(CommentInfo commentInfo) {
                //长按举报删除
                showReportComment(commentInfo.getReplyId(), commentInfo.getUid(), detailBean.getUserId());
            }
        });
        // Returning true consumes the long press only for the user's own comment. Other comments
        // return false and get no menu.
        commentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                String uid = UserCache.getAccid();
                CommentDetailListEntity commentDetailListEntity = commentAdapter.getData().get(position);
                // Prefixing "" turns the int uid into a string, so uid 42 compares equal to an
                // accid of "42".
                if (("" + commentDetailListEntity.getUid()).equals(uid)) {
                    //这是自己的评论
                    showCommentMenu(commentDetailListEntity.getReplyId());
                    return true;
                }
                return false;
            }
        });

        // These ids are the only child views whose clicks reach onCommentChildClick.
        commentAdapter.addChildClickViewIds(R.id.riv_head_photo, R.id.tv_dynamic_item_name, R.id.iv_comment_like, R.id.tv_dynamic_comment_detail);
        commentAdapter.setOnItemChildClickListener(this::onCommentChildClick);
    }

    /**
     * 列表上方动态信息更新
     */
    private void refreshDetail(int command) {
        // 动态类型
        dynamicType = detailBean.getDynamicType();
        // 0、1图文 2视频 3语音
        determineDynamicKind();
        switch (command) {
            case 800:
                // Must come first because it inflates the body layout and rebinds contentView,
                // bannerView and the player fields used by the steps below.
                initDetailContainer();
                updateFollowButton();
                bindHeader();
                updateTopicAndTime();
                updateLikeState();
                updateNotLikeState();
                updateCommentCount();
                updateLikedAvatars();

                // Any type other than 2 and 3 takes this text-and-image branch.
                if (dynamicType != 2 && dynamicType != 3) {
                    //图文
                    if (StringUtils.isNotEmpty(detailBean.getContent())) {
                        contentView.setVisibility(View.VISIBLE);
                        bindContentText(contentView);
                    } else {
                        contentView.setVisibility(View.GONE);
                    }
                    List<String> images = detailBean.getImage();
                    // With no images the method returns here, so the banner is never populated or
                    // shown. This is the last step of the 800 case, so nothing else is skipped.
                    if (CollectionUtils.isEmpty(images)) {
                        return;
                    }
                    if (null != detailBean.getImage() && !detailBean.getImage().isEmpty()) {
                        bannerView.setVisibility(View.VISIBLE);
                        showBannerImages(detailBean.getImage());
                    }
                } else if (dynamicType == 2) {
                    //视频
                    List<DynamicDetailBean.VideoBean> videos = detailBean.getVideo();
                    if (CollectionUtils.isEmpty(videos)) {
                        return;
                    }
                    // Only the first video is shown, and its dimensions drive sizing.
                    DynamicDetailBean.VideoBean videoBean = videos.get(0);
                    // Only the setting "all" (wifi and mobile data), or none, which counts as
                    // "all", sets the flag to true; "wifi" and "close" leave it false.
                    String video = CacheStore.getInstance().get("dynamic_video", "");
                    boolean is4gCanPlay = TextUtils.isEmpty(video) || "all".equals(video);
                    // WIFI_TIP_DIALOG_SHOWED and the display type set next are static Jzvd
                    // settings, so they apply to every Jzvd player in the process, not just this
                    // one.
                    Jzvd.WIFI_TIP_DIALOG_SHOWED = is4gCanPlay;
                    Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                    //如果是竖屏视频
                    if (isVerticalVideo()) {
                        // Vertical mode: the player's source and poster both come from the first
                        // video's URL, and the ratio fields receive the video's raw width and
                        // height.
                        standardVideo.setUp(videos.get(0).getUrl(), null, Jzvd.SCREEN_NORMAL);
                        if (shouldAutoPlay()) {
                            standardVideo.startVideo();
                        }
                        standardVideo.widthRatio = videoBean.getWidth();
                        standardVideo.heightRatio = videoBean.getHeight();
                        ImageLoadUtil.loadImageBasic(this, videos.get(0).getUrl(), standardVideo.posterImageView);

                        if (StringUtils.isNotEmpty(detailBean.getContent())) {
                            bindContentText(contentTextView);
                        }
                    } else if (isSmallVideo()) {
                        // Small-card sizing. A 1280×720 or square video gets screen width minus 30
                        // dp by 216 dp; a 720×1280 video gets 191 by 255 dp. Equal sides count as
                        // horizontal because the test is >=.
                        ViewGroup.LayoutParams layoutParams = smallVideoCard.getLayoutParams();
                        boolean isHorizontalVideo = videoBean.getWidth() >= videoBean.getHeight();
                        //如果是横屏或正方形视频
                        if (isHorizontalVideo) {
                            layoutParams.width = DisplayUtils.getDisplayWidth(this) - DimenUtils.dipToPx(this, 30);
                            layoutParams.height = DimenUtils.dipToPx(this, 216);

                        }
                        //如果是竖屏视频
                        else {
                            layoutParams.width = DimenUtils.dipToPx(this, 191);
                            layoutParams.height = DimenUtils.dipToPx(this, 255);
                        }

                        // The modified params are assigned back so the card is laid out with the
                        // new size.
                        smallVideoCard.setLayoutParams(layoutParams);

                        smallVideo.setUp(videos.get(0).getUrl(), null, Jzvd.SCREEN_NORMAL);
                        if (shouldAutoPlay()) {
                            smallVideo.startVideo();
                        }
                        ImageLoadUtil.loadImageBasic(this, videos.get(0).getUrl(), smallVideo.posterImageView);
                        if (StringUtils.isNotEmpty(detailBean.getContent())) {
                            contentTextView.setVisibility(View.VISIBLE);
                            bindContentText(contentTextView);
                        } else {
                            contentTextView.setVisibility(View.GONE);
                        }

                        // 点击全屏时
                        smallVideo.setOnScreenClickListener(this::openDynamicVideo);
                    } else {
                        // Standard mode (videoMode 2) gets the same setup as vertical mode. Only
                        // the inflated container and the scroll behaviour differ.
                        standardVideo.setUp(videos.get(0).getUrl(), null, Jzvd.SCREEN_NORMAL);
                        if (shouldAutoPlay()) {
                            standardVideo.startVideo();
                        }
                        standardVideo.widthRatio = videoBean.getWidth();
                        standardVideo.heightRatio = videoBean.getHeight();
                        ImageLoadUtil.loadImageBasic(this, videos.get(0).getUrl(), standardVideo.posterImageView);

                        if (StringUtils.isNotEmpty(detailBean.getContent())) {
                            bindContentText(contentTextView);
                        }
                    }

                } else if (dynamicType == 3) {
                    // Registers for playback callbacks each time a voice dynamic is fully rebuilt.
                    // onPause removes the listener only when the activity is finishing.
                    AudioPlayerManager.getInstance().addListener(this);
                    //语音
                    if (StringUtils.isNotEmpty(detailBean.getContent())) {
                        bindContentText(contentView);
                    }
                    // Only the first voice entry is used. A duration of 15 shows as "15s" until
                    // countDown updates it.
                    if (CollectionUtils.isNotEmpty(detailBean.getVoice())) {
                        voiceUrl = detailBean.getVoice().get(0).getUrl();
                        voiceTimeView.setText(detailBean.getVoice().get(0).getDuration() + "s");
                    }
                }
                break;
            // After a like toggle, the like icon, count and liked avatars refresh, but the body is
            // not rebuilt.
            case 801:
                updateLikeState();
                updateLikedAvatars();
                break;
            case 807:
                updateNotLikeState();
                break;
            case 802:
                updateCommentCount();
                break;
            case 806:
                updateCommentCount();
                break;
            case 803:
                updateTopicAndTime();
                break;
        }
    }

    /**
     * 初始化动态详情容器
     */
    private void initDetailContainer() {
        // Clearing first matters because every onResume runs command 800. Without it, layouts
        // would stack up in the container.
        detailContainer.removeAllViews();
        if (dynamicType == 0 || dynamicType == 1) {
            View postView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_detail_text_and_image, null);
            contentView = postView.findViewById(R.id.tv_dynamic_comment_detail);
            bannerView = postView.findViewById(R.id.banner_view);
            // initBanner reads bannerView's layout params, so bannerView has to be assigned first.
            initBanner();
            detailContainer.addView(postView);
        } else if (dynamicType == 2) {
            //视频
            if (isVerticalVideo()) {
                View videoView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_detail_video, null);
                contentTextView = videoView.findViewById(R.id.tv_dynamic_comment_detail);
                standardVideo = videoView.findViewById(R.id.jz_video_detail);
                if (standardVideo.posterImageView != null) {
                    standardVideo.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                detailContainer.addView(videoView);
                // The vertical layout starts with the black more-icon. The scroll listener swaps
                // it to white while the title is still transparent.
                moreIcon.setImageResource(R.mipmap.icon_black_more);

            } else if (isSmallVideo()) {
                View videoView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_detail_video_small, null);
                contentTextView = videoView.findViewById(R.id.tv_dynamic_comment_detail);
                smallVideo = videoView.findViewById(R.id.dynamic_small_video);
                if (smallVideo.posterImageView != null) {
                    smallVideo.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                smallVideoCard = videoView.findViewById(R.id.dynamic_small_video_card);
                detailContainer.addView(videoView);

            } else {
                View videoView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_detail_video, null);
                standardVideo = videoView.findViewById(R.id.jz_video_detail);
                if (standardVideo.posterImageView != null) {
                    standardVideo.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                contentTextView = videoView.findViewById(R.id.tv_dynamic_comment_detail);
                detailContainer.addView(videoView);
            }

        } else if (dynamicType == 3) {
            //语音
            View voiceView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_detail_voice, null);
            contentView = voiceView.findViewById(R.id.tv_dynamic_comment_detail);
            detailContainer.addView(voiceView);
            voicePlayIcon = voiceView.findViewById(R.id.voice_play_iv);
            voiceTimeView = voiceView.findViewById(R.id.voice_time_tv);
            // Only the voice layout's row starts playback, and onVoiceClick ignores it until
            // voiceUrl is set.
            LinearLayout voiceLayout = voiceView.findViewById(R.id.voice_layout);
            voiceLayout.setOnClickListener(this::onVoiceClick);
        }
    }

    /**
     * 初始化点赞神评列表
     */
    private void initGoodCommentList() {
        // Same wiring as initCommentList minus the load-more module. loadGoodCommentList always
        // replaces the whole list.
        goodCommentRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        goodCommentAdapter = new DynamicDetailAdapter();
        goodCommentAdapter.setPostId(mDynamicId);
        goodCommentRecycler.setAdapter(goodCommentAdapter);
        goodCommentAdapter.setOnItemClickListener(this::onGoodCommentItemClick);
        // Nested reply taps here set the same reply fields as in the main list, so sendReply
        // cannot tell which list the target came from.
        goodCommentAdapter.setListener(new DynamicDetailAdapter.CommentActionListener() {
            @Override
            public void onCommentItemClick(int position, CommentInfo commentInfo) {
                //回复
                replyEntity = goodCommentAdapter.getItem(position);
                replyType = 2;
                replyComment = commentInfo;

                showInputPanel(commentInfo.getNickName());
            }

            @Override
            public void onCommentItemLongClick(CommentInfo commentInfo) {
                //举报
                showReportComment(commentInfo.getReplyId(), commentInfo.getUid(), detailBean.getUserId());
            }
        });
        // Same own-comment check as the main list, but the item is read from goodCommentAdapter.
        goodCommentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                String uid = UserCache.getAccid();
                CommentDetailListEntity commentDetailListEntity = goodCommentAdapter.getData().get(position);
                if (("" + commentDetailListEntity.getUid()).equals(uid)) {
                    //这是自己的评论
                    showCommentMenu(commentDetailListEntity.getReplyId());
                    return true;
                }
                return false;
            }
        });

        goodCommentAdapter.addChildClickViewIds(R.id.riv_head_photo, R.id.tv_dynamic_item_name, R.id.iv_comment_like, R.id.tv_dynamic_comment_detail);
        goodCommentAdapter.setOnItemChildClickListener(this::onGoodCommentChildClick);
    }

    /**
     * 设置状态栏占位高度
     */
    private void adjustStatusBarPlaceholder() {
        // Sizes the status-bar placeholder to the real status bar height. The cast requires the
        // view's parent to be a LinearLayout.
        View statusbar_ic = findViewById(R.id.view_status);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusbar_ic.getLayoutParams();
        linearParams.height = StatusBarHelper.getStatusBarHeight(this);
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        statusbar_ic.setLayoutParams(linearParams);
    }

    // 是否自动播放
    private boolean shouldAutoPlay() {
        // Returns true in every case, so each video branch in refreshDetail starts playback right
        // after setUp.
        return true;
    }

    /**
     * 现在是否是的竖屏视频
     */
    private boolean isVerticalVideo() {
        // Mode 3 is set only when isClickChild is true and height/width exceeds 1.
        return videoMode == 3;
    }

    /**
     * 现在是否是的小屏视频
     */
    private boolean isSmallVideo() {
        // Mode 1 is set whenever isClickChild is false.
        return videoMode == 1;
    }

    /**
     * Called as playback counts down. Only the remaining seconds are shown; url and position are
     * not used.
     */
    @Override
    public void countDown(final String url, final int position, final int time) {
        voiceTimeView.setText(time + "s");
    }

    /**
     * A single image disables both looping and the indicator. A list of 3 enables both because
     * size != 1.
     */
    private void showBannerImages(List<String> list) {
        bannerView.setIndicatorPadding(0, 0, 0, DisplayUtils.dipToPx(1));
        bannerView.setPages(list, StringBannerHolder::new);
        // 设置是否可以循环轮播
        bannerView.setCanLoop(list.size() != 1);
        // 设置指示器是否显示
        bannerView.setIndicatorVisible(list.size() != 1);
    }

    /**
     * 发表回复
     *
     * @param content 内容
     * @param atPeoples 被@的人
     */
    public void sendReply(String content, List<AtPeopleEvent> atPeoples) {
        int replyUid = detailBean.getUserId();
        String replyId = null;
        List<Integer> notifyUids = new ArrayList<>();
        notifyUids.add(detailBean.getUserId());

        switch (replyType) {
            case 0:
                break;
            case 1:
                if (replyEntity != null) {
                    replyId = replyEntity.getReplyId();
                    replyUid = replyEntity.getUid();
                    notifyUids.add(replyEntity.getUid());
                }
                break;
            case 2:
                if (replyComment != null && replyEntity != null) {
                    replyId = replyEntity.getReplyId();
                    replyUid = replyComment.getUid();
                    notifyUids.add(replyComment.getUid());
                }
                break;
        }
        // Only uids from the @-mention list are sent; an empty or null list yields an empty id
        // list.
        List<Integer> allAtPeoplesIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(atPeoples)) {
            for (AtPeopleEvent item : atPeoples) {
                allAtPeoplesIds.add(item.uid);
            }
        }

        // Captured before the request because onSuccess resets replyType to 0 before the delayed
        // refresh runs.
        final int sentReplyType = replyType;
        showMProgress();
        AnalyticsTracker.getInstance().trackDynamicAction(detailBean.getId(), String.valueOf(detailBean.getUserId()), detailBean.getNickName(), "评论", detailBean.getTimeDesc());
        // No onFinallyEnd override here, so onError and onSuccess each close the progress
        // indicator themselves.
        BizLayer.getInstance().getDynamicModule().replyDynamic(detailBean.getId(), replyId, replyUid, content, allAtPeoplesIds, notifyUids, new AresSubscriber<Object>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showMessage("回复失败！");
                closeProgress();
            }

            @Override
            public void onSuccess(Object bean) {
                ToastUtil.showMessage("回复成功！");
                closeProgress();
                // Resetting to 0 makes the next send a plain comment on the dynamic unless a reply
                // target is picked again.
                replyType = 0;
                emojiPanel.dismiss();
                // The refresh runs one second after success. The input is cleared right away, and
                // the delayed refresh runs after that.
                new Handler().postDelayed(this::refreshAfterReply, 1000);
                emojiPanel.clearInput("");
            }

            private void refreshAfterReply() {
                // Only a top-level comment refetches with 806, which updates the count and
                // broadcasts it. Every reply type reloads both lists from page 1.
                if (sentReplyType == 0) {
                    // 动态评论+1
                    fetchDetailAndNotifyUpdate(806);
                }
                // 重新拉取评论列表
                mCurrentPage = 1;
                loadDynamicAndComments();
                loadGoodCommentList();

            }
        });
    }

    /**
     * 加载动态信息，以及评论列表
     */
    private void loadDynamicAndComments() {
        // Issues two independent requests whose callbacks can arrive in either order. The detail
        // result only replaces detailBean and the comment count and posts no event. The reply list
        // is fetched 20 per page for mCurrentPage.
        BizLayer.getInstance().getDynamicModule().getDynamicDetail(mDynamicId, new AresSubscriber<DynamicDetailBean>() {
            @Override
            public void onSuccess(DynamicDetailBean bean) {
                if (bean != null) {
                    // 更新评论数
                    detailBean = bean;
                    updateCommentCount();
                }
            }
        });
        BizLayer.getInstance().getDynamicModule().getReplyList(mDynamicId, mCurrentPage, 20, "", new AresSubscriber<List<CommentDetailListEntity>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failure on a later page leaves the loaded comments untouched, steps the page
                // back and marks load-more failed.
                if (mCurrentPage == 1) {
                    // 首次加载评论失败
                    commentAdapter.setEmptyView(getErrorView(msg));
                } else {
                    mCurrentPage--;
                    commentAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(List<CommentDetailListEntity> bean) {
                // Page 1 replaces the list and picks the empty view; later pages append. Only an
                // empty or null page calls loadMoreEnd, so a page shorter than 20 still allows one
                // more request.
                if (mCurrentPage == 1) {
                    //首次加载
                    if (CollectionUtils.isEmpty(bean)) {
                        //首次加载到空评论
                        commentAdapter.setEmptyView(getEmptyView());
                    } else {
                        commentAdapter.removeEmptyView();
                    }
                    commentAdapter.setList(bean);
                } else {
                    commentAdapter.addData(bean);
                }
                commentAdapter.getLoadMoreModule().loadMoreComplete();
                if (null == bean || 0 == bean.size()) {
                    commentAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    /**
     * 拉取动态信息，并通知动态列表更新状态
     */
    private void fetchDetailAndNotifyUpdate(int command) {
        BizLayer.getInstance().getDynamicModule().getDynamicDetail(mDynamicId, new AresSubscriber<DynamicDetailBean>() {
            @Override
            public void onSuccess(DynamicDetailBean bean) {
                if (bean != null) {
                    showNormalView();
                    detailBean = bean;

                    refreshDetail(command);
                    // 更新列表上的点赞、评论状态
                    DynamicDataUpdateEvent event = new DynamicDataUpdateEvent(mDynamicId,
                            bean.isNotLike(),
                            bean.getNotLikeCount(),
                            bean.getLikeCount(),
                            bean.isLike(),
                            bean.isFollow(),
                            bean.isTop(),
                            Integer.parseInt(bean.getVisibleType()),
                            bean.getCommentCount());
                    RxBus.getDefault().post(event);
                } else {
                    // Only the initial load (800) falls back to the empty view. Later refreshes
                    // keep the current screen when the bean is null or the request fails.
                    if (command == 800) {
                        showEmptyView();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (command == 800) {
                    showEmptyView();
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    /**
     * 重新加载动态信息、评论列表
     */
    private void reloadAll() {
        fetchDetailAndNotifyUpdate(802);
        mCurrentPage = 1;
        loadDynamicAndComments();
        loadGoodCommentList();
    }

    /**
     * 加载点赞神评列表
     */
    private void loadGoodCommentList() {
        // Shows the section only when at least one item arrives. An empty, null or failed result
        // leaves the section and any earlier items as they were.
        BizLayer.getInstance().getDynamicModule().getGoodReplyList(mDynamicId, new AresSubscriber<List<CommentDetailListEntity>>() {
            @Override
            public void onSuccess(List<CommentDetailListEntity> bean) {
                if (bean != null && bean.size() > 0) {
                    goodCommentLayout.setVisibility(View.VISIBLE);
                    goodCommentAdapter.setList(bean);
                }
            }
        });
    }

    /**
     * 是否为本人动态
     */
    private boolean isOwnDynamic() {
        // Example: accid "42" and author id 42 give true. A missing detailBean or an empty accid
        // gives false.
        if (detailBean == null || StringUtils.isEmpty(UserCache.getAccid())) {
            return false;
        } else {
            return UserCache.getAccid().equals(String.valueOf(detailBean.getUserId()));
        }
    }

    /**
     * 更新发起会话按钮状态
     */
    private void updateFollowButton() {
        // Hidden on the user's own dynamic. Otherwise it shows the start-conversation image, and
        // onClick opens a chat with the author.
        if (isOwnDynamic()) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            if (detailBean != null) {
                followButton.setBackgroundResource(R.mipmap.icon_start_a_conversation);
            }
        }
    }

    /**
     * Makes the banner as tall as the screen is wide, for example 1080 px by 1080 px, and sends
     * page taps to onBannerClick.
     */
    public final void initBanner() {
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.height = DisplayUtils.getScreenWidth();
        bannerView.setIndicatorRes(R.drawable.shape_indicator_selected, R.drawable.shape_indicator_normal);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerView.setBannerPageClickListener(this::onBannerClick);
    }

    /**
     * Connects the panel's send button to sendComment, touch dismissal to the scroll view, and the
     * scroll-driven title colour.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        emojiPanel.setmSendCommentListener(this::sendComment);

        scrollView.setOnTouchListener(this::onRootTouch);
        // The fading title bar only reacts while isVerticalVideo() is true.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            final ArgbEvaluator evaluator = new ArgbEvaluator();
            int lastScrollY = 0;
            // Scroll distance over which the title fades from transparent to white. At density 3
            // with a 72 px status bar it is 600 − 72 = 528 px, so scrollY 264 gives the midpoint
            // colour.
            private final int transitionRange = DisplayUtils.dipToPx(200) - DisplayUtils.getStatusBarHeight(mActivity);
            private final int opaqueColor = ContextCompat.getColor(mActivity, R.color.white);

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isVerticalVideo()) {
                    return;
                }
                lastScrollY = scrollY;
                // Inside the range, the bar keeps white icons and text and a dark status bar style
                // over the video. Past it, everything switches to dark icons on white.
                if (scrollY <= transitionRange) {
                    int color = (Integer) evaluator.evaluate(scrollY * 1.0f / transitionRange,
                            ContextCompat.getColor(mActivity, R.color.transparent), opaqueColor);
                    titleLayout.setBackgroundColor(color);
                    setAndroidNativeLightStatusBar(false);
                    titleBackIcon.setImageResource(R.mipmap.title_back_white);
                    userNameView.setTextColor(getResources().getColor(R.color.white));
                    moreIcon.setImageResource(R.mipmap.icon_dynamic_more_white);
                } else {
                    setAndroidNativeLightStatusBar(true);
                    titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    titleBackIcon.setImageResource(R.mipmap.img_back);
                    userNameView.setTextColor(getResources().getColor(R.color.color_262628));
                    moreIcon.setImageResource(R.mipmap.icon_black_more);
                }
            }
        });
    }

    /**
     * Looks up every view and attaches click handlers, routing them to onClick. It must run before
     * initCommentList, initGoodCommentList and initListener, which use these fields.
     */
    public void initView() {
        adjustStatusBarPlaceholder();
        topicView = findViewById(R.id.tv_topic);
        topicView.setOnClickListener(this);

        scrollView = findViewById(R.id.nsl_dynamic_detail);
        titleLayout = findViewById(R.id.fl_dynamic_detail_title);
        titleBackIcon = findViewById(R.id.iv_detail_title_left);
        RelativeLayout detailLeftLayout = findViewById(R.id.rl_detail_title_left);
        detailLeftLayout.setOnClickListener(this);
        headPhoto = findViewById(R.id.riv_head_photo);
        headPhoto.setOnClickListener(this);
        userNameView = findViewById(R.id.tv_dynamic_user_name);
        nameMarkerIcon = findViewById(R.id.iv_detail_title_name_marker);
        genderView = findViewById(R.id.gender_view);
        followButton = findViewById(R.id.tv_dynamic_action);
        followButton.setOnClickListener(this);
        moreIcon = findViewById(R.id.iv_dynamic_right_more);
        moreIcon.setOnClickListener(this);
        detailContainer = findViewById(R.id.fl_dynamic_detail_container);
        descView = findViewById(R.id.tv_dynamic_detail_content_des);

        not_like_iv = findViewById(R.id.iv_not_like);
        not_like_iv.setOnClickListener(this);
        like_iv = findViewById(R.id.iv_dynamic_like);
        like_iv.setOnClickListener(this);
        likeCountView = findViewById(R.id.tv_dynamic_detail_liked_num);
        notLikeCountView = findViewById(R.id.tv_not_like_num);
        commentCountView = findViewById(R.id.tv_dynamic_detail_conment_num);
        liked_head_1 = findViewById(R.id.iv_liked_head_1);
        liked_head_2 = findViewById(R.id.iv_liked_head_2);
        liked_head_3 = findViewById(R.id.iv_liked_head_3);
        like_people_tv = findViewById(R.id.tv_dynamic_detail_liked_des);
        newCommentView = findViewById(R.id.tv_dynamic_new_comment);

        commentRecycler = findViewById(R.id.rv_dynamic_comment);
        goodCommentLayout = findViewById(R.id.ll_dynamic_good_comment);
        goodCommentRecycler = findViewById(R.id.rv_dynamic_good_comment);
        findViewById(R.id.view_title_placeholder);

        emojiPanel = findViewById(R.id.emoji_panel_view);
        emojiPanel.showEditText();
        emojiPanel.setIsFixed(true);

        if (isShowKeyboard) {
            // The 300 ms delay lets the layout settle before the input panel opens.
            mHandler.postDelayed(() -> showInputPanel(""), 300);
        } else {
            emojiPanel.clearInput("");
        }

        likedPeopleLayout = findViewById(R.id.ll_liked_people);
        likedPeopleLayout.setOnClickListener(this);
    }

    /**
     * Order matters: views first, then the adapters and listeners that use them. The loading view
     * stays until fetchDetailAndNotifyUpdate calls showNormalView, and the RxBus subscriptions
     * come last.
     */
    @Override
    public void installViews() {
        setFullScreen(true);
        initView();

        initCommentList();
        initGoodCommentList();
        initListener();

        showLoadingView();
        registerRxBus();
    }

    /**
     * 更新点赞状态
     */
    private void updateLikeState() {
        // Shows the server's like state and count. toggleLike changes both locally before calling
        // refreshDetail(801).
        like_iv.setImageResource(detailBean.isLike() ? R.mipmap.icon_dynamic_zan_like : R.mipmap.icon_dynamic_zan);
        likeCountView.setText(String.valueOf(detailBean.getLikeCount()));
    }

    /**
     * 关注/取消关注用户
     *
     * @param isFollow true or false
     */
    private void followUser(boolean isFollow) {
        if (detailBean == null) {
            return;
        }
        showMProgress();
        FollowUserStatusRequest request = new FollowUserStatusRequest();
        List<String> uids = new ArrayList<>();
        uids.add(detailBean.getUserId() + "");
        request.setUidRels(uids);
        request.setStatus(isFollow ? 1 : 0);
        BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(request, new AresSubscriber<HttpResponse>() {
            private void refreshAfterFollow() {
                // 重新加载动态数据
                fetchDetailAndNotifyUpdate(805);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Closes the progress indicator after both success and failure.
                closeProgress();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                String message = isFollow ? "关注成功！" : "取消关注成功！";
                ToastUtil.showMessage(message);
                detailBean.setFollow(isFollow);
                updateFollowButton();
                // 关注
                FollowStatusChangeEvent event = new FollowStatusChangeEvent(String.valueOf(detailBean.getUserId()), isFollow);
                RxBus.getDefault().post(event);
                // 延迟重新拉取动态数据
                new Handler().postDelayed(this::refreshAfterFollow, 1000);
            }
        });
    }

    /**
     * 更新评论数
     */
    private void updateCommentCount() {
        // Both views show the same number: the plain counter and the formatted
        // dynamic_last_comment string.
        commentCountView.setText(String.valueOf(detailBean.getCommentCount()));
        newCommentView.setText(String.format(getString(R.string.dynamic_last_comment), detailBean.getCommentCount()));
    }

    /**
     * The liked-people row appears only on the user's own dynamic with at least one liker. Up to
     * three avatars load; with 5 URLs, heads 1–3 show and the label reads "5人点赞".
     */
    private void updateLikedAvatars() {
        List<String> likeurls = detailBean.getLikeUrls();
        if (likeurls == null || likeurls.size() == 0) {
            likedPeopleLayout.setVisibility(View.GONE);
            return;
        }
        if (!isOwnDynamic()) {
            //不是自己动态取消显示点赞列表
            likedPeopleLayout.setVisibility(View.GONE);
            return;
        }
        likedPeopleLayout.setVisibility(View.VISIBLE);
        // Heads 2 and 3 are hidden before the size branches, so a shorter list after a refresh
        // does not leave old avatars visible.
        liked_head_1.setVisibility(View.VISIBLE);
        liked_head_2.setVisibility(View.GONE);
        liked_head_3.setVisibility(View.GONE);
        if (likeurls.size() == 1) {
            liked_head_1.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageAdjusted(this, likeurls.get(0), liked_head_1);
        } else if (likeurls.size() == 2) {
            liked_head_1.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageAdjusted(this, likeurls.get(0), liked_head_1);
            liked_head_2.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageAdjusted(this, likeurls.get(1), liked_head_2);
        } else if (likeurls.size() >= 3) {
            liked_head_1.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageAdjusted(this, likeurls.get(0), liked_head_1);
            liked_head_2.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageAdjusted(this, likeurls.get(1), liked_head_2);
            liked_head_3.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageAdjusted(this, likeurls.get(2), liked_head_3);
        }
        like_people_tv.setText(likeurls.size() + "人点赞");
    }

    private void updateNotLikeState() {
        // Same pattern as updateLikeState for the not-like icon and count.
        not_like_iv.setImageResource(detailBean.isNotLike() ? R.mipmap.icon_dynamic_zan_not_like : R.mipmap.icon_dynamic_not_zan);
        notLikeCountView.setText(String.valueOf(detailBean.getNotLikeCount()));
    }

    /**
     * The topic shows only when both topicId and topicName are non-empty. The description reads
     * "<timeDesc> · 浏览<lookCount>次". The author also sees a suffix for visibleType "2", "3" or
     * "5"; any other value adds nothing.
     */
    private void updateTopicAndTime() {
        if (detailBean.getTopicId() != null && !"".equals(detailBean.getTopicId())) {
            //存在话题
            topicView.setVisibility(View.VISIBLE);
            if (detailBean.getTopicName() != null && !"".equals(detailBean.getTopicName())) {
                topicView.setText(detailBean.getTopicName());
            } else {
                topicView.setVisibility(View.GONE);
            }
        }
        descView.setText(detailBean.getTimeDesc() + " · 浏览" + detailBean.getLookCount() + "次");
        if (isOwnDynamic()) {
            String visibilityText = detailBean.getVisibleType();
            String text = "";
            if (!StringUtils.isEmpty(visibilityText)) {
                if ("2".equals(visibilityText)) {
                    text = "仅好友可见";
                } else if ("3".equals(visibilityText)) {
                    text = "仅粉丝可见";
                } else if ("5".equals(visibilityText)) {
                    text = "仅自己可见";
                }
            }
            if (StringUtils.isNotEmpty(text)) {
                descView.append("·" + text);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // When Jzvd consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Single click router for the views registered in initView. It reads detailBean, so the header
     * and like taps only work after a successful fetch.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_topic) {
            //点击话题
            DynamicRouter.openTopicDetail(detailBean.getTopicId());
        } else if (view.getId() == R.id.rl_detail_title_left) {
            finish();
        } else if (view.getId() == R.id.riv_head_photo) {
            AnalyticsTracker.getInstance().trackUserClick(String.valueOf(detailBean.getUserId()), detailBean.getNickName(), "动态详情页");
            UserNavigator.openPersonalDetailType(String.valueOf(detailBean.getUserId()), 1);
        } else if (view.getId() == R.id.tv_dynamic_action) {
            //发起会话
            MessageRouter.openConversation("" + detailBean.getUserId(), detailBean.getNickName());
        } else if (view.getId() == R.id.iv_dynamic_right_more) {
            new ChatRoomDetailInfo().setUserType(1);
            // The dialog receives detailBean and the ownership flag. Its choices come back as
            // ShareDynamicEvent and SetVisibleTypeEvent through RxBus.
            DialogHelper.getInstance().showShareDialog(DynamicDetailActivity.this, detailBean, isOwnDynamic());

        } else if (view.getId() == R.id.iv_not_like) {
            toggleNotLike();
        } else if (view.getId() == R.id.iv_dynamic_like) {
            //点赞
            AnalyticsTracker.getInstance().trackDynamicAction(detailBean.getId(), String.valueOf(detailBean.getUserId()), detailBean.getNickName(), "点赞", detailBean.getTimeDesc());
            // Code 0 with position -1 and no view likes the dynamic itself rather than a comment.
            toggleLike(0, -1, null);
        } else if (view.getId() == R.id.ll_liked_people) {
            //点赞详情
            DynamicRouter.openDynamicLikedPeople(mDynamicId);
        }
    }

    /**
     * Releases the panel and any player created by initDetailContainer and nulls them, so later
     * callbacks find no stale references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emojiPanel != null) {
            emojiPanel.destroy();
            emojiPanel = null;
        }
        if (standardVideo != null) {
            standardVideo.reset();
            standardVideo = null;
        }
        if (smallVideo != null) {
            smallVideo.reset();
            smallVideo = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause releases all Jzvd players. Audio is stopped and the listener removed only
        // when the activity is finishing on a voice dynamic.
        Jzvd.releaseAllVideos();
        if (isFinishing() && dynamicType == 3) {
            AudioPlayerManager.getInstance().stop();
            AudioPlayerManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches the detail with a full rebuild (800), plus both comment lists.
        // mCurrentPage is reset to the first page.
        fetchDetailAndNotifyUpdate(800);
        mCurrentPage = 1;
        loadDynamicAndComments();
        loadGoodCommentList();
    }

    /**
     * 切换动态置顶状态
     */
    private void toggleTop() {
        showMProgress();
        int top = detailBean.isTop() ? 1 : 0;
        BizLayer.getInstance().getDynamicModule().setDynamicTop(mDynamicId, top, new AresSubscriber<Object>() {
            private void refreshAfterTop() {
                fetchDetailAndNotifyUpdate(804);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object bean) {
                ToastUtil.showMessage("设置成功！");
                // 重新加载动态数据
                new Handler().postDelayed(this::refreshAfterTop, 1000);
            }
        });
    }

    /**
     * Loads the avatar, name, VIP badge, auth marker and gender/age from detailBean.
     */
    private void bindHeader() {
        ImageLoadUtil.loadImageAdjusted(this, detailBean.getAvatar(), headPhoto);
        userNameView.setText(detailBean.getNickName());
        if (detailBean.getVip() != null && !TextUtils.isEmpty(detailBean.getVip().getVipIcon())) {
            ImageLoadUtil.loadUrlWithCallback(this, detailBean.getVip().getVipIcon(), new ImageLoadUtil.ResourceCallback() {
                @Override
                public void onError() {
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource) {
                    // setCompoundDrawables draws nothing without bounds, so the badge is sized
                    // from the dp_22 and dp_13 dimensions before it is attached.
                    resource.setBounds(0, 0,
                            getResources().getDimensionPixelSize(R.dimen.dp_22),
                            getResources().getDimensionPixelSize(R.dimen.dp_13));
                    userNameView.setCompoundDrawables(null, null, resource, null);
                }
            });
        } else {
            // Clears any badge left from an earlier bind when the author has no VIP icon.
            userNameView.setCompoundDrawables(null, null, null, null);
        }
        nameMarkerIcon.setVisibility(detailBean.isIsAuth() ? View.VISIBLE : View.GONE);
        genderView.setGenderAndAge(detailBean.getSex(), detailBean.getAge());
    }

    /**
     * Only video dynamics change videoMode; other types keep the previous value. Example: 720×1280
     * gives radio 1.78, so mode 3; 1280×720 or a square video gives mode 2; isClickChild false
     * gives mode 1. It reads the first video without checking the list.
     */
    private void determineDynamicKind() {
        if (dynamicType == 2) {
            //视频
            if (isClickChild) {
                //点击了子项
                DynamicDetailBean.VideoBean videoBean = detailBean.getVideo().get(0);
                Analytics.log("处理后的高度：" + (double) videoBean.getHeight());
                double radio = ((double) videoBean.getHeight()) / videoBean.getWidth();
                //如果是竖屏视频
                if (radio > 1) {
                    videoMode = 3;
                }
                else {
                    videoMode = 2;
                }
            } else {
                videoMode = 1;
            }
        }
    }

    /**
     * 更改可见性
     */
    private void changeVisibleType(int type) {
        showMProgress();
        BizLayer.getInstance().getDynamicModule().setVisibleType(mDynamicId, type, new AresSubscriber<Object>() {
            private void refreshAfterVisible() {
                fetchDetailAndNotifyUpdate(803);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object bean) {
                ToastUtil.showMessage("设置成功！");
                // 重新加载动态数据
                new Handler().postDelayed(this::refreshAfterVisible, 1000);
            }
        });
    }

    @Override
    public void startPlay(String url, int duration) {
        // A fresh drawable, tied to the activity lifecycle, is built on each start. It cycles the
        // eight yuyin frames on voicePlayIcon.
        voiceAnimDrawable = new TAnimationDrawable(getLifecycle());
        voiceAnimDrawable.stop();
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.yuyin1);
        list.add(R.mipmap.yuyin2);
        list.add(R.mipmap.yuyin3);
        list.add(R.mipmap.yuyin4);
        list.add(R.mipmap.yuyin5);
        list.add(R.mipmap.yuyin6);
        list.add(R.mipmap.yuyin7);
        list.add(R.mipmap.yuyin8);
        voiceAnimDrawable.setFrames(voicePlayIcon, list);
        voiceAnimDrawable.start(true, 100, new TAnimationDrawable.AnimationListener() {
            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimationStart() {

            }
        });

    }

    @Override
    public void stopPlay(String url, int duration) {
        // Restores the full duration label and stops the frame animation if one was started.
        voiceTimeView.setText(duration + "s");
        if (voiceAnimDrawable != null) {
            voiceAnimDrawable.stop();
        }
    }

    /**
     * Resets the input with the given nickname and opens the panel. Plain comments pass an empty
     * string.
     */
    private void showInputPanel(String atNickName) {
        emojiPanel.clearInput(atNickName);
        emojiPanel.showEmojiPanel(true);
    }

    /**
     * 先解析、再加载动态文本
     */
    private void bindContentText(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 设置头部
        if (!TextUtils.isEmpty(detailBean.getContentLink())) {
            // contentLink must be a JSON object string. "content" is the prefix text, and
            // "routerName" is read from the same parsed object when the prefix is tapped.
            JSONObject linkJson = JSON.parseObject(detailBean.getContentLink());
            String content = linkJson.getString("content");
            if (!TextUtils.isEmpty(content)) {
                builder.append(content);
                builder.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(@NonNull View view) {
                        String url = linkJson.getString("routerName");
                        UrlRouter.handleLink(url);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#3F91FF"));
                    }
                }, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // 设置正文
        builder.append(detailBean.getContent());
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * 切换动态评论点赞状态
     */
    private void toggleLike(int toggle, int position, View view) {
        // isDoubleClick drops rapid repeats before any request is sent.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        List<Integer> notifyUids = new ArrayList<>();
        notifyUids.add(detailBean.getUserId());
        String replyId = null;
        if (toggle == 1) {
            CommentDetailListEntity commentDetailListEntity = commentAdapter.getData().get(position);
            if (null != commentDetailListEntity) {
                replyId = commentDetailListEntity.getReplyId();
                notifyUids.add(commentDetailListEntity.getUid());
            }
        } else if (toggle == 2) {
            CommentDetailListEntity commentDetailListEntity = goodCommentAdapter.getData().get(position);
            if (commentDetailListEntity != null) {
                replyId = commentDetailListEntity.getReplyId();
                notifyUids.add(commentDetailListEntity.getUid());
            }
        }
        BizLayer.getInstance().getDynamicModule().addLike(detailBean.getId(), replyId, notifyUids, new AresSubscriber<DynamicLike>() {

            @Override
            public void onSuccess(DynamicLike bean) {
                // Posted with zero delay, so handling runs on a later pass of the current thread's
                // message loop rather than inside the subscriber callback.
                new Handler().postDelayed(() -> handleLikeResult(bean), 0);

            }

            private void handleLikeResult(DynamicLike bean) {
                // A dynamic like adjusts the count locally: status 1 adds 1 and plays the scale
                // animation, anything else subtracts 1. The result is redrawn with 801 and
                // broadcast without a refetch.
                if (toggle == 0) {
                    //动态点赞
                    if (bean.getStatus() == 1) {
                        //点赞
                        scaleAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_scale_in);
                        like_iv.startAnimation(scaleAnimation);
                        detailBean.setLike(true);
                        detailBean.setLikeCount(detailBean.getLikeCount() + 1);
                    } else {
                        //取消点赞
                        detailBean.setLike(false);
                        detailBean.setLikeCount(detailBean.getLikeCount() - 1);
                    }
                    refreshDetail(801);
                    // 更新列表上的点赞状态
                    DynamicDataUpdateEvent event = new DynamicDataUpdateEvent(mDynamicId,
                            detailBean.isNotLike(),
                            detailBean.getNotLikeCount(),
                            detailBean.getLikeCount(),
                            detailBean.isLike(), detailBean.isFollow(),
                            detailBean.isTop(),
                            Integer.parseInt(detailBean.getVisibleType()),
                            detailBean.getCommentCount());
                    RxBus.getDefault().post(event);
                } else if (toggle == 1 || toggle == 2) {
                    // A comment like does not change counts locally. It reloads both lists from
                    // page 1, and the animation plays only when status is 1 and a view was passed.
                    mCurrentPage = 1;
                    //评论点赞
                    if (bean.getStatus() == 1 && view != null) {
                        //点赞
                        scaleAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_scale_in);
                        view.startAnimation(scaleAnimation);
                    }
                    loadDynamicAndComments();
                    loadGoodCommentList();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    /**
     * Same double-click guard as toggleLike. After success it waits one second, animates when
     * status is 1, then refetches with 807 to redraw and broadcast the server's not-like state.
     */
    private void toggleNotLike() {
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        BizLayer.getInstance().getDynamicModule().addNotLike(detailBean.getId(), new AresSubscriber<DynamicLike>() {
            @Override
            public void onSuccess(DynamicLike bean) {
                new Handler().postDelayed(() -> handleNotLikeResult(bean), 1000);
            }

            private void handleNotLikeResult(DynamicLike bean) {
                if (bean.getStatus() == 1) {
                    // 不点赞
                    scaleAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_scale_in);
                    not_like_iv.startAnimation(scaleAnimation);
                }
                fetchDetailAndNotifyUpdate(807);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    /**
     * Subscribes to the three event types the share and visibility dialogs and the not-interested
     * action post back to this screen.
     */
    private void registerRxBus() {
        observerRxBus(SetVisibleTypeEvent.class, this::onSetVisibleType);
        observerRxBus(ShareDynamicEvent.class, this::onShareDynamicEvent);
        observerRxBus(NoInterestedEvent.class, this::onNoInterested);
    }
}
