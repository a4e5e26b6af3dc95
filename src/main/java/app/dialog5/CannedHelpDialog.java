/*
 * Shows a help dialog whose body text comes from the "content" argument and scrolls inside its
 * view, with a close icon that dismisses it.
 */
package app.dialog5;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.R;

public class CannedHelpDialog extends BaseDialog {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_canned_help;
    }

    @Override
    public void bindView(View view) {
        String contentStr = getArguments().getString("content");
        View ivClose = view.findViewById(R.id.iv_close);
        // dismissAllowingStateLoss lets the close tap work even after the host has saved its
        // state, where a plain dismiss would throw.
        ivClose.setOnClickListener(v -> dismissAllowingStateLoss());
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(contentStr);
        // ScrollingMovementMethod lets long argument text scroll within the TextView instead of
        // being clipped.
        tvContent.setMovementMethod(new ScrollingMovementMethod());


    }
}
