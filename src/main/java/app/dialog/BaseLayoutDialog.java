package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;

/**
 * A plain dialog built from one layout: on creation it drops the title, sets the layout from
 * getLayoutId and then lets the subclass bind its views in initView.
 */
public abstract class BaseLayoutDialog extends Dialog {

    public BaseLayoutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initView();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();
}
