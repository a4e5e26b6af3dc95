/*
 * Binds each big label group into a row: the group name, with the number of its small labels in
 * parentheses, above a flex box of label chips that is rebuilt on every bind. The constructor
 * registers fl_hot_zone, so taps on it reach the adapter's child click listener.
 */
package app.adapter2;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.eltalin.base.network.entity.user.BigLabelShellEntry;
import com.eltalin.base.network.entity.user.SmallLabelShellEntry;
import com.eltalin.mine.R;
import com.eltalin.mine.widget.PersonalLabelView;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

@SuppressLint("SetTextI18n")
public class PersonTagAdapter extends BaseQuickAdapter<BigLabelShellEntry.BigLabelEntry, BaseViewHolder> {
    public PersonTagAdapter() {
        super(R.layout.item_person_edit_tag_layout);
        addChildClickViewIds(R.id.fl_hot_zone);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BigLabelShellEntry.BigLabelEntry item) {
        TextView name = helper.getView(R.id.tv_big_label_name);
        // Writes the list size back into the item, so after binding its label count equals the
        // number of labels it holds.
        item.setMyLabelCount(item.getLabels().size());
        // A zero count shows the bare name. Otherwise, for example, a name "X" with 3 labels shows
        // "X(3)".
        if (item.getMyLabelCount() == 0) {
            name.setText(item.getLabelName());
        } else {
            name.setText(item.getLabelName() + "(" + item.getMyLabelCount() + ")");
        }
        FlexboxLayout labelsBox = helper.getView(R.id.rbl_box);
        // Chips from the record previously bound to this holder are removed first; otherwise they
        // would pile up as holders are recycled.
        labelsBox.removeAllViews();
        for (int i = 0; i < item.getLabels().size(); i++) {
            SmallLabelShellEntry.SmallLabelEntry node = item.getLabels().get(i);
            PersonalLabelView childView = new PersonalLabelView(getContext());
            childView.setIndex(i);
            // Each chip wraps its content and gets 10 dp right and bottom margins, converted to
            // pixels, to space the flex rows. Its index is its position in the list.
            FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            flp.rightMargin = DisplayUtils.dipToPx(10.0F);
            flp.bottomMargin = DisplayUtils.dipToPx(10.0F);
            childView.setLayoutParams(flp);
            childView.setShowIcon(false);
            childView.setText(node.getLabelName());
            labelsBox.addView(childView);
        }
    }
}
