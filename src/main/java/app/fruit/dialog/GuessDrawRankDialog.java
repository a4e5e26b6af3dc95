/*
 * Shows a full-screen ranking of GamePlayer entries for the guess-draw game. The dialog owns its
 * own list: newInstance or updateRankList copy data into it, and bindView hands it to a
 * GuessDrawRankAdapter once the views exist. Later updates go straight to the adapter only after
 * it has been created.
 */
package app.fruit.dialog;

import app.chatroom.adapter.GuessDrawRankAdapter;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

import game.model.GamePlayer;

public class GuessDrawRankDialog extends BaseDialogFragment {

    /**
     * Final and owned by the dialog; callers' lists are copied into it rather than kept.
     */
    public final List<GamePlayer> rankList = new ArrayList<>();
    public GuessDrawRankAdapter rankAdapter;

    public static GuessDrawRankDialog newInstance(List<GamePlayer> rankData) {
        GuessDrawRankDialog dialog = new GuessDrawRankDialog();
        // The adapter does not exist yet, so only the list is filled here; bindView shows it
        // later.
        dialog.updateRankList(rankData);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_guess_draw_rank;
    }

    @Override
    public void bindView(View view) {
        RecyclerView rankRV = view.findViewById(R.id.rv_guess_draw_rank);
        rankRV.setLayoutManager(new LinearLayoutManager(getContext()));
        rankRV.setAdapter(rankAdapter = new GuessDrawRankAdapter());
        rankAdapter.setList(rankList);

        // State-loss dismissal, so the close button still works after the host's state has been
        // saved.
        view.findViewById(R.id.iv_rank_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }


    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);

            lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }


    /**
     * Replaces the contents instead of appending; the argument must not be null, since addAll
     * would throw on it.
     */
    public void updateRankList(List<GamePlayer> rankList) {
        this.rankList.clear();
        this.rankList.addAll(rankList);
        // Before bindView the adapter is null, and the copied data waits in rankList.
        if (rankAdapter != null) {
            rankAdapter.setList(this.rankList);
        }


    }


}
