/*
 * Continues the video PK result flow once the result animation ends. Both result icons appear, the
 * right one pops with the fragment's scale animation, and RemoveResultViewTask removes the result
 * view 300 ms later. A draw (result 0) moves straight to the idle phase; any other result starts
 * the penalty countdown for penaltyTime seconds.
 */
package com.eltalin.room.fragment;

import android.view.View;

import com.eltalin.room.widget.VideoPkResultView;

public class PkResultFinishListener implements VideoPkResultView.OnAnimationFinishListener {

    public final VideoPkResultView resultView;
    public final ChatRoomContentFragment fragment;
    public final int result;
    public final int penaltyTime;

    public PkResultFinishListener(ChatRoomContentFragment chatRoomContentFragment, VideoPkResultView resultView, int result, int penaltyTime) {
        this.fragment = chatRoomContentFragment;
        this.resultView = resultView;
        this.result = result;
        this.penaltyTime = penaltyTime;
    }

    @Override
    public void onAnimationFinish() {
        fragment.leftResultIcon.setVisibility(View.VISIBLE);
        fragment.rightResultIcon.setVisibility(View.VISIBLE);
        fragment.rightResultIcon.startAnimation(fragment.resultScaleAnimation);
        fragment.handler.postDelayed(new RemoveResultViewTask(this), 300);
        if (result == 0) {
            fragment.showPkResult(result);
        } else if (result == 1) {
            fragment.startPenaltyCountdown(penaltyTime, result);
        } else {
            fragment.startPenaltyCountdown(penaltyTime, result);
        }
    }
}
