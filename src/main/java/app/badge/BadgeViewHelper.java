/*
 * Sizes and fills a MsgView badge from an unread count: one digit gets a fixed 18dp square, two or
 * more digits get wrap-content width with 6dp side padding. Both methods read the view's current
 * layout params, change them and write them back, so the view must already have params from its
 * parent. setBadgeCount caps large counts at "99" and shrinks the badge to zero size for empty
 * counts. setBadgeNumber caps at "99+", hides the view for empty counts and also sets the text
 * size to 12sp.
 */
package app.badge;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.eltalin.commonwidget.tablayout.widget.MsgView;

@SuppressLint("SetTextI18n")
public class BadgeViewHelper {

    /**
     * 最多显示两位字符
     */
    public static void setBadgeCount(MsgView tvTabMessageNumber, int number) {
        // A null view makes the call a no-op.
        if (tvTabMessageNumber == null) {
            return;
        }

        ViewGroup.LayoutParams params = tvTabMessageNumber.getLayoutParams();
        Resources resources = tvTabMessageNumber.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        tvTabMessageNumber.setVisibility(View.VISIBLE);
        // For zero or negative counts the badge stays VISIBLE, but its stroke and text are cleared
        // and its params become 0 by 0 pixels, so it takes no space.
        if (number <= 0) {
            tvTabMessageNumber.setStrokeWidth(0);
            tvTabMessageNumber.setText("");
            params.width = (int) (0 * dm.density);
            params.height = (int) (0 * dm.density);
        } else {
            params.height = (int) (18 * dm.density);
            // Example at density 3: a count of 7 gives a 54 by 54 pixel box with no padding; 42
            // gives height 54, wrap-content width and 18px side padding; 150 is laid out like 42
            // but shows "99".
            if (number > 0 && number < 10) {
                params.width = (int) (18 * dm.density);
                tvTabMessageNumber.setPadding(0, 0, 0, 0);
                tvTabMessageNumber.setText(number + "");
            }else if(number > 9 && number < 100){
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvTabMessageNumber.setPadding((int) (6 * dm.density),0,(int) (6 * dm.density),0);
                tvTabMessageNumber.setText(number + "");
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvTabMessageNumber.setPadding((int) (6 * dm.density),0,(int) (6 * dm.density),0);
                tvTabMessageNumber.setText("99");
            }
        }
        tvTabMessageNumber.setLayoutParams(params);
    }

    /**
     * 最多显示三位字符
     */
    public static void setBadgeNumber(MsgView tvTabMessageNumber, int number) {
        if (tvTabMessageNumber == null) {
            return;
        }

        ViewGroup.LayoutParams params = tvTabMessageNumber.getLayoutParams();
        Resources resources = tvTabMessageNumber.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        tvTabMessageNumber.setVisibility(View.VISIBLE);
        // Counts of zero or below set GONE and leave the layout params untouched, so the size from
        // the previous visible call is kept.
        if (number <= 0) {
            tvTabMessageNumber.setVisibility(View.GONE);
        } else {
            tvTabMessageNumber.setVisibility(View.VISIBLE);
            params.height = (int) (18 * dm.density);
            if (number > 0 && number < 10) {
                params.width = (int) (18 * dm.density);
                tvTabMessageNumber.setPadding(0, 0, 0, 0);
                tvTabMessageNumber.setText(number + "");
            }else if(number > 9 && number < 100){
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvTabMessageNumber.setPadding((int) (6 * dm.density),0,(int) (6 * dm.density),0);
                tvTabMessageNumber.setText(number + "");
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tvTabMessageNumber.setPadding((int) (6 * dm.density),0,(int) (6 * dm.density),0);
                tvTabMessageNumber.setText("99+");
            }

            // The text size is set to 12sp on every visible update, and the params are written
            // back only on this branch.
            tvTabMessageNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvTabMessageNumber.setLayoutParams(params);
        }
    }


}
