/*
 * Shows a two-column grid of suggested users from a TodayFateEntry argument, with a count of
 * people who already tapped. The heartbeat button joins the uids of all checked rows and sends
 * them with sendTodayFate, closing the dialog when the request ends. If nothing is checked, it
 * shows a toast and stays open. Every dismissal posts a MainTaskEvent on RxBus. onStart sizes the
 * window to its content over a half-dimmed background.
 */
package app.dialog5;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.TodayFateEntry;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.adapter.FateAdapter;

/**
 * <pre>
 *
 *
 * 今日缘分弹窗
 *
 * </pre>
 */
public class TodayFateDialog extends BaseDialog {
    public FateAdapter adapter;

    @Override
    public void bindView(View view) {
        // Both the arguments and this entry must be present, since every later step reads from the
        // entry.
        TodayFateEntry fateEntry = (TodayFateEntry) getArguments().getSerializable("fateEntry");
        RecyclerView rlvSayu = view.findViewById(R.id.rlv_sayu);
        FrameLayout liveHeartbeat = view.findViewById(R.id.ll_heartbeat);
        ImageView liveVoiceGiftClose = view.findViewById(R.id.iv_close);
        liveVoiceGiftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tvLookCount = view.findViewById(R.id.tv_look_count);
        tvLookCount.setText("已有" + fateEntry.getNum() + "人戳过");
        rlvSayu.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rlvSayu.setAdapter(adapter = new FateAdapter());
        adapter.setList(fateEntry.getFateList());
        liveHeartbeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder sb = new StringBuilder();
                // Builds a comma-separated list in adapter order, adding a comma only once
                // something is already written. For example, checked uids 12 and 34 give "12,34".
                for (TodayFateEntry.FateList data : adapter.getData()) {
                    if (data.isCheck()) {
                        if (!TextUtils.isEmpty(sb.toString())) {
                            sb.append(",");
                        }
                        sb.append(data.getUid());
                    }
                }

                // An empty string means no row was checked.
                if (!TextUtils.isEmpty(sb.toString())) {
                    BizLayer.getInstance().getMineModule().sendTodayFate(sb.toString(), new AresSubscriber() {
                        @Override
                        public void onFinallyEnd() {
                            super.onFinallyEnd();
                            dismiss();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            dismiss();
                        }
                    });
                } else {
                    ToastUtil.showMessage("请至少选择一个用户");
                }
            }
        });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_today_fate;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Posted before the base dismissal, for every way the dialog closes, including outside
        // taps and the close icon.
        RxBus.getDefault().post(new MainTaskEvent());
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Half-dims the content behind the dialog.
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = getGravity();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Tapping outside closes the dialog, which also posts the event.
        dialog.setCanceledOnTouchOutside(true);
    }
}
