/*
 * Builds the UBi dialog fragment from its route, passing the caller's bundle as its extras, and
 * casts the result to BaseDialogFragment.
 */
package app.route;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.base.BaseDialogFragment;

public class DialogRouter {
    public static BaseDialogFragment getUBiDialog(Bundle bundle) {
        return (BaseDialogFragment) ARouter.getInstance().build("/base/UBiDialogFragment").with(bundle).navigation();
    }
}
