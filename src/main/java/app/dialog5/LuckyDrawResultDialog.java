/*
 * Shows a lucky draw result, read as a parcelable under "data" from the arguments, as a title, a
 * gift image and an "x" count, and closes when the OK image is tapped.
 */
package app.dialog5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.main.LuckyDrawResult;
import com.eltalin.imageloader.ImageLoadUtil;

public class LuckyDrawResultDialog extends BaseDialog {

    public LuckyDrawResult result;

    @Override
    public void bindView(View v) {
        if (getArguments() != null) {
            result = getArguments().getParcelable("data");
        }
        // Without a result the dialog closes itself before any view is bound.
        if (result == null) {
            dismissAllowingStateLoss();
            return;
        }
        TextView titleText = (TextView) v.findViewById(R.id.tv_title);
        titleText.setText(result.getName());
        ImageView iconView = (ImageView) v.findViewById(R.id.iv_gift_icon);
        ImageLoadUtil.loadImageBasic(getContext(), result.getUrl(), iconView);
        TextView descText = (TextView) v.findViewById(R.id.tv_desc);
        // A count of 3 is shown as "x3".
        descText.setText("x" + result.getNum());

        v.findViewById(R.id.iv_ok).setOnClickListener(v1 -> {
            dismissAllowingStateLoss();
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_lucky_draw_result;
    }
}
