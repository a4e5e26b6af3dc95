/*
 * Lets the user pick among three permission entries and hands the picked list to
 * PermissionListener. bindView resets selectedPermissions to "notify", RECORD_AUDIO and CAMERA.
 * Each row click toggles one entry together with its icon. The open-all view dismisses the dialog
 * first and then reports the list.
 */
package app.dialog4;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import com.eltalin.main.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog5.BaseDialog;

public class PermissionDialog extends BaseDialog {

    public ImageView noticeIcon;
    public ImageView micIcon;
    public ImageView cameraIcon;

    /**
     * onConfirm receives this list object itself, not a copy. A re-added entry goes to the end:
     * turning the mic off and on gives notify, CAMERA, RECORD_AUDIO.
     */
    public final List<String> selectedPermissions = new ArrayList<>();

    public PermissionListener listener;

    @Override
    public void bindView(View view) {
        noticeIcon = view.findViewById(R.id.notice_iv);
        micIcon = view.findViewById(R.id.mic_iv);
        cameraIcon = view.findViewById(R.id.camera_iv);

        view.findViewById(R.id.notice_layout).setOnClickListener(this);
        view.findViewById(R.id.mic_layout).setOnClickListener(this);
        view.findViewById(R.id.camera_layout).setOnClickListener(this);
        view.findViewById(R.id.all_open_tv).setOnClickListener(this);
        view.findViewById(R.id.close_dialog).setOnClickListener(this);

        // Clearing first stops a repeated bind from duplicating entries, so every bind starts with
        // all three entries selected.
        selectedPermissions.clear();
        selectedPermissions.add("notify");
        selectedPermissions.add(Manifest.permission.RECORD_AUDIO);
        selectedPermissions.add(Manifest.permission.CAMERA);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_permissions;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.close_dialog) {
            dismiss();
        } else if (v.getId() == R.id.all_open_tv) {
            // Confirm reports the list even when every entry was toggled off, passing an empty
            // list. The close view reports nothing.
            dismiss();
            if (listener != null) listener.onConfirm(selectedPermissions);
        } else if (v.getId() == R.id.notice_layout) {
            if (selectedPermissions.contains("notify")) {
                selectedPermissions.remove("notify");
                noticeIcon.setVisibility(View.GONE);
            } else {
                selectedPermissions.add("notify");
                noticeIcon.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.mic_layout) {
            if (selectedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
                selectedPermissions.remove(Manifest.permission.RECORD_AUDIO);
                micIcon.setVisibility(View.GONE);
            } else {
                selectedPermissions.add(Manifest.permission.RECORD_AUDIO);
                micIcon.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.camera_layout) {
            if (selectedPermissions.contains(Manifest.permission.CAMERA)) {
                selectedPermissions.remove(Manifest.permission.CAMERA);
                cameraIcon.setVisibility(View.GONE);
            } else {
                selectedPermissions.add(Manifest.permission.CAMERA);
                cameraIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setListener(PermissionListener l) {
        listener = l;
    }

    public interface PermissionListener {

        void onConfirm(List<String> selectedPermissions);
    }
}
