package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.mine.R;

/**
 * The greeting voices (CustomVoiceActivity): each row shows the voice's title with an edit mark
 * (R.id.iv_edit, renames it), 审核中 while it is under review (status 0), and a voice bubble
 * (R.id.layout_voice, plays it) with its length that reads "播放中" while it plays. The rows are
 * built in code.
 */
public class CustomVoiceAdapter extends BaseQuickAdapter<CustomizeGreetMsg, BaseViewHolder> {

    private static final int ID_TITLE = 0x7f0a7061;
    private static final int ID_STATE = 0x7f0a7062;
    private static final int ID_DURATION = 0x7f0a7063;

    public CustomVoiceAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = parent.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setId(ID_TITLE);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        head.addView(title);
        ImageView edit = new ImageView(context);
        edit.setId(R.id.iv_edit);
        edit.setImageResource(android.R.drawable.ic_menu_edit);
        int size = (int) (24 * density);
        head.addView(edit, new LinearLayout.LayoutParams(size, size));
        TextView state = new TextView(context);
        state.setId(ID_STATE);
        state.setText("审核中");
        state.setTextColor(Color.parseColor("#FF9500"));
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        head.addView(state);
        row.addView(head);

        LinearLayout voice = new LinearLayout(context);
        voice.setId(R.id.layout_voice);
        voice.setGravity(Gravity.CENTER_VERTICAL);
        voice.setPadding(pad, 0, pad, 0);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.parseColor("#F0F0F0"));
        bubble.setCornerRadius(18 * density);
        voice.setBackground(bubble);
        TextView duration = new TextView(context);
        duration.setId(ID_DURATION);
        duration.setTextColor(Color.parseColor("#333333"));
        voice.addView(duration);
        LinearLayout.LayoutParams voiceParams = new LinearLayout.LayoutParams((int) (160 * density), (int) (36 * density));
        voiceParams.topMargin = (int) (6 * density);
        row.addView(voice, voiceParams);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CustomizeGreetMsg item) {
        holder.setText(ID_TITLE, item.getTitle());
        holder.setGone(ID_STATE, item.getStatus() != 0);
        holder.setText(ID_DURATION, item.isPlaying() ? "播放中  " + item.getVoiceTime() + "’’" : item.getVoiceTime() + "’’");
    }
}
