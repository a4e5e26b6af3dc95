/*
 * Shows label groups as a title and a flex box of label chips, and clamps the box's height to a
 * fixed number of rows. The clamp is computed in a post()ed task after layout, from the first
 * chip's height. The isExpanded flag chooses how many rows are kept.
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

public class PersonalLabelNewAdapter extends BaseQuickAdapter<BigLabelShellEntry.BigLabelEntry, BaseViewHolder> {
    public boolean isExpanded = false;
    public final int paddingH;
    public final int paddingV;

    public PersonalLabelNewAdapter() {
        super(R.layout.item_layout_person_label_new);
        // Clicks on the title and on the label box go through the base adapter's child-click
        // mechanism, not through the chips.
        addChildClickViewIds(R.id.ll_title, R.id.fl_label_content);
        paddingH = DisplayUtils.dipToPx(15);
        paddingV = DisplayUtils.dipToPx(5);
    }

    @Override
    public void convert(BaseViewHolder holder, BigLabelShellEntry.BigLabelEntry item) {
        // An empty group hides its title. The label box is left as the layout or a previous bind
        // set it.
        if (item.getLabels().isEmpty()) {
            holder.setGone(R.id.ll_title, true);
        } else {
            holder.setGone(R.id.ll_title, false);
            addLabelViews(holder, item, R.id.fl_label_content);
        }
    }

    public final void addLabelViews(BaseViewHolder holder, BigLabelShellEntry.BigLabelEntry item, int viewId) {
        FlexboxLayout flexLayout = holder.getView(viewId);
        flexLayout.removeAllViews();
        // The height is reset to WRAP_CONTENT before rebuilding. Otherwise a clamp applied in an
        // earlier bind would limit the new measurement.
        flexLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < item.getLabels().size(); i++) {
            SmallLabelShellEntry.SmallLabelEntry subItem = item.getLabels().get(i);
            PersonalLabelView labelView = new PersonalLabelView(getContext());
            labelView.setIndex(i);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DisplayUtils.dipToPx(12);
            lp.bottomMargin = DisplayUtils.dipToPx(12);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            labelView.setLayoutParams(lp);
            labelView.setText(subItem.getLabelName());
            labelView.setShowIcon(subItem.isSame());
            labelView.setPadding(paddingH, paddingV, paddingH, paddingV);
            flexLayout.addView(labelView);
        }
        // Posting defers the measurement until the box has been laid out with its new children.
        // Heights read during bind would not yet reflect them.
        flexLayout.post(new Runnable() {
            @Override
            public void run() {
                int realHeight = flexLayout.getHeight();
                //显示所有标签控件
                //显示两行标签 算一下标准行高
                int childCount = flexLayout.getChildCount();
                int showHeight = 0;
                // Every row is taken to be as tall as the first chip. A row's 12dp bottom margin
                // is added once per counted row.
                if (childCount >= 1) {
                    //第一行高度
                    if (isExpanded) {
                        showHeight += flexLayout.getChildAt(0).getHeight();
                        showHeight += DisplayUtils.dipToPx(12);
                    } else {
                        // For example, with a 40px chip and 12dp = 24px, two rows give 80 + 48 =
                        // 128px. One row gives 40 + 24 = 64px.
                        showHeight += flexLayout.getChildAt(0).getHeight() * 2;
                        showHeight += DisplayUtils.dipToPx(24);
                    }
                }
                // The height is clamped only when the content is taller than the allowed height. A
                // showHeight of 0, from no children or a zero-height chip, leaves WRAP_CONTENT in
                // place.
                if (realHeight > showHeight && showHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = flexLayout.getLayoutParams();
                    layoutParams.height = showHeight;
                    flexLayout.setLayoutParams(flexLayout.getLayoutParams());
                }
            }
        });
    }

    /**
     * Only the field changes. The new row count applies on the next bind of each row.
     */
    public void setExpanded(boolean isExpand) {
        this.isExpanded = isExpand;
    }
}
