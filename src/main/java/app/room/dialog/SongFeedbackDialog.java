/*
 * Lets the user pick one or more song feedback types and submit them for a room. bindView loads
 * the type list into FeedbackAdapter and records checked type ids in selectedTypes through the
 * adapter's listener. On submit it sends that list with the room id and closes the dialog on
 * success. Cancel and an outside tap close it without sending anything, and onStart fixes the
 * window height to dp_360.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.FeedbackInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

import app.chatroom.adapter.FeedbackAdapter;
import app.dialog5.BaseDialog;

public class SongFeedbackDialog extends BaseDialog {

    public FeedbackAdapter adapter;
    /**
     * Holds the checked type ids in the order they were checked. A fresh list is created in each
     * bindView and sent on submit.
     */
    public List<Integer> selectedTypes;
    public String roomId;

    @Override
    public void bindView(View view) {

        // Without arguments the dialog closes before building the list or starting any request.
        if(getArguments() == null){
            dismiss();
            return;
        }

        roomId = getArguments().getString("roomId");

        RecyclerView mRVFeedback = findViewById(R.id.rv_feedback);
        TextView mTVCancel = findViewById(R.id.tv_cancel);
        TextView mTVSubmit = findViewById(R.id.tv_submit);

        adapter = new FeedbackAdapter();
        selectedTypes = new ArrayList<>();

        mRVFeedback.setLayoutManager(new LinearLayoutManager(mActivity));
        mRVFeedback.setAdapter(adapter);

        adapter.setListener(new FeedbackAdapter.OnFeedbackCheckedListener() {
            @Override
            public void onFeedbackChecked(boolean checked, int typeId) {
                if(checked){
                    selectedTypes.add(typeId);
                } else {
                    // Integer.valueOf makes remove drop the element equal to typeId; a plain int
                    // would call remove(int index) and remove by position instead. For example,
                    // with [5, 2], unchecking 2 removes the value 2, not the element at index 2.
                    selectedTypes.remove(Integer.valueOf(typeId));
                }
            }
        });

        BizLayer.getInstance().getChatRoomModule().getSongFeedbackTypeList(new AresSubscriber<List<FeedbackInfo>>() {
            @Override
            public void onSuccess(List<FeedbackInfo> list) {
                adapter.setList(list);
            }
        });

        mTVCancel.setOnClickListener(v -> dismiss());

        mTVSubmit.setOnClickListener(v -> {
            // With nothing checked, submitting shows a prompt and sends no request.
            if(selectedTypes.size() == 0){
                ToastUtil.showMessage("请选择反馈类型");
                return;
            }
            // Passes selectedTypes directly. The raw AresSubscriber means onSuccess receives the
            // response as a plain Object.
            BizLayer.getInstance().getChatRoomModule().songFeedbackReport(selectedTypes, roomId, new AresSubscriber() {
                @Override
                public void onSuccess(Object o) {
                    ToastUtil.showMessage("感谢您的反馈");
                    // Closing happens only on success, so the dialog stays open with its
                    // selections when the report fails.
                    dismiss();
                }
            });
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ktv_song_feedback;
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
            params.width  = WindowManager.LayoutParams.MATCH_PARENT;
            // getDimension converts dp_360 to pixels for this screen density. The window keeps
            // that fixed height however many feedback types are listed.
            params.height = (int) getResources().getDimension(R.dimen.dp_360);
            window.setAttributes(params);
        }

        dialog.setCanceledOnTouchOutside(true);
    }
    
}
