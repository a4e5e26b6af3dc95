/*
 * Binds a feed of posts into a multi-type list. Rows of type 0 show one post: avatar, first voice
 * clip, a sized video card, an image grid, room or calling badges, name with VIP and gender info,
 * a time line, like and comment counts, and a topic. Rows of any other type only have their
 * container emptied. The base adapter calls convert for each row, and convert reads the selfMode
 * and keyword fields at bind time. Photo-browser callbacks change the bound entity and then
 * refresh the list, so the rows show the new follow and like state.
 */
package dynamic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.photo.PhotoBrowser;
import photo.PhotoItem;
import app.route.DynamicRouter;
import app.route.MessageRouter;
import app.util.AppContextHolder;
import app.util.CacheStore;
import util.DimenUtils;
import app.util.DisplayUtils;
import app.util.NumberUtils;
import app.util.StringUtils;
import app.util4.VipTextColors;
import app.audio2.VoicePlayerManager;
import app.widget2.DialogHelper;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.network.entity.dynamic.DynamicDetailBean;
import com.eltalin.base.network.entity.dynamic.DynamicLike;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.richtext.emoji.showall.ShowAllEmojiTextView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.RoomInAnimView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.moduledynamic.widget.DynamicImageView;
import com.eltalin.moduledynamic.widget.DynamicVideoView;
import com.eltalin.moduledynamic.widget.DynamicVoiceView;
import com.eltalin.network.response.HttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.eltalin.base.UserCache;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * Implementing LoadMoreModule lets the BaseMultiItemQuickAdapter base attach its load-more support
 * to this adapter.
 */
@SuppressLint("SetTextI18n")
public class DynamicListAdapter extends BaseMultiItemQuickAdapter<DynamicListEntity, BaseViewHolder> implements LoadMoreModule {

    // 是否自身模式，自己看自己的
    public boolean selfMode = false;

    /**
     * Only openDynamicDetail reads this, and it casts it to FragmentActivity, so passing a plain
     * Activity would throw ClassCastException when the more button is tapped.
     */
    public Activity activity;
    /**
     * The one-argument constructor sets this to 1; the two-argument constructor takes it from the
     * caller.
     */
    public int mode;
    /**
     * When this is non-empty, the top badge follows the entity's top flag. When it is null or
     * empty, the badges follow the entity's label instead.
     */
    public String keyword;

    /*宽高比*/
    public float ratio169 = (float) 16 / (float) 9;
    /**
     * These reference aspect ratios (width over height) are matched against a video's own ratio
     * with a tolerance of 0.1 to pick the card width. No two of them lie within 0.1 of each other,
     * so at most one branch can match.
     */
    public float ratio43 = (float) 4 / (float) 3;
    public float ratio11 = (float) 1 / (float) 1;

    public float ratio916=(float)9/(float)16;
    public float ratio34 = (float) 3 / (float) 4;

    /**
     * Registers item type 0 for the post layout and type 1 for the ad layout; each entity's
     * getItemType picks which layout and which branch of convert it gets.
     */
    public DynamicListAdapter(Activity activity) {
        this.mode = 1;
        this.activity = activity;

        addItemType(0, R.layout.item_dynamic_list);
        addItemType(1, R.layout.item_ad_layout);
    }

    /**
     * Same layout registration as the other constructor, but with a caller-chosen mode.
     */
    public DynamicListAdapter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;

        addItemType(0, R.layout.item_dynamic_list);
        addItemType(1, R.layout.item_ad_layout);
    }

    /**
     * Rows are recycled, so every view touched here is set in both its shown and hidden cases.
     * Otherwise a row would keep a voice clip, badge or video from an earlier item.
     */
    @Override
    public void convert(BaseViewHolder helper, DynamicListEntity ite) {

        // Only type 0 gets the full post binding; any other type falls through to the ad branch at
        // the end.
        if (ite.getItemType() == 0) {
            // An item without an avatar has its avatar image cleared. The rest of the row is still
            // bound.
            if (ite.avatar == null || "".equals(ite.avatar)) {
                ((ImageView) helper.getView(R.id.iv_head)).setImageDrawable(null);
            } else {

            /*****************************************   加载头像  *****************************************************/
            ImageLoadUtil.loadImageAdjusted(getContext(), ite.avatar, (ImageView) helper.getView(R.id.iv_head));
            }

            /*****************************************   加载语音  *****************************************************/
            DynamicVoiceView voiceView = helper.getView(R.id.dynamic_voice_view);
            // Only the first voice entry is used, and only when its url is non-empty; a list with
            // an empty first url hides the view even if later entries exist.
            if (ite.voice != null && ite.voice.size() > 0 && !TextUtils.isEmpty(ite.voice.get(0).url)) {
                voiceView.setVisibility(View.VISIBLE);

                VoiceEntity entity = new VoiceEntity();
                entity.setVoiceSeconds(ite.voice.get(0).duration);
                entity.setVoiceURL(ite.voice.get(0).url);

                // The code joins the url with the row position, so the same clip shown in two rows
                // gets two codes. For example, url "a.mp3" at position 3 gives "a.mp3_3".
                String playCode = ite.voice.get(0).url + "_" + helper.getLayoutPosition();
                voiceView.setCode(playCode);

                voiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Playback goes through the shared player manager singleton, keyed by this
                        // row's code.
                        VoicePlayerManager.getInstance().play(getContext(), playCode, entity.getVoiceURL());
                    }
                });

                voiceView.setVoiceInfo(playCode, entity, new DynamicVoiceView.OnVoiceCallListener() {
                    @Override
                    public void countDown(String code, int second, int position) {

                    }

                    @Override
                    public void startPlay(String code, int position) {
                        // The callbacks compare the reported code with this row's code and react
                        // only when they match. On start, the view is marked as playing and the
                        // current Jzvd video is paused.
                        if (TextUtils.equals(playCode, code)) {
                            voiceView.setPlay(true);
                            // JZ视频播放器
                            Jzvd.goOnPlayOnPause();
                        }
                    }

                    @Override
                    public void stopPlay(String code, int position) {
                        // On a matching stop, the view's playing state is cleared.
                        if (TextUtils.equals(playCode, code)) {
                            voiceView.setPlay(false);
                        }
                    }
                });
            } else {
                // Hidden when there is no usable clip, so a recycled row does not keep a previous
                // post's voice view.
                voiceView.setVisibility(View.GONE);
            }

            /*****************************************    进房标志  *****************************************************/
            if (ite.chatRoom != null && ite.chatRoom.getId() > 0) {
                // setGone with false makes the view visible; a room counts here only when its id
                // is greater than zero.
                helper.setGone(R.id.iv_room, false);
                helper.setGone(R.id.tv_room, false);

                // 加载进房动画
                Animation animation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.sayu_inroom_scale_anim);
                // The scale animation is loaded and started again on every bind of the row.
                ImageView imageView = (ImageView) helper.findView(R.id.iv_room);
                imageView.setAnimation(animation);
                animation.start();
            } else {
                helper.setGone(R.id.iv_room, true);
                helper.setGone(R.id.tv_room, true);
            }

            /*****************************************   设置认证标签和操作按钮的可见性  *****************************************************/

            helper.setGone(R.id.iv_tag, !ite.isAuth);
            // The action icon is hidden in self mode, or when the logged-in account id equals the
            // post's userId.
            helper.setGone(R.id.iv_action, (selfMode || (TextUtils.equals(UserCache.getAccid(), ite.userId))));

            // 动态搜索
            if (!TextUtils.isEmpty(keyword)) {
                // In search mode only iv_top is set, from the entity's top flag; iv_recommend is
                // not touched in this branch.
                if (ite.top) {
                    helper.setGone(R.id.iv_top, false);
                } else {
                    helper.setGone(R.id.iv_top, true);
                }
            } else {
                // Both badges are hidden first. Then label 1 shows the top badge, label 2 shows
                // the recommend badge, and any other label leaves both hidden.
                helper.setGone(R.id.iv_top, true);
                helper.setGone(R.id.iv_recommend, true);

                switch (ite.label) {
                    case 1:
                        helper.setGone(R.id.iv_top, false);
                        break;
                    case 2:
                        helper.setGone(R.id.iv_recommend, false);
                        break;
                    case 0:
                    default:
                }

            }
            /*****************************************   视频处理  *****************************************************/

            CardView cardView = (CardView) helper.findView(R.id.card_video);
            // The video card appears only when the first video entry has a non-empty url; its size
            // comes from that entry's width and height.
            if (ite.video != null && ite.video.size() > 0 && !TextUtils.isEmpty(ite.video.get(0).url)) {
                int width = ite.video.get(0).width;
                int height = ite.video.get(0).height;
                // Float division gives the aspect ratio. For example, 1920x1080 gives about 1.778.
                float ratio = (float) width / height;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();

                // 卡片宽度(dp)，横向视频更宽
                float ratioDegree = 114;
                // Card widths in dp by case: near 16:9 landscape gives 203, and near 9:16 keeps
                // 114. Near 4:3 gives 197, near 3:4 gives 146, and near square gives 172.5. Any
                // other landscape gives 247, and any other portrait keeps 114. For example,
                // 1920x1080 is within 0.1 of 16:9 and landscape, so the width is 203 dp.
                if (ratio == ratio169 || (Math.abs(ratio - ratio169) < 0.1)
                        || ratio == ratio916 || (Math.abs(ratio - ratio916) < 0.1)) {
                    if (width >= height) {
                        ratioDegree = 203;
                    }
                } else if (ratio == ratio43 || (Math.abs(ratio - ratio43) < 0.1)
                        || ratio == ratio34 || (Math.abs(ratio - ratio34) < 0.1)) {
                    ratioDegree = width >= height ? 197 : 146;
                } else if (ratio == ratio11 || (Math.abs(ratio - ratio11) < 0.1)) {
                    ratioDegree = 172.5f;
                } else if (width >= height) {
                    ratioDegree = 247;
                }
                // Height follows from the pixel width divided by the ratio. For example, 203 dp at
                // density 3 is 609 px, and 609 / 1.778 is about 342 px.
                layoutParams.width = DimenUtils.dipToPx(getContext(), ratioDegree );
                layoutParams.height = (int) (layoutParams.width / ratio);
                cardView.setLayoutParams(layoutParams);
                cardView.setVisibility(View.VISIBLE);


                DynamicVideoView player = (DynamicVideoView) helper.findView(R.id.videoplayer);
                // The player is given the final pixel size through its widthRatio and heightRatio
                // fields before setup.
                player.widthRatio = layoutParams.width;
                player.heightRatio = layoutParams.height;
                player.setVolume();
                // A tap on the video surface opens the post's detail screen with the first flag
                // set to true.
                player.setOnScreenClickListener(new DynamicVideoView.OnScreenClickListener() {
                    @Override
                    public void onScreenClick() {
                        // 动态详情
                        DynamicRouter.openDynamicDetail(ite.id, true, false);
                    }
                });
                // The player is set up with the video url, an empty title and normal screen mode.
                // The poster image is then loaded from the same url.
                player.setUp(ite.video.get(0).url, "", Jzvd.SCREEN_NORMAL);
                ImageLoadUtil.loadImageBasic(player.getContext(), ite.video.get(0).url, player.posterImageView);
            } else if (cardView != null) {
                cardView.setVisibility(View.GONE);
            }

            /*****************************************    通话标志  *****************************************************/
            RoomInAnimView chatRoomView = (RoomInAnimView) helper.getView(R.id.chat_room_view);
            LinearLayout voiceingLayout = (LinearLayout) helper.getView(R.id.voiceing_layout);
            // The calling indicator can show only when the post has no room (null or id 0). With a
            // room, the room view is shown with the live background or the enter-room background
            // instead.
            if (ite.chatRoom == null || ite.chatRoom.getId() == 0) {
                if (ite.isCalling) {
                    voiceingLayout.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadAsGifDrawable(getContext(), R.mipmap.gif_voice_ing, (ImageView) helper.getView(R.id.voice_ing_iv));
                } else {
                    voiceingLayout.setVisibility(View.GONE);
                }
                chatRoomView.setVisibility(View.GONE);
            } else {
                chatRoomView.setVisibility(View.VISIBLE);
                // Live broadcast rooms and ordinary rooms get different backgrounds and status
                // labels on the same view.
                if (ite.chatRoom.isLiveBroadcast()) {
                    chatRoomView.setBackgroundAndStatus(R.drawable.live_video_bg, "直播中");
                } else {
                    chatRoomView.setBackgroundAndStatus(R.drawable.round_in_room_bg, "进房");
                }
                voiceingLayout.setVisibility(View.GONE);
            }

            /*****************************************   名字  *****************************************************/
            TextView nameTv = (TextView) helper.getView(R.id.tv_name);
            ShowAllEmojiTextView contentTv = (ShowAllEmojiTextView) helper.getView(R.id.tv_text_content);

            // The name is always set; the content view is shown only for non-empty content.
            nameTv.setText(ite.nickName);
            if (!TextUtils.isEmpty(ite.content)) {
                contentTv.setVisibility(View.VISIBLE);
                // The text view caps display at six lines. The SPANNABLE buffer type lets the view
                // apply spans to the text after setting it.
                contentTv.setMaxShowLines(6);
                contentTv.setText(ite.content, TextView.BufferType.SPANNABLE);
            } else {
                contentTv.setVisibility(View.GONE);
            }

            // 会员名字
            VipTextColors.applyVipColor(nameTv, ite.vip);

            // The gender and age view is filled for every row, but it is shown only when there is
            // no official icon.
            GenderAgeView genderAgeView = helper.getView(R.id.gender_view);
            // 性别和年龄
            genderAgeView.setGenderAndAge(ite.sex, ite.age);

            // VIP
            VipView vipView = (VipView) helper.getView(R.id.iv_vip);

            ImageView ivOfficialIcon = (ImageView) helper.findView(R.id.iv_official);
            // 官方图标
            if (TextUtils.isEmpty(ite.officialIcon)) {
                // With an official icon, the gender and age view is hidden and the VIP view gets a
                // freshly constructed VipEntity instead of the user's vip. The name colour above
                // still comes from the user's vip.
                ivOfficialIcon.setVisibility(View.GONE);
                genderAgeView.setVisibility(View.VISIBLE);
                vipView.setVipInfo(ite.vip);
            } else {
                ivOfficialIcon.setVisibility(View.VISIBLE);
                genderAgeView.setVisibility(View.GONE);
                VipEntity vip = new VipEntity();
                vipView.setVipInfo(vip);
            }

            /*****************************************   时间  *****************************************************/
            TextView timeTv = (TextView) helper.getView(R.id.tv_time_location);
            // The area is appended only when non-empty. For example, timeDesc "1h", 12 views and
            // area "X" give "1h · 浏览12次 · X".
            if (!TextUtils.isEmpty(ite.area)) {
                timeTv.setText(ite.timeDesc + " · 浏览" + ite.getLookCount() + "次" + " · " + ite.area);
            } else {
                timeTv.setText(ite.timeDesc + " · 浏览" + ite.getLookCount() + "次");
            }

            /*****************************************   点赞  *****************************************************/
            TextView zanTv = (TextView) helper.getView(R.id.tv_zan_num);
            ImageView zanIv = (ImageView) helper.getView(R.id.iv_like);

            // A count of zero or less shows the label text instead of a number; the icon follows
            // isLike.
            zanTv.setText(ite.likeCount > 0 ? String.valueOf(ite.likeCount) : "点赞");
            zanIv.setImageResource(ite.isLike ? R.mipmap.icon_dynamic_like : R.mipmap.icon_zan_normal);

            /*****************************************   评论  *****************************************************/
            TextView replyTv = (TextView) helper.getView(R.id.tv_reply_num);
            replyTv.setText(ite.commentCount > 0 ? String.valueOf(ite.commentCount) : "评论");

            /*****************************************   图片列表  *****************************************************/
            DynamicImageView imageView = helper.getView(R.id.dynamic_image);

            // The image view is null-checked only in this hide branch; the show branch assumes the
            // layout has it.
            if (ite.image == null || ite.image.size() == 0) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }

            } else {
                imageView.setVisibility(View.VISIBLE);
                // 单张大图
                if (ite.image.size() == 1 && ite.getWidth() > 0 && ite.getHeight() > 0) {
                    int width;
                    int height;

                    if (((float) ite.getWidth() / (float) ite.getHeight()) >= 1.3333334F) {
                        width = DisplayUtils.getDisplayWidth(getContext()) - DimenUtils.dipToPx(getContext(), 87);
                        height = DimenUtils.dipToPx(getContext(), 216);
                    } else if (((float) ite.getWidth() / (float) ite.getHeight()) <= 0.75F) {
                        width = DimenUtils.dipToPx(getContext(), 191);
                        height = DimenUtils.dipToPx(getContext(), 255);
                    } else {
                        width = DimenUtils.dipToPx(getContext(), 191);
                        height = DimenUtils.dipToPx(getContext(), 191);
                    }
                    imageView.setSingleType(width, height);
                } else {
                    imageView.setSingleType(DimenUtils.dipToPx(getContext(), 191),
                            DimenUtils.dipToPx(getContext(), 191));
                }
                // The frame size is set before the list, so the grid lays out the new images with
                // this row's size.
                imageView.setList(ite.image);
                // The listener captures this entity, so the photo-browser callbacks change the
                // same object the list holds.
                DynamicListEntity item=ite;
                imageView.setOnItemClickListener(new DynamicImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        // A stored counter tracks image opens on posts that are not liked. Each
                        // open compares it with a random threshold from 3 to 6. For example, a
                        // stored 4 against a threshold of 5 stores 5; a stored 5 against 5 sets
                        // the flag and resets the counter to 0.
                        boolean isLocationList = false;

                        if (!item.isLike) {
                            Integer integ = CacheStore.getInstance().getInteger("dynamic_image_detail_not_zan_count", 0);
                            if (integ >= (new Random().nextInt(4) + 3)) {
                                isLocationList = true;
                                CacheStore.getInstance().put("dynamic_image_detail_not_zan_count", 0);
                            } else {
                                CacheStore.getInstance().put("dynamic_image_detail_not_zan_count", ++integ);
                            }

                        }
                        // Each url is converted with toWebpUrl and paired, in order, with the
                        // image the grid has already loaded at the same index.
                        List<PhotoItem> photos = new ArrayList<>();
                        int index = 0;
                        for (String url : item.image) {
                            photos.add(new PhotoItem(ImageLoadUtil.toWebpUrl(url), imageView.getLoadedImage(index++)));
                        }


                        // This bean carries the post's state into the photo browser. The userId
                        // goes through NumberUtils.toInt, not a throwing parse.
                        DynamicDetailBean entity = new DynamicDetailBean();

                        entity.setSayHello(item.isSayHello);
                        entity.setLikeCount(item.likeCount);
                        entity.setCommentCount(item.commentCount);
                        entity.setFollow(item.follow);

                        entity.setAvatar(item.avatar);
                        entity.setNickName(item.nickName);
                        entity.setUserId(NumberUtils.toInt(item.userId));

                        entity.setContent(item.content);
                        entity.setId(item.id);


                        // The browser singleton is obtained with the application context and
                        // opened at the tapped position.
                        PhotoBrowser.getInstance(AppContextHolder.getApplication())
                                .showPhotos(v, photos, pos, entity,isLocationList, new PhotoBrowser.OnPhotoActionListener() {
                                    @Override
                                    public void onChatClick(ImageView iv_chat) {


                                        // Chat opens a conversation with the post's author,
                                        // passing the userId as a string and the nickname.
                                        MessageRouter.openConversation(String.valueOf(item.userId), item.nickName);

                                    }

                                    @Override
                                    public void onFollowClick(DynamicDetailBean bean, ImageView iv_follow) {
                                        // The request asks for status 1 on the single user id
                                        // taken from the browser's bean.
                                        FollowUserStatusRequest request = new FollowUserStatusRequest();
                                        List<String> uidRels = new ArrayList<>();
                                        uidRels.add(String.valueOf(bean.getUserId()));

                                        request.setUidRels(uidRels);
                                        request.setStatus(1);

                                        BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(request,
                                                new AresSubscriber<HttpResponse>() {
                                                    @Override
                                                    public void onSuccess(HttpResponse response) {
                                                        ToastUtil.showMessage("关注成功", true, Gravity.CENTER);
                                                        // On success, both the list entity and the bean are
                                                        // marked followed, so a later openDynamicDetail
                                                        // passes the new follow state. The icon is then
                                                        // chosen from the bean built for this click.
                                                        item.follow = true;
                                                        bean.setFollow(true);
                                                        iv_follow.setImageResource(entity.isFollow() ?
                                                                com.eltalin.base.R.mipmap.icon_photo_detail_followed : com.eltalin.base.R.mipmap.icon_photo_detail_follow);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCommentClick(DynamicDetailBean bean) {
                                        // Comment opens the detail screen for the bean's id with
                                        // both flags false.
                                        DynamicRouter.openDynamicDetail(bean.getId(), false, false);
                                    }

                                    @Override
                                    public void onLikeClick(TextView tv_like_count) {
                                        // Integer.valueOf requires userId to be a decimal integer
                                        // string; anything else throws NumberFormatException
                                        // inside the click handler.
                                        List<Integer> uidRels = new ArrayList<>();
                                        uidRels.add(Integer.valueOf(item.userId));

                                        // The like request passes null as its second argument and
                                        // the author's id as the only list entry.
                                        BizLayer.getInstance().getDynamicModule().addLike(item.id, null, uidRels, new AresSubscriber<DynamicLike>() {

                                            @Override
                                            public void onSuccess(DynamicLike like) {
                                                // The response body is not read. Success flips the
                                                // local isLike and moves likeCount by one in that
                                                // direction, and a new like resets the not-liked
                                                // open counter.
                                                item.isLike = !item.isLike;
                                                if (item.isLike) {
                                                    item.likeCount += 1;

                                                    CacheStore.getInstance().put("dynamic_image_detail_not_zan_count", 0);
                                                } else {
                                                    item.likeCount -= 1;
                                                }

                                                tv_like_count.setCompoundDrawablesRelativeWithIntrinsicBounds(item.isLike ?
                                                        R.mipmap.icon_dynamic_zan_like : R.mipmap.icon_photo_detail_zan, 0, 0, 0);
                                                // Counts above 99 are shown capped. For example, 120
                                                // shows "99+", while the list row shows the full
                                                // number.
                                                tv_like_count.setText(item.likeCount > 99 ? "99+" : String.valueOf(item.likeCount));
                                                // Rebinding every row makes the list's own like icon
                                                // and count show the changed entity.
                                                DynamicListAdapter.this.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onError(int code, String msg) {
                                                super.onError(code, msg);
                                            }
                                        });

                                        // The counter is reset as soon as like is tapped, before
                                        // the request completes and whatever its result.
                                        CacheStore.getInstance().put("dynamic_image_detail_not_zan_count",0);
                                    }
                                }, false, null);
                    }
                });
            }

            /*****************************************   操作  *****************************************************/
            helper.findView(R.id.iv_show_more).setOnClickListener(v -> onShowMoreClick(ite, helper, v));

            /*****************************************   话题  *****************************************************/
            helper.setText(R.id.tv_topic, ite.getTopicName()).setGone(R.id.tv_topic, ite.getTopicName() == null || "".equals(ite.getTopicName()) ? true : false);

        } else {
            // Ad rows are only emptied here; if the layout has no fl_root container, the bind does
            // nothing.
            FrameLayout adLayout = helper.findView(R.id.fl_root);
            if (adLayout == null) {
                return;
            }
            adLayout.removeAllViews();
        }
    }

    /**
     * Returns false for a null item or an empty account id. Otherwise it compares the account id
     * with the string form of the post's userId.
     */
    public final boolean isOwnPost(DynamicListEntity item) {
        if (item == null || StringUtils.isEmpty(UserCache.getAccid())) return false;
        return UserCache.getAccid().equals(String.valueOf(item.userId));
    }

    // 设置自身动态的显示
    public void setSelfMode(boolean selfMode) {
        // Read only during binding, so rows already on screen keep the old action-icon state until
        // the list rebinds them.
        this.selfMode = selfMode;
    }

    public void setKeyword(String keyword) {
        // Read only during binding; a change affects rows bound afterwards, such as after a notify
        // call.
        this.keyword = keyword;
    }

    /**
     * The row position is taken from the holder at tap time, not at bind time, so it reflects any
     * moves since binding.
     */
    private void onShowMoreClick(DynamicListEntity item, BaseViewHolder holder, View view) {

        openDynamicDetail(item, holder.getLayoutPosition());
    }

    /**
     * Builds a detail bean from the list entity and opens the share dialog, telling it whether the
     * post is the current user's own. Integer.parseInt throws if userId is not a decimal integer
     * string, and visibleType is passed in its string form.
     */
    public final void openDynamicDetail(DynamicListEntity entity, int position) {
        DynamicDetailBean dynamicDetailBean = new DynamicDetailBean();

        dynamicDetailBean.setId(entity.id);
        dynamicDetailBean.setAvatar(entity.avatar);
        dynamicDetailBean.setNickName(entity.nickName);
        dynamicDetailBean.setUserId(Integer.parseInt(entity.userId));
        dynamicDetailBean.setFollow(entity.follow);
        dynamicDetailBean.setTop(entity.top);
        dynamicDetailBean.setContent(entity.content);
        dynamicDetailBean.setVisibleType(String.valueOf(entity.visibleType));

        dynamicDetailBean.setPosition(position);
        DialogHelper.getInstance().showShareDialog((FragmentActivity) activity, dynamicDetailBean, isOwnPost(entity));
    }


}
