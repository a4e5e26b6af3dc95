/*
 * Lists message-screening options from a ScreenAutoImResponse in the arguments and reports the
 * screenId of a tapped row to a ScreenSelectListener; a footer row closes the dialog.
 */
package app.dialog5;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.message.ScreenAutoImResponse;

import app.adapter.ScreenAdapter;
import app.dialog5.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * <pre>
 *
 *
 * 消息屏蔽弹框
 *
 * </pre>
 */
public class MessageScreenDialog extends BaseDialog {

    public ScreenAdapter adapter;

    public ScreenSelectListener listener;

    /**
     * Reads the row from this.adapter's data because the lambda's adapter parameter shadows the
     * field. Tapping a row does not close the dialog.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onScreenSelected(this.adapter.getData().get(position).getScreenId());
        }
    }

    @Override
    public void bindView(View view) {
        // If the arguments or the response are missing, the list is never bound and the dialog
        // stays empty.
        if (getArguments() == null) {
            return;
        }

        ScreenAutoImResponse response = (ScreenAutoImResponse) getArguments().getSerializable("screen");

        if (response == null) {
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.rv_message_screen);
        adapter = new ScreenAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        // The footer is inflated without a parent; tapping it only dismisses the dialog.
        View footer = LayoutInflater.from(mActivity).inflate(R.layout.item_message_screen, null);

        this.adapter.setList(response.getSource());
        this.adapter.addFooterView(footer);
        footer.setOnClickListener(v -> dismiss());
        this.adapter.setOnItemClickListener((adapter, view1, position) -> onItemClicked(adapter, view1, position));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_message_screen;
    }

    public interface ScreenSelectListener {
        void onScreenSelected(int screenId);
    }

    /**
     * Must be set before a row is tapped; with no listener the tap is ignored.
     */
    public void setListener(ScreenSelectListener listener) {
        this.listener = listener;
    }
}
