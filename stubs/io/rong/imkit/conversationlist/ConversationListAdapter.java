// Stand-in for RongCloud IM kit's conversation-list adapter: written from the app's calls.
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

/** The conversation list: each row shows the portrait, the title (or target id), the summary and the unread count. */
public class ConversationListAdapter extends BaseAdapter<BaseUiConversation> {

    /**
     * One row kind takes every conversation, and its row has no time; the kit's adapter picks a
     * provider per conversation type, and its rows also show the last message's time.
     */
    public ConversationListAdapter() {
        mProviderManager.setDefaultProvider(new DefaultProvider());
        mProviderManager.addProvider(new DefaultProvider());
    }

    static class DefaultProvider implements IViewProvider<BaseUiConversation> {
        @Override
        public boolean isItemViewType(BaseUiConversation item) {
            return true;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView portrait = new ImageView(context);
            portrait.setTag("portrait");
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            row.addView(portrait, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setTag("title");
            TextView content = new TextView(context);
            content.setTag("content");
            content.setSingleLine(true);
            texts.addView(title);
            texts.addView(content);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView unread = new TextView(context);
            unread.setTag("unread");
            row.addView(unread);
            return new ViewHolder(context, row);
        }

        @Override
        public void bindViewHolder(ViewHolder holder, BaseUiConversation item, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
            View row = holder.itemView;
            TextView title = row.findViewWithTag("title");
            TextView content = row.findViewWithTag("content");
            TextView unread = row.findViewWithTag("unread");
            String name = item.mCore.getConversationTitle();
            title.setText(TextUtils.isEmpty(name) ? item.mCore.getTargetId() : name);
            Glide.with(row).load(item.mCore.getPortraitUrl()).into((ImageView) row.findViewWithTag("portrait"));
            content.setText(item.mConversationContent);
            int count = item.mCore.getUnreadMessageCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
