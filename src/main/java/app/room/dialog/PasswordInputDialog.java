/*
 * Shows a centered dialog where the user types a room password into a code-entry view, and passes
 * the text to a registered listener. bindView reads the showError argument and wires the close
 * button, code view and confirm button. The listener can be called from two paths: when the code
 * view reports a complete entry, and when the confirm button is tapped. onStart sets the dim and
 * width of the window.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.commonwidget.codeview.SecurityCodeView;
import com.eltalin.room.R;

import app.util.DisplayUtils;

public class PasswordInputDialog extends BaseDialogFragment {

	/**
	 * Read from the showError argument in bindView; when false the error line is INVISIBLE rather
	 * than GONE, so its space stays reserved in the layout.
	 */
	private boolean showError=false;
	private SecurityCodeView codeView;
	private TextView errorText;

	public interface InputCompleteListener{
		void onComplete(String pwd);
	}
	private InputCompleteListener inputListener;

	/**
	 * Needs bindView to have run first, because errorText is only assigned there.
	 */
	public void showErrorText() {
		errorText.setVisibility(View.VISIBLE);
	}

	@Override
	public void bindView(View v) {
		if (getArguments() != null) {
			showError=getArguments().getBoolean("showError");
		}
		findViewById(R.id.iv_close).setOnClickListener(view -> {
			dismissAllowingStateLoss();
		});

		codeView=(SecurityCodeView) findViewById(R.id.edit_security_code);
		TextView tv_sure=(TextView) findViewById(R.id.tv_sure);
		errorText=(TextView) findViewById(R.id.tv_error);
		errorText.setVisibility(showError?View.VISIBLE:View.INVISIBLE);

		// Completion both enables the confirm button and sends the current code at once, so a
		// caller gets the password without a tap.
		codeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener()
		{
			@Override
			public void onInputComplete()
			{
				tv_sure.setEnabled(true);
				if (inputListener!=null)
				{
					inputListener.onComplete(codeView.getEditContent());
				}
			}

			@Override
			public void onCodeChanged(boolean full)
			{
			}
		});

		// Confirm starts disabled; only onInputComplete enables it.
		tv_sure.setEnabled(false);
		tv_sure.setOnClickListener(v2 -> {
			if (inputListener!=null)
			{
				inputListener.onComplete(codeView.getEditContent());
			}
		});
	}

	@Override
	public int getLayoutRes() {
		return R.layout.dialog_input_chat_room_passwd;
	}

	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.dimAmount = 0.5f;
			window.setAttributes(params);
			params.gravity = getGravity();
			// Width is the screen width minus 60 dp, for a 30 dp margin on each side, e.g. 1080 px
			// at 3x density gives 1080 - 180 = 900 px.
			int width = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(60.0f);
			params.width = width;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}
		// A tap outside the window dismisses the dialog.
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Empties the code view; the confirm button's enabled state is left as it is.
	 */
	public void clearInput()
	{
		codeView.clear();
	}

	public void setInputListener(InputCompleteListener inputListener)
	{
		this.inputListener = inputListener;
	}
}
