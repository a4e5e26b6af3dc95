/*
 * Shows a notification image loaded from the "intent_url_bg" argument. Tapping the image follows
 * the "intent_url_jumpurl" link when one is set and closes the dialog; the close button just
 * closes it.
 */
package app.dialog5;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eltalin.base.R;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util4.UrlRouter;

/**
 * <pre>
 *
 *
 * 任务、事件通知弹框
 *
 * </pre>
 */
public class TaskEventDialog extends BaseDialog {

    public String jumpUrl;
    @Override
    public void bindView(View view) {
        String urlBack = getArguments().getString("intent_url_bg");
        jumpUrl = getArguments().getString("intent_url_jumpurl");
        View btn_close = view.findViewById(R.id.btn_close);
        ImageView iv_background = view.findViewById(R.id.iv_background);
        ImageLoadUtil.loadImageWithBackground(getActivity(),urlBack,iv_background);
        btn_close.setOnClickListener(View -> dismiss());

        // The dialog closes on every tap of the image, with or without a link.
        iv_background.setOnClickListener(View -> {
            if (!TextUtils.isEmpty(jumpUrl)){
                UrlRouter.handleLink(jumpUrl);
            }

            dismiss();
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_task_event;
    }
}
