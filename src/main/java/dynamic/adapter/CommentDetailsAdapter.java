/*
 * Renders the comment thread into item_all_comment rows, with the adapter library's load-more
 * support. The row at adapter position 0 is drawn as the main comment, with a white background and
 * its content as plain text. Every later row is drawn as a reply on a grey background, and
 * bindReplyText builds its text with clickable spans. Avatar, nickname, gender and age, time and
 * like icon are bound the same way for every row.
 */
package dynamic.adapter;

import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.dynamic.CommentDetailsEntity;
import com.eltalin.base.richtext.EmojiTextView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.moduledynamic.widget.SpanUtils;

import app.route.UserNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class CommentDetailsAdapter extends BaseQuickAdapter<CommentDetailsEntity, BaseViewHolder> implements LoadMoreModule {
    public CommentDetailsAdapter() {
        super(R.layout.item_all_comment);
    }

    @Override

    public void convert(BaseViewHolder helper, CommentDetailsEntity item) {
        // A null entity is skipped, and no view in the row is bound.
        if (item== null) {
            return;
        }
        LinearLayout ll_item_comment = helper.getView(R.id.ll_item_comment);
        TextView tv_comment_time = helper.getView(R.id.tv_comment_time);
        EmojiTextView etv_comment_content = helper.getView(R.id.etv_comment_content);

        // The position alone picks the style. Both branches set the background and the time
        // colour, so a recycled view that was once row 0 does not keep the white style.
        if (helper.getAdapterPosition() == 0) {
            ll_item_comment.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            tv_comment_time.setTextColor(getContext().getResources().getColor(R.color.color_C1C5CA));
            etv_comment_content.setText(item.getContent());
        } else {
            ll_item_comment.setBackgroundColor(getContext().getResources().getColor(R.color.color_FAFAFA));
            tv_comment_time.setTextColor(getContext().getResources().getColor(R.color.color_AFB2BF));
            bindReplyText(item, etv_comment_content, helper.getAdapterPosition());
        }
        tv_comment_time.setText(item.getTimeDesc());
        // The avatar comes from the entity's URL and is loaded into avater_riv for every row,
        // whether it is the main comment or a reply.
        ImageLoadUtil.loadImageAdjusted(getContext(),item.getAvatar(), helper.getView(R.id.avater_riv) );
        ((TextView) helper.getView(R.id.nickname_tv)).setText(item.getNickName());
        ((GenderAgeView) helper.getView(R.id.gender_age_view)).setGenderAndAge(item.getSex(), item.getAge()); //年龄，性别
        ((ImageView)helper.getView(R.id.iv_comment_liked_state)).setImageResource(item.isIsLike()?R.mipmap.icon_dynamic_zan_like:R.mipmap.icon_dynamic_zan);

    }

    /**
     * 构建带有点击事件的回复文本
     *
     * @param item               item
     * @param etvComment         etvComment
     * @param adapterPosition
     */
    public final void bindReplyText(final CommentDetailsEntity item, final TextView etvComment,
                               int adapterPosition) {
        // Appends "回复 ", then "nickname: ", then the content, each with its own styling. For
        // example, a replyNickName of "Ann" and a content of "hi" give "回复 Ann: hi". The nickname
        // span opens the replied-to user's profile, and the content span acts as a tap on the row.
        etvComment.setText(new SpanUtils()
                .append("回复 ")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_262628))
                .append(item.getReplyNickName() + ": ")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The numeric replyUid is turned into a String, which is the form the
                        // navigator takes.
                        UserNavigator.openPersonalDetail(String.valueOf(item.getReplyUid()));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Overrides the default link look: the span is drawn in the normal text
                        // colour with no underline, so the clickable parts read as plain text.
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.color_262628));
                        ds.setUnderlineText(false);
                    }
                })
                .append(item.getContent())
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Sends the tap into the adapter's own item-click handling, using the
                        // position that was captured when this row was bound.
                        setOnItemClick(etvComment, adapterPosition);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.color_262628));
                        ds.setUnderlineText(false);
                    }
                })
                .create());
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpans, and
        // neither onClick above would fire.
        etvComment.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
