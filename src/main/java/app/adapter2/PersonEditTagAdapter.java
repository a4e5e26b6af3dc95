/*
 * Edits tag groups, one group per row. Each row shows the group name, how many subtags are checked
 * out of the group's maximum, and a flex box of label views for the subtags. When clickable, a tap
 * on a label asks onLabelClick whether the toggle is allowed. The group limit applies when
 * checking, and the all-group minimum of one applies when unchecking. A permitted tap writes the
 * new state into the data, then calls updateCount. updateCount stores the count, refreshes only
 * the header through a payload, marks the adapter changed and notifies the listener. getSaveLabels
 * later turns the checked subtags into one SaveLabelEntry per group.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.eltalin.base.network.entity.mine.SaveLabelEntry;
import com.eltalin.base.network.entity.user.SmallLabelShellEntry.SmallLabelEntry;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.mine.widget.PersonalLabelView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import app.util.DisplayUtils;

public class PersonEditTagAdapter extends BaseQuickAdapter<SmallLabelEntry, BaseViewHolder> {
    public final String tag = " PersonEditLayoutTag";
    public boolean changed = false;
    public final boolean clickable;
    public OnChangeListener listener;
    /**
     * Membership is by object identity, not equals. A subtag seeds its checked state from isSame
     * once per instance. If a new data list supplies new objects, those objects are seeded again.
     */
    private final Set<SmallLabelEntry> initialized = Collections.newSetFromMap(new IdentityHashMap<>());

    public PersonEditTagAdapter(boolean clickable) {
        super(R.layout.item_person_edit_tag_layout);
        this.clickable = clickable;
        // fl_hot_zone is registered with the base adapter's child-click mechanism. Handling that
        // click happens outside this class.
        addChildClickViewIds(R.id.fl_hot_zone);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SmallLabelEntry item) {
        // This position is captured by the click lambdas below. They use it to index the group in
        // getData() and to count that group's checked labels.
        int layoutPosition = holder.getAdapterPosition();
        //标签名 最多选几个
        holder.setGone(R.id.tv_add, true);
        holder.setGone(R.id.right_icon, true);
        holder.setGone(R.id.tv_sub, false);
        holder.setGone(R.id.tv_sub2, false);
        TextView tv_big_label_name = holder.getView(R.id.tv_big_label_name);
        tv_big_label_name.setText(item.getLabelName());
        holder.setText(R.id.tv_sub2, "/" + item.getMaxNum());
        //标签数量
        FlexboxLayout rbl_box = holder.getView(R.id.rbl_box);
        // Rebinding a recycled row rebuilds the label views from scratch. Clearing first keeps
        // labels from the previous item from piling up.
        rbl_box.removeAllViews();
        for (int i = 0; i < item.getSubtags().size(); i++) {
            SmallLabelEntry subItem = item.getSubtags().get(i);
            PersonalLabelView labelView = new PersonalLabelView(getContext());
            // The index matches the subtag's position in item.getSubtags(). onLabelClick uses it
            // to find the model entry behind a tapped view.
            labelView.setIndex(i);
            // With clickable false, no listener is attached, so labels only display their state.
            if (clickable)
                labelView.setOnClickListener(v -> onLabelClick(layoutPosition, item, v));
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DisplayUtils.dipToPx(10);
            lp.bottomMargin = DisplayUtils.dipToPx(10);
            labelView.setLayoutParams(lp);
            labelView.setShowIcon(false);
            labelView.setText(subItem.getLabelName());
            // Checked state is taken from isSame only on the first bind of each label, so toggles
            // made since survive when this method runs again.
            if (initialized.add(subItem))
                subItem.setChecked(subItem.isSame());
            labelView.setChecked(subItem.isChecked());
            rbl_box.addView(labelView);
        }
        // Counted after the loop so the header reflects the checked values just applied.
        holder.setText(R.id.tv_sub, countChecked(layoutPosition) + "");
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SmallLabelEntry item, @NonNull List<?> payloads) {
        super.convert(holder, item, payloads);
        // Only a non-empty payload list is handled here. The first payload decides what is
        // refreshed.
        if (payloads.isEmpty()) return;
        Object o = payloads.get(0);
        // updateCount sends the new checked count as an Integer payload. Only the name and count
        // texts are rewritten, so the label views and their checked state stay as they are.
        if (o instanceof Integer) {
            holder.setText(R.id.tv_big_label_name, item.getLabelName());
            holder.setText(R.id.tv_sub, o.toString());
            holder.setText(R.id.tv_sub2, "/" + item.getMaxNum());
        }
    }

    /**
     * Produces one entry per group, even when nothing is checked, with that group's id as pid. For
     * example, a group with id 5 whose subtags 11 and 14 are checked yields pid 5 and labels [11,
     * 14]. A group with nothing checked yields an empty label list.
     */
    public List<SaveLabelEntry> getSaveLabels() {
        List<SaveLabelEntry> result = new ArrayList<>();
        for (SmallLabelEntry item : getData()) {
            SaveLabelEntry saveLabelEntry = new SaveLabelEntry();
            List<Integer> integers = new ArrayList<>();
            for (SmallLabelEntry subtag : item.getSubtags()) {
                // Reads the model's checked flag, which onLabelClick keeps in step with the views.
                if (subtag.isChecked())
                    integers.add(subtag.getId());
            }
            saveLabelEntry.setPid(item.getId());
            saveLabelEntry.setLabels(integers);
            result.add(saveLabelEntry);
        }
        return result;
    }

    /**
     * Both limits are checked before anything changes. A refused tap shows a toast and leaves the
     * view, the model and the changed flag untouched.
     */
    private void onLabelClick(int layoutPosition, SmallLabelEntry item, View v) {
        PersonalLabelView labelView = (PersonalLabelView) v;
        if (!labelView.isChecked()) {
            //将要点亮标签 判断数量够不够最多标签数
            int count = countChecked(layoutPosition);
            // The check uses the count before the tap. With maxNum 3 and 3 already checked in this
            // group, count 3 >= 3 refuses a fourth. With 2 checked, the tap goes through.
            if (count >= item.getMaxNum()) {
                ToastUtil.showMessage("最多选择" + item.getMaxNum() + "个");
                return;
            }
        } else {
            //将要取消点亮标签 总标签数不能少于1
            int count = countChecked(-10);
            // This counts across all groups, not just this one. If exactly one label is checked
            // anywhere, unchecking it is refused. Two checked labels in different groups allow
            // either one to be cleared.
            if (count <= 1) {
                ToastUtil.showMessage("最少选择1个");
                return;
            }
        }
        // The view is toggled first. The model is then set from the view's new state, so both
        // agree.
        labelView.setChecked(!labelView.isChecked());
        try {
            // Exceptions from the lookup are printed and swallowed. updateCount still runs
            // afterwards.
            getData().get(layoutPosition).getSubtags().get(labelView.getIndex()).setChecked(labelView.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must follow the model update, because updateCount counts checked flags in the data,
        // not in the views.
        updateCount(layoutPosition);
    }

    /**
     * Recounts the group at adapterPosition from its model. It stores the count with
     * setMyLabelCount and passes the same count as the payload for a partial rebind.
     */
    public final void updateCount(int adapterPosition) {
        SmallLabelEntry item = getData().get(adapterPosition);
        int count = 0;
        for (SmallLabelEntry subtag : item.getSubtags()) {
            if (subtag.isChecked())
                count++;
        }
        getData().get(adapterPosition).setMyLabelCount(count);
        notifyItemChanged(adapterPosition, count);
        // The flag stays true until setChanged(false) is called. isChanged reports it.
        changed = true;
        if (null != listener) {
            listener.onChange();
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setChanged(boolean changedData) {
        this.changed = changedData;
    }

    // -10 counts the checked labels of all groups
    public int countChecked(int layoutPosition) {
        int count = 0;
        List<SmallLabelEntry> data = getData();
        if (layoutPosition == -10) {
            for (SmallLabelEntry datum : data) {
                List<SmallLabelEntry> subtags = datum.getSubtags();
                for (SmallLabelEntry subtag : subtags) {
                    if (subtag.isChecked())
                        count++;
                }
            }
        } else {
            // Any value other than -10 is used directly as an index into the data list and must
            // lie within its bounds.
            List<SmallLabelEntry> subtags = data.get(layoutPosition).getSubtags();
            for (SmallLabelEntry subtag : subtags) {
                if (subtag.isChecked())
                    count++;
            }
        }
        return count;
    }

    public interface OnChangeListener {
        void onChange();
    }
}
