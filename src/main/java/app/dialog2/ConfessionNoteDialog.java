/*
 * Fills a note dialog from confession-wall settings, formatting five values into an HTML string
 * resource and rendering it. When no settings were passed, "xx" placeholders appear in every slot.
 * Only the close icon is wired, and tapping it dismisses.
 */
package app.dialog2;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.network.entity.sayu.ConfesssionSets;
import com.eltalin.sayu.R;

import app.dialog5.BaseDialog;

public class ConfessionNoteDialog extends BaseDialog {


    public final ConfesssionSets sets;

    public ConfessionNoteDialog(ConfesssionSets sets) {
        this.sets = sets;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_confession_note;
    }

    @Override
    public void bindView(View view) {

        // The string resource must hold five format slots, in the order of the arguments below.
        String tips = getString(R.string.str_note_content);
        String content;

        if (sets != null) {
            content = String.format(tips, sets.getcWallDiamond(), sets.getcWallUCoin(),
                    sets.getTodayBestDiamond(), sets.getTodayBestUCoin(), sets.getTopTime());
        } else {
            content = String.format(tips, "xx", "xx", "xx", "xx", "xx");
        }

        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        // The formatted text is parsed as HTML, so markup in the string resource renders as
        // styling.
        tvContent.setText(Html.fromHtml(content));

        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_cancel) {
            dismiss();
        }
    }
}
