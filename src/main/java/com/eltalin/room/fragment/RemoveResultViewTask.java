/*
 * Posted by PkResultFinishListener 300 ms after the result animation; it detaches that listener's
 * result view from the fragment's animation container.
 */
package com.eltalin.room.fragment;

public class RemoveResultViewTask implements Runnable {
    public final PkResultFinishListener pkResultFinishListener;

    public RemoveResultViewTask(PkResultFinishListener pkResultFinishListener) {
        this.pkResultFinishListener = pkResultFinishListener;
    }

    @Override
    public void run() {
        pkResultFinishListener.fragment.animationContainer.removeView(pkResultFinishListener.resultView);
    }
}
