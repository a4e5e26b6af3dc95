/*
 * Shows a progress dialog with an optional message that an outside touch cannot dismiss. The
 * constructor inflates the layout at once, so showMessage works before show(). onCreate later
 * installs that same view at full size.
 */
package com.eltalin.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

  public View contentView;
  public TextView messageView;

  public LoadingDialog(Context context) {
    super(context, R.style.MProgressDialog);
    initView();
  }

  public final void initView() {
    // Inflated without a parent, so onCreate supplies the MATCH_PARENT layout params.
    contentView = getLayoutInflater().inflate(R.layout.layout_progress, null);
    messageView = (TextView) contentView.findViewById(R.id.show_tv);
  }

  public void showMessage(String message) {
    // Null or empty text hides the label with GONE, so it takes no space.
    if (TextUtils.isEmpty(message)) {
      messageView.setVisibility(View.GONE);
    } else {
      messageView.setVisibility(View.VISIBLE);
      messageView.setText(message);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    setCanceledOnTouchOutside(false);
  }

}
