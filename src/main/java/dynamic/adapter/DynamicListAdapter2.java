/*
 * Binds each post in a list of the current user's posts, with one row per DynamicListEntity.
 * convert calls the binders in a fixed order: date, text, voice, video, image grid, topic and
 * footer. Each binder shows its section or hides it with GONE, because rows are recycled and must
 * not keep another post's views. Clicks lead to the post detail screen, a photo browser, a voice
 * player or a share dialog. The like and follow callbacks change fields of the bound entity
 * directly, so later binds show the new state. An image-viewing counter kept in CacheStore is
 * shared by every row.
 */
package dynamic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.network.entity.dynamic.DynamicDetailBean;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.richtext.emoji.showall.ShowAllEmojiTextView;
import com.eltalin.base.widget.LinkTouchListener;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.moduledynamic.widget.DynamicImageView;
import com.eltalin.moduledynamic.widget.DynamicVideoView;
import com.eltalin.moduledynamic.widget.DynamicVoiceView;
import com.eltalin.network.response.HttpResponse;

import app.util.AppContextHolder;
import app.util.CacheStore;
import util.DimenUtils;
import app.util.DisplayUtils;
import app.util.StringUtils;
import util.UserIdUtils;

import app.photo.PhotoBrowser;
import app.route.DynamicRouter;
import app.route.MessageRouter;
import app.util4.UrlRouter;
import app.widget2.DialogHelper;
import app.audio2.VoicePlayerManager;

import com.eltalin.base.UserCache;
import com.eltalin.imageloader.ImageLoadUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.chad.library.adapter.base.module.LoadMoreModule;

import photo.PhotoItem;

/**
 * 我的动态列表
 */
@SuppressLint("SetTextI18n")
public class DynamicListAdapter2 extends BaseQuickAdapter<DynamicListEntity, BaseViewHolder> implements LoadMoreModule {
    public String tagFilter;
    public boolean selectable = false;
    public final Activity activity;

    /**
     * Every row inflates item_dynamic_personal_list. The activity is kept so that the share dialog
     * can be shown on it, and it must be a FragmentActivity for that cast to succeed.
     */
    public DynamicListAdapter2(Activity activity) {
        super(R.layout.item_dynamic_personal_list);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicListEntity item) {
        // The order only affects which views are set first. Each binder touches its own views and
        // works on its own.
        bindDate(helper, item);
        bindContent(helper, item);
        bindVoice(helper, item);
        bindVideo(helper, item);
        bindImages(helper, item);
        //话题数据绑定
        helper.setText(R.id.tv_topic, item.getTopicName())
                .setGone(R.id.tv_topic, item.getTopicName() == null || "".equals(item.getTopicName()));//是否有话题
        //数据绑定
        bindFooter(helper, item);
    }

    /**
     * The view parameter is accepted so this matches the text view's click callback, but only the
     * post id is used. The false flags open the detail screen in text mode.
     */
    public static void openTextDetail(DynamicListEntity dynamic, View view) {
        DynamicRouter.openDynamicDetail(dynamic.id, false, false);
    }

    /**
     * The first flag is true here, so the detail screen opens in video mode for the same post id.
     */
    public static void openVideoDetail(DynamicListEntity dynamic) {
        DynamicRouter.openDynamicDetail(dynamic.id, true, false);
    }

    /**
     * 是否自己发布的动态  true：是   false：否
     *
     * @param listEntity 当前动态实体类
     */
    public final boolean isOwnDynamic(DynamicListEntity listEntity) {
        // It returns false when there is no entity or no cached account id. Otherwise it compares
        // the cached id with userId turned into a string, so a numeric userId and its text form
        // match.
        if (listEntity == null) {
            return false;
        }
        if (StringUtils.isEmpty(UserCache.getAccid())) {
            return false;
        }
        return UserCache.getAccid().equals(String.valueOf(listEntity.userId));
    }

    /**
     * It expects time as a date, then a space, then a clock, with the date split by dashes into
     * year, month and day. The third date part becomes the day label and the second becomes the
     * month with the 月 suffix. If the date has fewer than three parts, both labels keep their old
     * text. A null time throws inside the try, and the exception is only printed.
     */
    public final void bindDate(BaseViewHolder helper, DynamicListEntity item) {
        try {
            String[] times = item.time.split(" ");
            if (times.length >= 1) {
                String[] ymd = times[0].split("-");
                if (ymd.length > 2) {
                    helper.setText(R.id.tv_day, ymd[2]);
                    helper.setText(R.id.tv_month, ymd[1] + "月");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindImages(BaseViewHolder helper, DynamicListEntity item) {
        DynamicImageView imageView = helper.getView(R.id.dynamic_image);
        // Mode 1 is set on every bind, before the visibility check.
        imageView.setMode(1);
        if (item.image == null || item.image.size() == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Sizing by aspect ratio is used only for a single image whose width and height are
            // both known and positive. Several images, or a missing size, fall back to a 191dp
            // square cell.
            if (item.image.size() == 1 && item.getWidth() > 0 && item.getHeight() > 0) {
                int width, height;
                // Take an image of 1200x600: the ratio 2.0 is at least 4/3, so the cell is the
                // screen width minus 87dp, and 216dp high. An image of 600x900 has a ratio of
                // about 0.67, which is at most 3/4, so it gets 191x255dp. An image of 1000x1000
                // falls between the two and gets the 191dp square.
                if (((float) item.getWidth() / (float) item.getHeight()) >= (4f / 3f)) {
                    width = DisplayUtils.getDisplayWidth(getContext()) - DimenUtils.dipToPx(getContext(), 87);
                    height = DimenUtils.dipToPx(getContext(), 216);
                } else if (((float) item.getWidth() / (float) item.getHeight()) <= (3f / 4f)) {
                    width = DimenUtils.dipToPx(getContext(), 191);
                    height = DimenUtils.dipToPx(getContext(), 255);
                } else {
                    width = DimenUtils.dipToPx(getContext(), 191);
                    height = DimenUtils.dipToPx(getContext(), 191);
                }
                imageView.setSingleType(width, height);
            } else
                imageView.setSingleType(DimenUtils.dipToPx(getContext(), 191), DimenUtils.dipToPx(getContext(), 191));
            imageView.setList(item.image);
            imageView.setOnItemClickListener(new DynamicImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // showTip asks the photo browser to show its like prompt. This can only happen
                    // when the post is not yet liked.
                    boolean showTip = false;
                    if (!item.isLike) {
                        // The shared counter grows by one each time an unliked post's images are
                        // opened. The threshold is drawn again each time from 3 to 6. For example,
                        // with the counter at 4 and a draw of 3, the tip shows and the counter
                        // goes back to 0. With the counter at 2 it becomes 3 and no tip shows.
                        int notLike = CacheStore.getInstance().get("dynamic_image_detail_not_zan_count", 0);
                        if (notLike >= new Random().nextInt(4) + 3) {
                            showTip = true;
                            CacheStore.getInstance().put("dynamic_image_detail_not_zan_count", 0);
                        } else {
                            CacheStore.getInstance().put("dynamic_image_detail_not_zan_count", notLike + 1);
                        }
                    }
                    List<PhotoItem> dataList = new ArrayList<>();
                    int index = 0;
                    for (String image : item.image) {
                        // index follows the position in item.image, so each URL is paired with the
                        // bitmap the grid already loaded for that cell. The browser can then show
                        // the bitmap before the WebP URL loads.
                        PhotoItem itemNew = new PhotoItem(ImageLoadUtil.toWebpUrl(image), imageView.getLoadedImage(index++));
                        dataList.add(itemNew);
                    }
                    // The bean copies the social state of the post so that the browser can draw
                    // its like, comment, follow and chat controls.
                    DynamicDetailBean dynamicDetailBean = new DynamicDetailBean();
                    dynamicDetailBean.setSayHello(item.isSayHello);
                    dynamicDetailBean.setLike(item.isLike);
                    dynamicDetailBean.setLikeCount(item.likeCount);
                    dynamicDetailBean.setCommentCount(item.commentCount);
                    dynamicDetailBean.setFollow(item.follow);
                    dynamicDetailBean.setAvatar(item.avatar);
                    dynamicDetailBean.setNickName(item.nickName);
                    dynamicDetailBean.setUserId(UserIdUtils.toUserId(item.userId));
                    dynamicDetailBean.setContent(item.content);
                    dynamicDetailBean.setId(item.id);
                    PhotoBrowser.getInstance(AppContextHolder.getApplication())
                            .showPhotos(v, dataList, position, dynamicDetailBean, showTip, new PhotoBrowser.OnPhotoActionListener() {
                                @Override
                                public void onLikeClick(TextView likeView) {
                                    List<Integer> dynamicLikeUsers = new ArrayList<>();
                                    // Integer.valueOf needs userId to be numeric text, or it
                                    // throws before the request is sent.
                                    dynamicLikeUsers.add(Integer.valueOf(item.userId));
                                    BizLayer.getInstance().getDynamicModule()
                                            .addLike(item.id, null, dynamicLikeUsers, new AresSubscriber<DynamicLike>() {
                                                @Override
                                                public void onSuccess(DynamicLike baseData) {
                                                    // The assignment inside the if flips isLike, and the
                                                    // test then reads the new value. The count goes up
                                                    // on a like and down on an unlike, and a like also
                                                    // resets the image-viewing counter.
                                                    if (item.isLike = !item.isLike) {
                                                        item.likeCount++;
                                                        CacheStore.getInstance().put("dynamic_image_detail_not_zan_count", 0);
                                                    } else
                                                        item.likeCount--;
                                                    likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.isLike ? R.mipmap.icon_dynamic_zan_like : R.mipmap.icon_photo_detail_zan, 0, 0, 0);
                                                    // Counts above 99 are shown as 99+.
                                                    // notifyDataSetChanged then rebinds every row, so
                                                    // the footer in the list shows the new like state.
                                                    likeView.setText(item.likeCount > 99 ? "99+" : String.valueOf(item.likeCount));
                                                    notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onError(int code, String msg) {
                                                    super.onError(code, msg);
                                                }
                                            });
                                    // This reset runs right after the request is sent, without
                                    // waiting for its result.
                                    CacheStore.getInstance().put("dynamic_image_detail_not_zan_count", 0);
                                }

                                @Override
                                public void onChatClick(ImageView msgClick) {
                                    // userId is turned into a string by adding an empty string,
                                    // because the conversation route takes text ids.
                                    MessageRouter.openConversation(item.userId + "", item.nickName);
                                }

                                @Override
                                public void onCommentClick(DynamicDetailBean dynamicDetailBean) {
                                    DynamicRouter.openDynamicDetail(dynamicDetailBean.getId(), false, false);
                                }

                                @Override
                                public void onFollowClick(DynamicDetailBean followBean, ImageView followIv) {
                                    FollowUserStatusRequest followUserStatusRequest = new FollowUserStatusRequest();
                                    List<String> uidRels = new ArrayList<>();
                                    uidRels.add(String.valueOf(followBean.getUserId()));
                                    followUserStatusRequest.setUidRels(uidRels);
                                    // Status 1 is the value this request sends to follow a user.
                                    // On success the entity and the browser's bean are both marked
                                    // as followed, so a later bind matches.
                                    followUserStatusRequest.setStatus(1);
                                    BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(followUserStatusRequest, new AresSubscriber<HttpResponse>() {
                                        @Override
                                        public void onSuccess(HttpResponse baseResponse) {
                                            ToastUtil.showMessage("关注成功", true, Gravity.CENTER);
                                            item.follow = true;
                                            followBean.setFollow(true);
                                            followIv.setImageResource(dynamicDetailBean.isFollow() ? com.eltalin.base.R.mipmap.icon_photo_detail_followed : com.eltalin.base.R.mipmap.icon_photo_detail_follow);
                                        }
                                    });
                                }
                            }, false, new PhotoBrowser.OnPageListener() {
                                @Override
                                public void onShown(int position) {

                                }

                                @Override
                                public void onPageChanged(int position) {

                                }

                                @Override
                                public void onDismissed(int position) {

                                }
                            });
                }
            });
        }
    }


    /**
     * 绑定视频
     */
    public final void bindVideo(BaseViewHolder holder, final DynamicListEntity item) {
        // findView can return null, so only the hide branch checks the card. The show branch reads
        // the layout params directly.
        final CardView dynamic_video_item = holder.findView(R.id.card_video);
        // The video section shows only when the first video entry has a non-empty URL. Later
        // entries are ignored.
        if (item.video != null && item.video.size() > 0 && !TextUtils.isEmpty(item.video.get(0).url)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dynamic_video_item.getLayoutParams();
            // Width greater than or equal to height counts as landscape and gets the wide box, the
            // screen width minus 87dp by 216dp. Portrait gets 191x255dp. Unlike the image grid,
            // there is no square middle case.
            boolean isLongImag = item.video.get(0).width >= item.video.get(0).height;
            if (isLongImag) {
                params.width = DisplayUtils.getDisplayWidth(getContext()) - DimenUtils.dipToPx(getContext(), 87);
                params.height = DimenUtils.dipToPx(getContext(), 216);
            } else {
                params.width = DimenUtils.dipToPx(getContext(), 191);
                params.height = DimenUtils.dipToPx(getContext(), 255);
            }
            dynamic_video_item.setLayoutParams(params);
            dynamic_video_item.setVisibility(View.VISIBLE);
            DynamicVideoView dynamicVideoView = holder.findView(R.id.videoplayer);
            if (dynamicVideoView != null) {
                // The pixel size of the box is passed to the player as its ratio, so the player
                // scales to the same box the card was given.
                dynamicVideoView.widthRatio = params.width;
                dynamicVideoView.heightRatio = params.height;
                dynamicVideoView.setVolume();
                if (dynamicVideoView.posterImageView != null) {
                    dynamicVideoView.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // A tap on the player screen opens the detail screen in video mode.
                dynamicVideoView.setOnScreenClickListener(() -> openVideoDetail(item));
                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                dynamicVideoView.setUp(item.video.get(0).url, "", Jzvd.SCREEN_NORMAL);
                // The poster is loaded from the video URL itself, with default_photo used when
                // that load fails.
                ImageLoadUtil.loadImageWithFallback(dynamicVideoView.getContext(), item.video.get(0).url, dynamicVideoView.posterImageView, R.drawable.default_photo);
            }
        } else {
            if (dynamic_video_item != null) {
                dynamic_video_item.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 绑定说说语音
     */
    public final void bindVoice(BaseViewHolder helper, final DynamicListEntity item) {
        DynamicVoiceView dynamicVoiceView = helper.getView(R.id.dynamic_voice_view);
        final String voiceKey;
        if (item.voice != null && item.voice.size() > 0 && !TextUtils.isEmpty(item.voice.get(0).url)) {
            dynamicVoiceView.setVisibility(View.VISIBLE);
            VoiceEntity voiceEntity = new VoiceEntity();
            voiceEntity.setVoiceSeconds(item.voice.get(0).duration);
            voiceEntity.setVoiceURL(item.voice.get(0).url);
            // The row's layout position is added to the URL, so the same clip shown in two rows
            // gets two keys. Only the row whose key matches reacts to the player callbacks.
            voiceKey = item.voice.get(0).url + "_" + helper.getLayoutPosition();
            dynamicVoiceView.setCode(voiceKey);
            dynamicVoiceView.setOnClickListener(view -> playVoice(voiceKey, voiceEntity, view));
            dynamicVoiceView.setVoiceInfo(voiceKey, voiceEntity, new DynamicVoiceView.OnVoiceCallListener() {
                @Override
                public void countDown(String code, int progress, int duration) {
                }

                @Override
                public void startPlay(String code, int voiceTime) {
                    // Callbacks reach every registered voice view, so the code compare keeps other
                    // rows from toggling. Starting a voice also pauses any Jzvd video that is
                    // playing.
                    if (TextUtils.equals(voiceKey, code)) {
                        dynamicVoiceView.setPlay(true);
                        Jzvd.goOnPlayOnPause();
                    }
                }

                @Override
                public void stopPlay(String code, int voiceTime) {
                    if (TextUtils.equals(voiceKey, code)) {
                        dynamicVoiceView.setPlay(false);
                    }
                }

            });
        } else {
            if (dynamicVoiceView != null) {
                dynamicVoiceView.setVisibility(View.GONE);
            }
        }
    }

    private void playVoice(String voiceKey, VoiceEntity voiceEntity, View voiceView) {
        // The key is handed to the player so that its start and stop callbacks report this key
        // back as code.
        VoicePlayerManager.getInstance().play(getContext(), voiceKey, voiceEntity.getVoiceURL());
    }


    public final void bindContent(BaseViewHolder helper, final DynamicListEntity item) {
        ShowAllEmojiTextView textView = helper.getView(R.id.tv_text_content);
        if (!TextUtils.isEmpty(item.content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setMaxShowLines(3);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // contentLink is a JSON object. Its "content" text is put before the post text as a
            // clickable blue link without underline, and its "routerName" is given to UrlRouter on
            // tap. If "content" is empty, no prefix is added.
            if (!TextUtils.isEmpty(item.getContentLink())) {
                JSONObject object = JSON.parseObject(item.getContentLink());
                String tip = object.getString("content");
                if (!TextUtils.isEmpty(tip)) {
                    spannableStringBuilder.append(tip);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            UrlRouter.handleLink(object.getString("routerName"));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);  //删除下划线
                            ds.setColor(Color.parseColor("#2FC2FF"));
                        }
                    };
                    // The span covers only the prefix, from 0 to tip.length, so the post text
                    // appended after it stays plain.
                    spannableStringBuilder.setSpan(clickableSpan, 0, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    LinkTouchListener linkTouchListener = new LinkTouchListener();
                    textView.setMovementMethod(linkTouchListener);
                    textView.setLinkTouchMovementMethod(linkTouchListener);
                }
            }
            spannableStringBuilder.append(item.content);
            textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // A tap anywhere on the text outside the link opens the text detail screen.
            textView.setOnAllSpanClickListener(view -> openTextDetail(item, view));
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定View PS：包括日期、地址、浏览次数等
     */
    public final void bindFooter(BaseViewHolder helper, DynamicListEntity item) {
        // The line has the form time description, view count, then area, joined by middle dots.
        // For example, "3分钟前 · 浏览12次 · 上海". The area part is dropped when area is empty.
        TextView lookCountTv = helper.getView(R.id.tv_time_location);
        if (!TextUtils.isEmpty(item.area)) {
            lookCountTv.setText(item.timeDesc + " · " + "浏览" + item.getLookCount() + "次 · " + item.area);
        } else {
            lookCountTv.setText(item.timeDesc + " · " + "浏览" + item.getLookCount() + "次");
        }
        // 不感兴趣
        TextView notLikeCountTv = helper.getView(R.id.tv_not_like_num);
        ImageView notLikeIv = helper.getView(R.id.iv_not_like);
        notLikeCountTv.setText(String.valueOf(item.notLikeCount));
        // The not-interested and like icons both change with the entity's flags. Counts are shown
        // as raw numbers, without the 99+ limit used in the photo browser.
        notLikeIv.setImageResource(item.isNotLike ? R.mipmap.icon_dynamic_zan_not_like : R.mipmap.icon_dynamic_not_zan);

        // 点赞
        TextView likeCountTv = helper.getView(R.id.tv_zan_num);
        ImageView likeIv = helper.getView(R.id.iv_like);
        likeCountTv.setText(String.valueOf(item.likeCount));
        likeIv.setImageResource(item.isLike ? R.mipmap.icon_dynamic_zan_like : R.mipmap.icon_dynamic_zan);

        // 评论
        TextView commentCountTv = (TextView) helper.getView(R.id.tv_reply_num);
        commentCountTv.setText(String.valueOf(item.commentCount));

        View moreView = helper.findView(R.id.iv_show_more);
        // The layout position is read when the click happens, not when the row is bound, so it
        // stays correct after items move.
        moreView.setOnClickListener(v -> showMoreMenu(item, helper, v));
    }

    public void setSelectable(boolean isSelectable) {
        this.selectable = isSelectable;
    }

    public void setTagFilter(String tagFilter) {
        this.tagFilter = tagFilter;
    }

    private void showMoreMenu(DynamicListEntity dynamicListEntity, BaseViewHolder helper, View view) {
        // The more button shows the share dialog through openDynamicDetail.
        openDynamicDetail(dynamicListEntity, helper.getLayoutPosition());
    }

    public final void openDynamicDetail(DynamicListEntity item, int position) {
        DynamicDetailBean dynamicDetailBean = new DynamicDetailBean();
        dynamicDetailBean.setId(item.id);
        dynamicDetailBean.setAvatar(item.avatar);
        dynamicDetailBean.setNickName(item.nickName);
        // Integer.parseInt needs userId to be numeric text, or the dialog is never shown.
        dynamicDetailBean.setUserId(Integer.parseInt(item.userId));
        dynamicDetailBean.setFollow(item.follow);
        dynamicDetailBean.setTop(item.top);
        dynamicDetailBean.setContent(item.content);
        dynamicDetailBean.setVisibleType(String.valueOf(item.visibleType));
        // The list position goes into the bean, so whatever handles the dialog's actions can find
        // the row.
        dynamicDetailBean.setPosition(position);
        DialogHelper.getInstance()
                .showShareDialog((FragmentActivity) activity, dynamicDetailBean, isOwnDynamic(item));
    }
}
