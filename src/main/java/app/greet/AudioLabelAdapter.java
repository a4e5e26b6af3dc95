/*
 * Shows a list of label strings, highlighting the one equal to selectedLabel with white text and
 * the selected background. All other rows use grey text and the unselected background, and so does
 * every row when no label is selected. Binding happens in onBindViewHolder after the base binding,
 * since convert does nothing. Tapping a label stores its position and text, reports the position
 * through LabelSelectListener, and then redraws every row so the old highlight is cleared.
 */
package app.greet;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;

public class AudioLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LabelSelectListener listener;
    /**
     * Text of the highlighted label, compared by equals against each item, so duplicate labels are
     * highlighted together.
     */
    public String selectedLabel;

    public void setListener(LabelSelectListener listener){
        this.listener = listener;
    }

    public AudioLabelAdapter(String selectedLabel){
        super(R.layout.item_select_authentication_audio_label);
        this.selectedLabel = selectedLabel;
    }

    /**
     * Holds -1 until the first tap, then the position of the last tapped row.
     */
    public int selectedPosition = -1;

    @Override
    public void convert(BaseViewHolder helper, final String item) {

    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);

        viewHolder.setText(R.id.tv_name, getItem(position));
        // An empty or null selection leaves every row unselected, and testing it first keeps the
        // equals call below from running on null.
        if (TextUtils.isEmpty(selectedLabel)){
            ((TextView) viewHolder.findView(R.id.tv_name))
                    .setTextColor(Color.parseColor("#6D7278"));
            viewHolder.findView(R.id.tv_name)
                    .setBackgroundResource(R.drawable.audio_label_bg_unselected);
        } else if (selectedLabel.equals(getItem(position))){
            ((TextView) viewHolder.findView(R.id.tv_name))
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
            viewHolder.findView(R.id.tv_name)
                    .setBackgroundResource(R.drawable.audio_label_bg_selected);
        } else {
            ((TextView) viewHolder.findView(R.id.tv_name))
                    .setTextColor(Color.parseColor("#6D7278"));
            viewHolder.findView(R.id.tv_name)
                    .setBackgroundResource(R.drawable.audio_label_bg_unselected);
        }


        // The handler is attached again on each bind, replacing the one left by the view's
        // previous item.
        viewHolder.findView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tapped row is styled at once, and notifyDataSetChanged below then rebinds
                // all rows from selectedLabel.
                viewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
                viewHolder.getView(R.id.tv_name).setBackgroundResource(R.drawable.audio_label_bg_selected);

                selectedPosition = position;
                setSelectedLabel(getItem(position));
                // setListener must have been called before any tap, and the listener gets the
                // adapter position rather than the label text.
                listener.onSelect(position);
                notifyDataSetChanged();

            }
        });


    }



    public void setSelectedLabel(String selectedLabel) {
        this.selectedLabel = selectedLabel;
    }

    /**
     * Receives the position of the tapped label.
     */
    public interface LabelSelectListener {
        void onSelect(int id);
    }
}
