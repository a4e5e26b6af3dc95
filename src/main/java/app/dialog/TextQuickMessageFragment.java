/*
 * Text variant of the quick-message list: type 3 messages in a vertical list, each with a send
 * button that sends that message's id to userId.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltalin.base.R;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;

import app.greet.GreetMsgAdapter;
import app.greet.TextGreetAdapter;
import app.util.ClickUtils;

public class TextQuickMessageFragment extends BaseQuickMessageFragment {

    @Override
    public GreetMsgAdapter<CustomizeGreetMsg> createAdapter() {
        TextGreetAdapter adapter = new TextGreetAdapter(R.layout.item_new_custom_quick_message_text);
        // Only tv_send is registered, which is the one id the handler below acts on.
        adapter.addChildClickViewIds(R.id.tv_send);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> handleSendClick(adapter, baseQuickAdapter, view, position));
        return adapter;
    }

    private void handleSendClick(TextGreetAdapter adapter, com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.tv_send) {
            // Drops a second quick tap so the same message is not sent twice.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            // position indexes the adapter data, so the id belongs to the tapped row.
            CustomizeGreetMsg item = adapter.getData().get(position);
            String id = item.getId();
            BizLayer.getInstance().getMessageModule().sendCustomQuickMessage(id, userId, new TextSendCallback(this));
        }
    }

    @Override
    public int getMessageType() {
        return 3;
    }

    @Override
    public void setupLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public static class TextSendCallback extends AresSubscriber {
        private final TextQuickMessageFragment fragment;

        public TextSendCallback(TextQuickMessageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(Object obj) {
            if (fragment.initFailedListener != null) {
                fragment.initFailedListener.onInitFailed();
            }
        }
    }
}
