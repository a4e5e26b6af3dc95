/*
 * Shows tips before a video upload. A horizontal list shows GIF pictures taken from the system
 * config's video picture list, each with a caption chosen by its position. Tapping upload calls
 * the UploadCallback set through setCallback, if there is one, and then dismisses; the dialog
 * itself uploads nothing.
 */
package app.dialog5;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog5.BaseDialog;
import app.config.ConfigManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.imageloader.ImageLoadUtil;

import java.util.List;

public class UploadVideoDialog extends BaseDialog {

    public ImageView imageView;
    public TUITextView uploadTextView;
    public RecyclerView recyclerView;

    @Override
    public void bindView(View view) {
        initView();

        // The list is read once per bindView, so config changes made while the dialog is open do
        // not show.
        List<String> videoPic = ConfigManager.getInstance().getSystemConfig().getBackConfigParameters().getVideoPic();

        uploadTextView.setOnClickListener(v -> {
            // With no callback set, the tap only closes the dialog, so callers must set it before
            // the dialog is tapped.
            if (callback != null) {
                callback.onUpload();
            }
            dismissAllowingStateLoss();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the tip pictures out in one scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        VideoTipsAdapter adapter = new VideoTipsAdapter();
        adapter.setList(videoPic);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_upload_video;
    }

    public final void initView() {
        imageView = findViewById(R.id.iv_img);
        uploadTextView = findViewById(R.id.tv_upload);
        recyclerView = findViewById(R.id.rv_content);
    }

    public interface UploadCallback {
        void onUpload();
    }

    /**
     * Null until setCallback is called; the upload tap is the only place that reads it.
     */
    public UploadCallback callback;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Static, so it holds no reference to the dialog; each item is a picture URL.
     */
    public static class VideoTipsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public VideoTipsAdapter() {
            super(R.layout.item_upload_video_tips);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, String item) {
            // The caption branch below reads getAdapterPosition, which can be -1 while a change is
            // pending; that case falls through to the empty caption.
            ImageView imageView = helper.getView(R.id.riv_img);
            // loadGifLoop is given the adapter's context and the URL string as is.
            ImageLoadUtil.loadGifLoop(getContext(), item, imageView);

            // Captions are tied to position, so the configured pictures must follow the same order
            // as these four texts. Items from index 4 on get an empty caption.
            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.tv_text_content, "镜头距离");
            } else if (helper.getAdapterPosition() == 1) {
                helper.setText(R.id.tv_text_content, "穿着得体");
            } else if (helper.getAdapterPosition() == 2) {
                helper.setText(R.id.tv_text_content, "光线正好");
            } else if (helper.getAdapterPosition() == 3) {
                helper.setText(R.id.tv_text_content, "动态视频");
            } else {
                helper.setText(R.id.tv_text_content, "");
            }
        }
    }
}
