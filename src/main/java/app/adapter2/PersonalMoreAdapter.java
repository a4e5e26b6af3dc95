/*
 * Binds settings rows for the "more" page. Each row shows a title, coloured by selection, and
 * either a switch or a summary label. Switch changes are reported to a Callback2 listener with the
 * row's position and new checked state.
 */
package app.adapter2;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.jellytogglebutton.JellyToggleButton;
import com.eltalin.mine.R;

import app.model2.ItemInfo;

import app.graphics.TextDirection;

import callback.Callback2;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 更多
 */
public class PersonalMoreAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {
    public Callback2 listener;

    public PersonalMoreAdapter() {
        super(R.layout.item_personal_more);
    }

    private void onSwitchStateChange(BaseViewHolder holder, SwitchView switchView, float isOn, TextDirection direction, JellyToggleButton jelly) {
        // Values strictly between 0 and 1 are ignored. The listener hears only states at 0, or at
        // 1 and above.
        if (isOn > 0 && isOn < 1) return;
        //switch 状态改变
        if (null != listener)
            listener.onFlagChanged(holder.getLayoutPosition(), switchView.isChecked());
    }

    @Override
    public void convert(BaseViewHolder holder, ItemInfo item) {
        holder.setText(R.id.title_tv, item.getLabel());
        holder.setText(R.id.label_tv, item.getSummary());
        if (item.isSelected()) {
            holder.setTextColor(R.id.title_tv, Color.parseColor("#FF4D71"));
        } else {
            holder.setTextColor(R.id.title_tv, Color.parseColor("#262628"));
        }
        // Exactly one of the two is shown. An enabled item shows its summary label, and any other
        // item shows the switch.
        holder.setGone(R.id.switch_view, item.isEnabled());
        holder.setGone(R.id.lable_layout, !item.isEnabled());
        SwitchView switchView = holder.getView(R.id.switch_view);
        // The switch's checked state mirrors item.isHidden().
        switchView.setChecked(item.isHidden());
        // A new lambda is installed on every bind. It holds the current holder, so the position
        // reported later comes from getLayoutPosition at the time of the change.
        switchView.setOnStateChangeListener((isOn, direction, jelly) -> onSwitchStateChange(holder, switchView, isOn, direction, jelly));
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }
}
