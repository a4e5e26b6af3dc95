/*
 * Shows a promotional image loaded from a URL and opens a web page when the user taps the lower
 * part of the dialog. bindView reads the config from the arguments, hides the close button until
 * the image has loaded, and sets the click and touch handlers. onWaggleTouch turns a finger lift
 * below 60% of the dialog height into a launch of TransWebViewActivity with the configured URL.
 * onStart makes the window screen-wide and centered, and an outside tap does not close it.
 */
package app.room.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.eltalin.base.activity.TransWebViewActivity;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.config.AppGlobals;
import app.util.DisplayUtils;
import app.dialog5.BaseDialog;

public class FreeWaggleDialog extends BaseDialog {


    public ImageView waggleImage;
    public View closeView;
    public ChatRoomDetailInfo.FreeWaggleConfigDTO config;


    @Override
    public void bindView(View view) {
        waggleImage = view.findViewById(R.id.free_waggle);
        closeView = view.findViewById(R.id.iv_close_dialog);

        // The "free_waggle_config" argument must be present. A missing bundle or entry makes this
        // line or the getImgUrl call below throw.
        config = (ChatRoomDetailInfo.FreeWaggleConfigDTO) getArguments().getSerializable("free_waggle_config");

        // INVISIBLE keeps the button's layout space, so nothing shifts when the button appears
        // together with the image.
        closeView.setVisibility(View.INVISIBLE);
        ImageLoadUtil.loadUrlWithCallback(mActivity, config.getImgUrl(), new ImageLoadUtil.ResourceCallback() {
            @Override
            public void onResourceReady(@NonNull Drawable resource) {
                closeView.setVisibility(View.VISIBLE);
                waggleImage.setImageDrawable(resource);
            }

            @Override
            public void onError() {

            }
        });

        closeView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        waggleImage.setOnTouchListener((v, event) -> onWaggleTouch(view, v, event));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_free_waggle;
    }

    private boolean onWaggleTouch(View dv, View view, MotionEvent event) {

        if(event.getAction() == MotionEvent.ACTION_UP) {
            // Height comes from the dialog's root view, while getY is relative to the touched
            // image. With a root 1000 px tall, a lift at y 601 opens the page and a lift at y 600
            // does not.
            int height = dv.getHeight();
            // a tap on the lower part of the image opens the configured page
            if(event.getY() > height * 0.6) {
                Intent intent = new Intent(AppGlobals.context, TransWebViewActivity.class);
                intent.putExtra("mUrl", config.getUrl());
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppGlobals.context.startActivity(intent);
                dismissAllowingStateLoss();
            }
        }

        // Returning true consumes every touch event, including ACTION_DOWN, which is what lets the
        // image go on to receive the ACTION_UP handled above.
        return true;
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
            params.width  = DisplayUtils.getScreenWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getGravity(){
        return Gravity.CENTER;
    }

}
