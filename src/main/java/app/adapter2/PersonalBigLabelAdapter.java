/*
 * Shows big-label groups, each with a title row, an empty-state layout and a flex box of small
 * labels. The row chosen depends on three things: whether the profile is the user's own (isMine),
 * whether my-label mode is on, and whether the group has labels. In my-label mode on one's own
 * profile, only position 0 stays visible, as a "我的标签" header with the empty layout. For another
 * user's profile, groups without labels are collapsed. addLabelViews rebuilds the label chips
 * every time a row binds.
 */
package app.adapter2;

import android.util.TypedValue;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.eltalin.base.network.entity.user.BigLabelShellEntry;
import com.eltalin.base.network.entity.user.SmallLabelShellEntry;
import com.eltalin.mine.R;
import com.eltalin.mine.widget.PersonalLabelView;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonalBigLabelAdapter extends BaseQuickAdapter<BigLabelShellEntry.BigLabelEntry, BaseViewHolder> {
    public final boolean isMine;
    public boolean isMyLabelMode = false;
    public final int paddingH;
    public final int paddingV;

    public PersonalBigLabelAdapter(boolean isMine) {
        super(R.layout.item_layout_person_label);
        addChildClickViewIds(R.id.ll_title, R.id.label_empty_layout);
        this.isMine = isMine;
        // Padding is converted from dp to px once, in the constructor, and reused for every chip.
        paddingH = DisplayUtils.dipToPx(10);
        paddingV = DisplayUtils.dipToPx(4);
    }

    @Override
    public void convert(BaseViewHolder holder, BigLabelShellEntry.BigLabelEntry item) {
        // Every branch starts with the root visible. A recycled row hidden by my-label mode is
        // therefore shown again when it binds to a row that should appear.
        holder.setGone(R.id.ll_root, false);
        if (isMine) {
            // Position 0 comes from the holder's adapter position, so the header replaces whatever
            // group sits first in the data.
            if (isMyLabelMode && holder.getAdapterPosition() == 0) {
                holder.setText(R.id.tv_label_name, "我的标签");
                setArrowVisible(holder, true);
                holder.setGone(R.id.ll_title, false);
                holder.setGone(R.id.label_empty_layout, false);
                holder.setGone(R.id.fl_label_content, true);
                return;
            }
            //我的标签编辑模式 将不是我的标签的隐藏
            if (isMyLabelMode) {
                // Rows after the first are hidden entirely, including the root, so only the header
                // row takes up space.
                holder.setGone(R.id.ll_root, true);
                holder.setGone(R.id.ll_title, true);
                holder.setGone(R.id.label_empty_layout, true);
                holder.setGone(R.id.fl_label_content, true);
                return;
            }
            // On one's own profile, an empty group still shows its title, arrow and the
            // empty-state layout.
            if (item.getLabels().isEmpty()) {
                //去添加标签
                holder.setText(R.id.tv_label_name, item.getLabelName());
                setArrowVisible(holder, true);
                holder.setGone(R.id.ll_title, false);
                holder.setGone(R.id.label_empty_layout, false);
                holder.setGone(R.id.fl_label_content, true);
            } else {
                //有数据
                holder.setText(R.id.tv_label_name, item.getLabelName());
                setArrowVisible(holder, true);
                holder.setGone(R.id.ll_title, false);
                holder.setGone(R.id.label_empty_layout, true);
                holder.setGone(R.id.fl_label_content, false);
                addLabelViews(holder, item, R.id.fl_label_content);
            }
        } else {
            // The arrow is made visible for every row on another user's profile, whatever the
            // label count.
            setArrowVisible(holder, true);
            // An empty group shows none of its three parts. Only the root, left visible above,
            // remains.
            if (item.getLabels().isEmpty()) {
                holder.setGone(R.id.ll_title, true);
                holder.setGone(R.id.label_empty_layout, true);
                holder.setGone(R.id.fl_label_content, true);
            } else {
                //有数据
                holder.setText(R.id.tv_label_name, item.getLabelName());
                holder.setGone(R.id.ll_title, false);
                holder.setGone(R.id.label_empty_layout, true);
                holder.setGone(R.id.fl_label_content, false);
                addLabelViews(holder, item, R.id.fl_label_content);
            }
        }
    }

    /**
     * Clears the flex box and adds one PersonalLabelView per label. Each chip gets 12sp text, the
     * precomputed padding, and 10dp right and bottom margins.
     */
    public final void addLabelViews(BaseViewHolder holder, BigLabelShellEntry.BigLabelEntry item, int viewId) {
        FlexboxLayout rbl_box = holder.getView(viewId);
        rbl_box.removeAllViews();
        for (int i = 0; i < item.getLabels().size(); i++) {
            SmallLabelShellEntry.SmallLabelEntry subItem = item.getLabels().get(i);
            PersonalLabelView labelView = new PersonalLabelView(getContext());
            labelView.setIndex(i);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DisplayUtils.dipToPx(10);
            lp.bottomMargin = DisplayUtils.dipToPx(10);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            labelView.setLayoutParams(lp);
            labelView.setText(subItem.getLabelName());
            // Only labels whose isSame is true show the icon.
            labelView.setShowIcon(subItem.isSame());
            labelView.setPadding(paddingH, paddingV, paddingH, paddingV);
            rbl_box.addView(labelView);
        }
    }

    public final void setArrowVisible(BaseViewHolder holder, boolean visible) {
        holder.setGone(R.id.iv_arrow, !visible);
    }

    /**
     * Only the field changes here. Rows already bound keep their layout until convert runs again.
     */
    public void setMyLabelMode(boolean flag) {
        isMyLabelMode = flag;
    }
}
