/*
 * Shows feedback options as rows of checkboxes and tracks which option ids are checked. The
 * checked ids live in the adapter rather than in the views. convert restores each recycled
 * checkbox from that set, and the change listener keeps the set and the optional external listener
 * in step.
 */
package app.chatroom.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.FeedbackInfo;
import com.eltalin.room.R;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackInfo, BaseViewHolder> {

    public OnFeedbackCheckedListener listener;

    /**
     * Ids of the checked options; because it is a set, checking the same id twice keeps one entry.
     */
    private final Set<Integer> checkedIds = new HashSet<>();

    public FeedbackAdapter() {
        super(R.layout.item_ktv_song_feedback);
    }

    /**
     * The checked listener is replaced on every bind, so it always reports the id of the item
     * currently bound. The listener is optional; while it is null, toggles are not reported.
     */
    @Override
    public void convert(BaseViewHolder helper, final FeedbackInfo item) {
        // The old listener is cleared before the checkbox state is restored. Otherwise setChecked
        // would fire it and record or report a toggle for the item previously bound to this view.
        helper.setText(R.id.tv_content, item.getFeedbackContent());
        ((CheckBox)helper.getView(R.id.check)).setOnCheckedChangeListener(null);
        ((CheckBox)helper.getView(R.id.check)).setChecked(checkedIds.contains(item.getFeedbackId()));
        ((CheckBox)helper.getView(R.id.check)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedIds.add(item.getFeedbackId());
                } else {
                    checkedIds.remove(item.getFeedbackId());
                }
                if (null != listener) {
                    listener.onFeedbackChecked(isChecked, item.getFeedbackId());
                }
            }
        });
    }

    /**
     * Has the same effect as assigning the public field directly; passing null stops reporting.
     */
    public void setListener(OnFeedbackCheckedListener listener) {
        this.listener = listener;
    }

    public interface OnFeedbackCheckedListener {
        void onFeedbackChecked(boolean isChecked, int feedbackId);
    }
}
