/*
 * Shows comments in two row kinds. View type 0 renders one comment as "name: content", with reply
 * formatting when a replied-to name is present. View type 1 renders a count line from the item's
 * comment number. Each row's type comes from the item itself, so the data list decides which
 * layout each position gets.
 */
package app.miledor.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.CommentBean;
import com.eltalin.sayu.R;

/**
 * 评论列表
 */

public class CommentMultiAdapter extends BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentMultiAdapter() {
        super(null);

        addItemType(0, R.layout.item_comment_content);
        addItemType(1, R.layout.item_comment_content_more);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentBean item) {
        // Despite its name, this holds the view type, 0 or 1 as registered in the constructor; the
        // switch has no branch for any other value.
        int layoutResId = helper.getItemViewType();
        switch (layoutResId) {
            case 0:
                helper.setText(R.id.tv_commentName, item.getCommentName() + ": ");
                String beCommentName = item.getBeCommentName();
                if (TextUtils.isEmpty(beCommentName)) {
                    helper.setText(R.id.tv_commentContent, item.getCommentContent());
                } else {
                    String string = String.format(getContext().getResources().getString(R.string.str_comments_content1),
                            beCommentName, item.getCommentContent());
                    helper.setText(R.id.tv_commentContent, Html.fromHtml(string));
                }
                break;
            case 1:
                helper.setText(R.id.tv_comment_content_num, String.format(getContext().getString(R.string.str_x_comment_content_num), item.getCommentNum()));
                break;
        }
    }


}
