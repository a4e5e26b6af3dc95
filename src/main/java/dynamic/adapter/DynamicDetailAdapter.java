/*
 * Binds a post's top-level comments into item_dynamic_detail rows: author details, like state,
 * content with clickable @mentions, and a block of nested replies. The nested replies go to
 * CommentContentsLayout together with four listeners, which the create… factory methods build
 * fresh for each bound row. Taps and long presses on a reply are passed to the external
 * CommentActionListener. Taps on a name inside a reply open that user's profile, and the
 * all-comments action opens the full reply list for postId. Both postId and listener are read only
 * when a tap happens, so they can be set at any time before the user interacts.
 */
package dynamic.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.dynamic.AtPeopleBean;
import com.eltalin.base.network.entity.dynamic.CommentDetailListEntity;
import com.eltalin.base.network.entity.dynamic.CommentInfo;
import com.eltalin.base.richtext.EmojiTextView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.moduledynamic.widget.SpanUtils;
import com.eltalin.moduledynamic.widget.commentwidget.CommentContentsLayout;
import com.eltalin.moduledynamic.widget.commentwidget.CommentWidget;

import app.route.DynamicRouter;
import app.route.UserNavigator;

import app.util.Analytics;
import app.util.CollectionUtils;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class DynamicDetailAdapter extends BaseQuickAdapter<CommentDetailListEntity, BaseViewHolder> implements LoadMoreModule {
    /**
     * 动态ID
     */
    public String postId;
    /**
     * May be null. In that case taps and long presses on nested replies do nothing beyond being
     * consumed.
     */
    public CommentActionListener listener;

    public DynamicDetailAdapter() {
        super(R.layout.item_dynamic_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentDetailListEntity item) {
        /**
         * 头像
         */
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), helper.getView(R.id.riv_head_photo));
        /**
         * 姓名
         */
        helper.setText(R.id.tv_dynamic_item_name, item.getNickName())
                .setText(R.id.tv_dynamic_time, item.getTime())
                .setText(R.id.tv_comment_liked_num, String.valueOf(item.getLikeCount()));
        /**
         * 年龄，性别
         */
        GenderAgeView gav_dynamic_gender = helper.getView(R.id.gav_dynamic_gender);
        // Gender and age go straight from the entity to GenderAgeView, which handles the display.
        gav_dynamic_gender.setGenderAndAge(item.getSex(), item.getAge());
        EmojiTextView mCommentContent = helper.getView(R.id.tv_dynamic_comment_detail);
        ImageView iv_comment_like_state = helper.getView(R.id.iv_comment_like);
        // Both branches set the icon, so a recycled row never shows the previous item's like
        // state.
        if (item.isIsLike()) {
            iv_comment_like_state.setImageResource(R.mipmap.icon_dynamic_zan_like);
        } else {
            iv_comment_like_state.setImageResource(R.mipmap.icon_dynamic_zan);
        }

        // The content, with @mention spans, is bound before the nested-reply block is filled.
        bindContent(mCommentContent, item);

        //填充评论信息列表
        FrameLayout fl_dynamic_comment_container = helper.getView(R.id.fl_dynamic_comment_container);
        CommentContentsLayout new_comment_info = helper.getView(R.id.new_comment_info);
        // A null or empty sub-reply list hides the whole container. The listeners on
        // new_comment_info are set only in the visible branch, so a hidden row keeps its earlier
        // ones.
        if (CollectionUtils.isEmpty(item.getSubReply())) {
            fl_dynamic_comment_container.setVisibility(View.GONE);
        } else {
            fl_dynamic_comment_container.setVisibility(View.VISIBLE);
            // The total comment count is passed together with the list of sub-replies that is
            // shown.
            new_comment_info.addComments(item.getSubReply(), item.getCommentCount());
            new_comment_info.setOnCommentItemClickListener(createCommentItemClickListener(helper, item));
            new_comment_info.setOnCommentItemLongClickListener(createCommentItemLongClickListener(helper));
            new_comment_info.setOnCommentWidgetItemClickListener(createCommentWidgetItemClickListener());
            new_comment_info.setAllCommentClickListener(createAllCommentClickListener(item));
        }

    }

    @NonNull
    public final CommentContentsLayout.OnAllCommentClickListener createAllCommentClickListener(CommentDetailListEntity entity) {
        return new CommentContentsLayout.OnAllCommentClickListener() {
            @Override
            public void onAllCommentClicked() {
                // Reads postId when the tap happens. If setPostId was never called, the route gets
                // null.
                DynamicRouter.openAllComments(postId, entity.getReplyId());
            }
        };
    }

    @NonNull
    public final CommentContentsLayout.OnCommentItemClickListener createCommentItemClickListener(BaseViewHolder helper, CommentDetailListEntity item) {
        return new CommentContentsLayout.OnCommentItemClickListener() {
            @Override
            public void onCommentWidgetClick(@NonNull CommentWidget widget) {

                CommentInfo data = widget.getData();
                // A reply widget that has no bound CommentInfo is ignored, so the listener never
                // receives null data.
                if (data == null) {
                    return;
                }
                if (listener != null) {
                    // The position is read at tap time rather than at bind time, so it reflects
                    // where the row sits now. RecyclerView can return -1 here for a row that is
                    // being removed.
                    listener.onCommentItemClick(helper.getAdapterPosition(), widget.getData());
                }
            }
        };
    }

    @NonNull
    public final CommentContentsLayout.OnCommentItemLongClickListener createCommentItemLongClickListener(BaseViewHolder helper) {
        return new CommentContentsLayout.OnCommentItemLongClickListener() {
            @Override
            public boolean onCommentWidgetLongClick(@NonNull CommentWidget widget) {
                if (listener != null) {
                    listener.onCommentItemLongClick(widget.getData());
                }
                // Always returns true, which consumes the long press even when no listener is set.
                // A normal click therefore does not follow it.
                return true;
            }
        };
    }

    @NonNull
    public final CommentContentsLayout.OnCommentWidgetItemClickListener createCommentWidgetItemClickListener() {
        return new CommentContentsLayout.OnCommentWidgetItemClickListener() {
            @Override
            public void onCommentItemClicked(@NonNull CommentInfo info, CharSequence textClicked) {
                int uid = info.getUid();
                // If the tapped text matches the reply target's nickname, that user's profile
                // opens. Otherwise the reply author's profile opens. For example, with uid 7,
                // replyNickName "Bo" and replyUid 9, tapping "Bo" opens "9" and tapping any other
                // text opens "7".
                UserNavigator.openPersonalDetail(String.valueOf((textClicked.toString().equals(info.getReplyNickName())) ? info.getReplyUid() : uid));
            }

        };
    }


    /**
     * 评论条目需要监听的事件
     */
    public interface CommentActionListener {
        //点击评论
        void onCommentItemClick(int position, CommentInfo replyCallBackDto);

        //长按评论
        void onCommentItemLongClick(CommentInfo replyCallBackDto);
    }

    /**
     * Replaces any earlier listener. Passing null turns off forwarding for taps and long presses.
     */
    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定帖子内容
     *
     * @param etvTopicContent 话题内容
     * @param item            数据实体
     */
    public final void bindContent(EmojiTextView etvTopicContent, CommentDetailListEntity item) {
        // Null or empty content clears the view. This matters because the row may be a recycled
        // one that still shows older text.
        if (StringUtils.isNotEmpty(item.getContent())) {
            bindContentWithAtUsers(etvTopicContent, item.getContent(), item.getAtUids());
        } else {
            etvTopicContent.setText("");
        }
    }

    public final void bindContentWithAtUsers(EmojiTextView etvTopicContent, String content, List<AtPeopleBean> atUids) {
        if (StringUtils.isEmpty(content)) {
            etvTopicContent.setText("");
            return;
        }
        if (CollectionUtils.isEmpty(atUids)) {
            etvTopicContent.setText(content);
            return;
        }
        // Marks where the unconsumed part of content begins. It only moves forward, past each
        // matched mention.
        int starIndex = 0; //截取的开始下标
        SpanUtils spanUtils = new SpanUtils();
        try {
            for (AtPeopleBean atPeople : atUids) {
                // The entity's nickName is read directly and given an "@" prefix, so that it
                // matches the text as it appears in content.
                String atName = "@" + atPeople.nickName;
                // indexOf searches from starIndex, so each match lies after the previous one.
                // A mention that only occurs earlier in the text is left unhighlighted.
                int index = content.indexOf(atName, starIndex);
                if (index >= 0) {
                    // This is the plain text between the end of the previous match and the start
                    // of this mention.
                    String substring = content.substring(starIndex, index);
                    spanUtils.append(substring)
                            .setForegroundColor(Color.parseColor("#262628"))
                            .append(atName)
                            .setForegroundColor(Color.parseColor("#6D7278"))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    UserNavigator.openPersonalDetail(String.valueOf(atPeople.uid)); // 跳转到主页
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // The mention is drawn in this colour with no underline, which
                                    // sets it apart from the plain text around it.
                                    ds.setColor(Color.parseColor("#FF6550"));
                                    ds.setUnderlineText(false);
                                }
                            });
                    // Moves past the mention. In the example, index 3 plus the length 4 of "@Ann"
                    // gives 7.
                    starIndex = index + atName.length();
                    Analytics.log("获取的内容：index：" + index + "，substring：" + substring + ",starIndex:" + starIndex);
                }
            }

            // The builder holds exactly the prefix of content up to the end of the last match, so
            // its length is where the untouched tail starts. If nothing matched, the builder is
            // empty and all of the content is appended without spans.
            SpannableStringBuilder builder = spanUtils.create();
            builder.append(content.substring(builder.length(), content.length()));
            etvTopicContent.setText(builder);
            // Required so that the mention ClickableSpans receive taps.
            etvTopicContent.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
            // On any exception, setText is never reached and the view keeps whatever text it
            // already had.
            Analytics.log("处理失败：" + ex.getMessage());
            ex.printStackTrace();
        }
    }


    /**
     * Stored here and read only when the all-comments action fires.
     */
    public void setPostId(String postId) {
        this.postId = postId;
    }

}
