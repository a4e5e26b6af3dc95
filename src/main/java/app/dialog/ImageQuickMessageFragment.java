/*
 * Image variant of the quick-message list. It loads type 2 messages into a two-column grid, sends
 * the chosen image to userId from its send button, and opens a photo browser when the image itself
 * is tapped.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.eltalin.base.R;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;

import app.decoration.EvenGridSpacingDecoration;
import app.greet.GreetMsgAdapter;
import app.greet.ImageGreetAdapter;
import app.photo.PhotoBrowser;
import photo.PhotoItem;
import app.util.AppContextHolder;
import app.util.ClickUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageQuickMessageFragment extends BaseQuickMessageFragment {

    @Override
    public GreetMsgAdapter<CustomizeGreetMsg> createAdapter() {
        ImageGreetAdapter adapter = new ImageGreetAdapter(R.layout.item_new_custom_quick_message_image);
        // Both ids must be registered here, or the child-click listener below never fires for
        // them.
        adapter.addChildClickViewIds(R.id.tv_send, R.id.riv_img);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> handleChildClick(adapter, baseQuickAdapter, view, position));
        return adapter;
    }

    private void handleChildClick(ImageGreetAdapter adapter, com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.tv_send) {
            // Guards against sending the same image twice from a quick double tap.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            CustomizeGreetMsg item = adapter.getData().get(position);
            String id = item.getId();
            BizLayer.getInstance().getMessageModule().sendCustomQuickMessage(id, userId, new ImageSendCallback(this));
        } else if (view.getId() == R.id.riv_img) {
            // The browser gets every loaded image, not just the tapped one, and position works as
            // its start index because the list follows adapter order. For example, tapping the
            // third cell opens the browser at index 2 of all loaded urls.
            List<PhotoItem> images = new ArrayList<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                images.add(new PhotoItem(adapter.getData().get(i).getUrl()));
            }
            PhotoBrowser.getInstance(AppContextHolder.getApplication()).show(view, images, position);
        }
    }

    @Override
    public int getMessageType() {
        return 2;
    }

    @Override
    public void setupLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Two columns with 12 dp gaps, converted to pixels for the decoration.
        recyclerView.addItemDecoration(new EvenGridSpacingDecoration(2, DisplayUtils.dipToPx(12.0F), true));
        recyclerView.setLayoutManager(manager);
    }
    //获取条目数量
    public int getAdapterItemCount() {
        // Requires the adapter, so this is valid only after installViews has run with arguments.
        return adapter.getData().size();
    }

    public static class ImageSendCallback extends AresSubscriber {
        private final ImageQuickMessageFragment fragment;

        public ImageSendCallback(ImageQuickMessageFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * A successful image send triggers nothing further here.
         */
        @Override
        public void onSuccess(Object obj) {
        }
    }
}
