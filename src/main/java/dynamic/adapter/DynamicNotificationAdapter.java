/*
 * Binds rows of post notifications, where type 1 is a like, 2 a reply and 3 a mention. Each row
 * shows the sender's avatar, name, time, gender and age, and the comment text with mentioned names
 * shown in blue. A right-side container shows a preview of the original post, built from a layout
 * chosen by the post type. The full convert binds everything. The payload convert runs the base
 * bind and then updates only the like label when the first payload is non-empty.
 * highlightAtMentions builds the colored comment text for replies and mentions.
 */
package dynamic.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.dynamic.AtPeopleBean;
import com.eltalin.base.network.entity.dynamic.DynamicBean;
import com.eltalin.base.network.entity.dynamic.NewAllDynamicNotificationEntity;
import com.eltalin.base.richtext.EmojiTextView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.moduledynamic.R;
import com.eltalin.moduledynamic.widget.SpanUtils;

import app.util.Analytics;
import app.util.CollectionUtils;
import app.util.StringUtils;

import com.eltalin.imageloader.ImageLoadUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class DynamicNotificationAdapter extends BaseQuickAdapter<NewAllDynamicNotificationEntity, BaseViewHolder> implements LoadMoreModule {

    public DynamicNotificationAdapter() {
        // Every notification row inflates item_dynamic_notification.
        super(R.layout.item_dynamic_notification);
    }

    @Override
    public void convert(BaseViewHolder helper, NewAllDynamicNotificationEntity item) {
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), helper.getView(R.id.riv_head_photo));
        helper.setText(R.id.tv_dynamic_item_name, item.getNickName())
                .setText(R.id.tv_dynamic_time_and_city, item.getTimeDesc());
        //设置性别与年龄
        GenderAgeView genderAgeView = helper.getView(R.id.gav_dynamic_gender);
        genderAgeView.setGenderAndAge(item.getSex(), item.getAge());
        EmojiTextView emojiTextView = helper.getView(R.id.tv_dynamic_comment_detail);
        ImageView likeImageView = helper.getView(R.id.iv_dynamic_like);
        LinearLayout replyAndLikeLayout = helper.getView(R.id.ll_reply_and_like);

        // A null or empty content is treated as "", so highlightAtMentions gets text it can check.
        String commentDetail = "";
        if (StringUtils.isNotEmpty(item.getContent())) {
            commentDetail = item.getContent();
        }
        List<AtPeopleBean> atUidList = item.getAtUids();
        // The default visibility is set again on every bind, because rows are recycled. A row used
        // for a like would otherwise keep its text hidden when reused for a reply.
        emojiTextView.setVisibility(View.VISIBLE);
        likeImageView.setVisibility(View.GONE);
        replyAndLikeLayout.setVisibility(View.VISIBLE);
        switch (item.getType()) {
            case 1://点赞
                emojiTextView.setVisibility(View.GONE);
                likeImageView.setVisibility(View.VISIBLE);
                replyAndLikeLayout.setVisibility(View.GONE);
                break;
            case 2://回复
            case 3://at
                // A mention with no comment text shows a blue "@了你" instead. A mention with text,
                // and any reply, goes through highlightAtMentions.
                if (item.getType() == 3 && StringUtils.isEmpty(commentDetail)) {
                    SpannableString spannableString = new SpannableString("@了你");
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#2FC2FF"));
                    spannableString.setSpan(blueSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emojiTextView.setText(spannableString);
                } else {
                    highlightAtMentions(emojiTextView, commentDetail, atUidList);
                }
                break;
            default:
                break;
        }

        //设置"赞"字字体与颜色
        TextView fabulousCountTextView = helper.getView(R.id.tv_dynamic_comment_fabulous);
        if (item.isLike()) {
            fabulousCountTextView.setText("已赞");
            fabulousCountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_AFB2BF));
        } else {
            fabulousCountTextView.setText("赞");
            fabulousCountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6D7278));
        }

        DynamicBean dynamicBean = item.getDynamic();
        FrameLayout frameLayout = helper.getView(R.id.fl_dynamic_right_container);
        // The container is cleared first, because a recycled row may still hold the preview of
        // another post.
        frameLayout.removeAllViews();
        if (dynamicBean == null) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            switch (dynamicBean.getDynamicType()) {
                case 1:
                case 2://图片或视频类型
                    View picture = LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_comment_image, null);
                    RoundImageView riv = picture.findViewById(R.id.riv_dynamic_comment_photo);
                    ImageView iv = picture.findViewById(R.id.iv_dynamic_video);
                    String imageURL = "";
                    // Type 1 takes its first image. Type 2, or type 1 with no images, takes the
                    // first video URL. If neither list has an entry, the URL stays empty.
                    if (dynamicBean.getDynamicType() == 1 && CollectionUtils.isNotEmpty(dynamicBean.image)) {
                        imageURL = dynamicBean.image.get(0);
                    } else if (CollectionUtils.isNotEmpty(dynamicBean.video)) {
                        imageURL = dynamicBean.video.get(0).url;
                    }
                    if (dynamicBean.getDynamicType() == 1) {
                        ImageLoadUtil.loadPhoto(getContext(), imageURL, riv);
                        iv.setVisibility(View.GONE);
                    } else {
                        // For a video, the frame at time 0 is loaded as the thumbnail, and the
                        // play icon is shown over it.
                        ImageLoadUtil.loadVideoFrame(getContext(), imageURL, riv, 0L);
                        iv.setVisibility(View.VISIBLE);
                    }
                    frameLayout.addView(picture);
                    break;
                case 0://文本类型
                    TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_comment_text, null);
                    text.setText(dynamicBean.content);
                    frameLayout.addView(text);
                    break;
                case 3://语音类型
                    View voiceView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_comment_voice, null);
                    frameLayout.addView(voiceView);
                    // This runs after the notification-type switch, so for a voice post the
                    // comment line is replaced by the post's content, or by "语音动态" when that is
                    // empty.
                    emojiTextView.setText(StringUtils.isEmpty(dynamicBean.content) ? "语音动态" : dynamicBean.content);
                    break;
                default:
                    break;
            }
        }

        helper.setText(R.id.tv_tip, item.getOperandMessage());
    }

    @Override
    public void convert(BaseViewHolder helper, NewAllDynamicNotificationEntity item, List<?> payloads) {
        super.convert(helper, item, payloads);
        // An empty payload list only runs the base convert. Any non-empty first payload is treated
        // as a like-state change, whatever its value.
        if (CollectionUtils.isEmpty(payloads)) {
            return;
        }
        Object object = payloads.get(0);
        if (object == null || TextUtils.isEmpty(String.valueOf(object))) {
            return;
        }
        TextView textView = helper.getView(R.id.tv_dynamic_comment_fabulous);
        if (item.isLike()) {
            textView.setText("已赞");
            // Only the like label is updated. Its colors come from parsed hex strings rather than
            // the color resources used in the full bind.
            textView.setTextColor(Color.parseColor("#AFB2BF"));
        } else {
            textView.setText("赞");
            textView.setTextColor(Color.parseColor("#FF6550"));
        }
    }

    /**
     * 高亮@内容
     *
     * @param txtContent 评论内容
     * @param atPeople   @集合
     */
    public final void highlightAtMentions(EmojiTextView contentView, String txtContent, List<AtPeopleBean> atPeople) {
        // Empty text clears the view. With no mentions the text is shown plain, with no spans.
        if (StringUtils.isEmpty(txtContent)) {
            contentView.setText("");
            return;
        }
        if (CollectionUtils.isEmpty(atPeople)) {
            contentView.setText(txtContent);
            return;
        }
        SpanUtils spanUtils = new SpanUtils();
        try {
            // starIndex is the end of the last highlighted mention. Each name is matched at its
            // first occurrence, and names not in the text are skipped. Names must occur in list
            // order: a name found before starIndex makes substring throw, and the catch shows the
            // text without highlighting.
            int starIndex = 0;
            int index;
            for (AtPeopleBean atPeopleBean : atPeople) {
                // The name is matched with its @ prefix, so a plain name without @ in the text is
                // not colored.
                String atPeopleName = "@" + atPeopleBean.nickName;
                if (txtContent.contains(atPeopleName)) {
                    index = txtContent.indexOf(atPeopleName);
                    String substring = txtContent.substring(starIndex, index);
                    spanUtils.append(substring).setForegroundColor(Color.parseColor("#262628"))
                            .append(atPeopleName).setForegroundColor(Color.parseColor("#2FC2FF"));
                    starIndex = index + atPeopleName.length();
                    Analytics.log("获取的内容：index：" + index + "，substring：" + substring + ",starIndex:" + starIndex);
                }
            }
            SpannableStringBuilder stringBuilder = spanUtils.create();
            // After the loop, the builder's length equals the last starIndex, so this appends the
            // text after the last mention. For example, with "hi @A and @B" and mentions A then B,
            // the loop covers "hi ", "@A", " and " and "@B", which is 12 characters, and the
            // remaining text is empty.
            stringBuilder.append(txtContent.substring(stringBuilder.length(), txtContent.length()));
            contentView.setText(stringBuilder);
        } catch (Exception e) {
            Analytics.log("处理失败：" + e.getMessage());
            // If building the spans fails, the whole comment is shown as plain text, so the row
            // never stays blank.
            contentView.setText(txtContent);
            e.printStackTrace();
        }
    }
}
