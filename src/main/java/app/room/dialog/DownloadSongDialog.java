/*
 * Shows a song's download progress in a fixed-size dialog. bindView subscribes to
 * KtvDownloadCompleteEvent on RxBus. Each event either updates the progress label or closes the
 * dialog. onDestroy drops that subscription so events stop reaching the destroyed views.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog5.BaseDialog;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.KtvDownloadCompleteEvent;
import com.eltalin.room.R;

import rx.Subscription;

@SuppressLint("SetTextI18n")
public class DownloadSongDialog extends BaseDialog {

    public TextView tvDownloadProgress;
    /**
     * Created in bindView and released in onDestroy; it is null before binding and after
     * destruction.
     */
    public Subscription progressSubscription;

    /**
     * type 为 1 时显示下载进度，其他类型关闭弹窗
     */
    private void onDownloadProgress(KtvDownloadCompleteEvent event) {
        // Type 1 events carry progress; for example, progress 40 shows "歌曲加载中 40". Any other type
        // ends loading and closes the dialog, even after the host state was saved.
        if (event.getType() == 1) {
            //进度
            new StringBuilder().append("收到下载进度").append(event.getProgress());
            tvDownloadProgress.setText("歌曲加载中 " + event.getProgress());
        } else {
            //关闭
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void bindView(View v) {
        tvDownloadProgress = (TextView) findViewById(R.id.tv_download_progress);
        TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);

        progressSubscription = RxBus.getDefault().observerRxBus(KtvDownloadCompleteEvent.class, e -> onDownloadProgress(e));
        btnCancel.setOnClickListener(view -> dismiss());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_download_song;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before bindView ran. Nulling the field afterwards
        // makes a second call a no-op.
        if (progressSubscription != null) {
            if (!progressSubscription.isUnsubscribed()) {
                progressSubscription.unsubscribe();
            }
            progressSubscription = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dim is written first; the same attributes object then gets gravity and size and
            // is written again.
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);
            attributes.gravity = getGravity();
            attributes.width = (int) getResources().getDimension(R.dimen.dp_280);
            attributes.height = (int) getResources().getDimension(R.dimen.dp_260);
            window.setAttributes(attributes);
        }
        // Outside touches do not close it; the cancel button and non-progress events do.
        dialog.setCanceledOnTouchOutside(false);
    }
}
