/*
 * Lists voice-call candidates in a RecyclerView inside a dialog positioned by getGravity().
 * bindView attaches an empty adapter and requests the list through the Sayu module, and onSuccess
 * fills the adapter. A tap on an item's call icon starts a voice call to that item's uid through
 * the call service obtained from ARouter. onStart sizes the window to full width and about
 * five-sevenths of the screen height, and onDestroyView stops the adapter's players.
 */
package app.dialog4;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter3.VoiceCallingAdapter;
import app.dialog6.BaseGravityDialog;
import app.util.DisplayUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.VoiceCallingEntity;
import com.eltalin.main.R;

import java.util.List;

/**
 * 语音通话列表Dialog
 */
public class VoiceCallingDialog extends BaseGravityDialog {

    public VoiceCallingAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_voice_calling;
    }

    @Override
    public void bindView(View view) {
        RecyclerView listRv = view.findViewById(R.id.list_rv);
        adapter = new VoiceCallingAdapter();
        listRv.setLayoutManager(new LinearLayoutManager(mActivity));
        listRv.setAdapter(adapter);
        view.findViewById(R.id.look_tv).setOnClickListener(v -> {
            dismiss();
        });
        // The adapter is attached before the request, so the list shows empty until onSuccess
        // replaces its data; only the success path is handled here.
        BizLayer.getInstance().getSayuModule().recSayuList(new AresSubscriber<List<VoiceCallingEntity>>() {
            @Override
            public void onSuccess(List<VoiceCallingEntity> result) {
                adapter.setList(result);
            }
        });
        // Child clicks are delivered only for registered ids, so this must precede relying on the
        // listener below.
        adapter.addChildClickViewIds(R.id.calling_iv);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The lambda's first parameter shadows the field, hence the explicit this.adapter.
            VoiceCallingEntity item = this.adapter.getItem(position);
            if (view1.getId() == R.id.calling_iv) {
                ARouter.getInstance().navigation(ICallService.class).callVoice(getActivity(), String.valueOf(item.getUid()), 10);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // The null check covers a view destroyed before bindView created the adapter.
            adapter.stopAllPlayers();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = getGravity();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置宽度
        // The division runs first and truncates: a 2340 px screen gives 2340 / 7 = 334, times 5 =
        // 1670, slightly below the exact 1671.4.
        lp.height = DisplayUtils.getScreenHeight() / 7 * 5;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
    }
}
