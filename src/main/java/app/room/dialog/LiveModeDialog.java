/*
 * A two-choice dialog that switches the live room between two modes and saves the result. bindView
 * reads the saved mode (default 1) and looks up the views. initView paints the current choice.
 * initEvent wires both buttons. Each button saves its mode, posts a ChatRoomLiveVideoSettingEvent
 * and closes the dialog. Tapping the side that is already selected only closes the dialog.
 */
package app.room.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.ChatRoomLiveVideoSettingEvent;
import com.eltalin.room.R;

import keys.CacheKeys;
import app.dialog5.BaseDialog;
import app.util.CacheStore;

/**
 * Chooses between mode 1 (娱乐模式, the cancel side) and mode 2 (舞蹈模式, the submit side). The choice is
 * stored in CacheStore under CacheKeys.liveModeKey().
 */
public class LiveModeDialog extends BaseDialog{
    public TextView cancelText;
    public TextView submitText;
    public TextView titleText;
    public LinearLayout submitLayout;
    public LinearLayout cancelLayout;
    public ImageView cancelIcon;
    public ImageView submitIcon;
    /**
     * Holds 1 or 2 after a click. The stored value read in bindView is used as is, and any value
     * other than 1 is painted as mode 2.
     */
    public int mode;


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_live_select;
    }

    @Override
    public void bindView(View v) {
        // The cache is read on every bind, so the dialog always opens showing the last saved mode,
        // or mode 1 if none has been saved.
        mode = CacheStore.getInstance().getInt(CacheKeys.liveModeKey(), 1).intValue();
        cancelText = (TextView) v.findViewById(R.id.cancel_tv);
        submitText = (TextView)v.findViewById(R.id.submit_tv);
        titleText = (TextView)v.findViewById(R.id.tv_title);
        submitLayout = (LinearLayout) v.findViewById(R.id.submit_layout);
        cancelLayout = (LinearLayout) v.findViewById(R.id.cancel_layout);
        cancelIcon = (ImageView) v.findViewById(R.id.cancel_iv);
        submitIcon = (ImageView) v.findViewById(R.id.submit_iv);
        initView();
        initEvent();
    }

    private void initView() {
        titleText.setText("直播间设置");
        cancelText.setText("娱乐模式");
        submitText.setText("舞蹈模式");
        // The selected side gets the filled background, white text and a visible icon. The other
        // side gets the light background, dark text and a hidden icon.
        if (mode == 1){
            cancelLayout.setBackgroundResource(R.drawable.round_submit);
            cancelText.setTextColor(Color.parseColor("#ffffff"));
            cancelIcon.setVisibility(View.VISIBLE);
            submitLayout.setBackgroundResource(R.drawable.bg_btn_f5f5f7);
            submitText.setTextColor(Color.parseColor("#2B2B2B"));
            submitIcon.setVisibility(View.GONE);
        }else {
            submitLayout.setBackgroundResource(R.drawable.round_submit);
            submitText.setTextColor(Color.parseColor("#ffffff"));
            submitIcon.setVisibility(View.VISIBLE);
            cancelLayout.setBackgroundResource(R.drawable.bg_btn_f5f5f7);
            cancelText.setTextColor(Color.parseColor("#2B2B2B"));
            cancelIcon.setVisibility(View.GONE);
        }
    }


    private void initEvent() {
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-selecting the current mode closes the dialog without writing the cache or
                // posting an event, so listeners only hear about real changes.
                if (mode == 1){
                    dismiss();
                    return;
                }
                mode = 1;
                cancelLayout.setBackgroundResource(R.drawable.round_submit);
                cancelText.setTextColor(Color.parseColor("#ffffff"));
                cancelIcon.setVisibility(View.VISIBLE);
                submitLayout.setBackgroundResource(R.drawable.bg_btn_f5f5f7);
                submitText.setTextColor(Color.parseColor("#2B2B2B"));
                submitIcon.setVisibility(View.GONE);
                // The event carries no data. The cache is written first, so a listener that reads
                // CacheStore when the event arrives sees the new mode.
                CacheStore.getInstance().putInt(CacheKeys.liveModeKey(), mode);
                RxBus.getDefault().post(new ChatRoomLiveVideoSettingEvent());
                dismiss();
            }
        });
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 2){
                    dismiss();
                    return;
                }
                // Same steps as the cancel side, with the two sides swapped and mode 2 stored.
                mode = 2;
                submitLayout.setBackgroundResource(R.drawable.round_submit);
                submitText.setTextColor(Color.parseColor("#ffffff"));
                submitIcon.setVisibility(View.VISIBLE);
                cancelLayout.setBackgroundResource(R.drawable.bg_btn_f5f5f7);
                cancelText.setTextColor(Color.parseColor("#2B2B2B"));
                cancelIcon.setVisibility(View.GONE);
                CacheStore.getInstance().putInt(CacheKeys.liveModeKey(), mode);
                RxBus.getDefault().post(new ChatRoomLiveVideoSettingEvent());
                dismiss();
            }
        });
    }
}
