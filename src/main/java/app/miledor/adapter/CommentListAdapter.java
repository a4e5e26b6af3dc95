/*
 * Binds each comment into the item_comment_list row: the avatar with a default placeholder, the
 * commenter name, the comment body and the display time. When the comment answers another user,
 * the body is built from a string resource that takes the replied-to name and the content, and the
 * result is rendered as HTML.
 */
package app.miledor.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.CommentBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

/**
 * 评论列表
 */

public class CommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public CommentListAdapter() {
        super(R.layout.item_comment_list, null);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentBean item) {
        ImageLoadUtil.loadImageWithPlaceholder(getContext(), item.getCommentAvatar(),helper.getView(R.id.iv_comment_list_avatar),
                R.mipmap.default_photo);
        helper.setText(R.id.tv_commentName,item.getCommentName());
        String beCommentName = item.getBeCommentName();
        // TextUtils.isEmpty treats null and "" alike, so either case shows the plain content
        // without the reply format.
        if (TextUtils.isEmpty(beCommentName)){
            helper.setText(R.id.tv_commentContent, item.getCommentContent());
        }else {
            String string = String.format(getContext().getResources().getString(R.string.str_comments_content),
                    beCommentName, item.getCommentContent());
            helper.setText(R.id.tv_commentContent, Html.fromHtml(string));
        }
        helper.setText(R.id.tv_comment_date,item.getShowTime());
    }
}
