/*
 * Marks the game room as exiting through its static setter, then finishes it. The flag is set
 * before finish() is called.
 */
package com.eltalin.room.activity;

public class ExitRoomRunnable implements Runnable {

    private final GameRoomActivity activity;

    public ExitRoomRunnable(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GameRoomActivity.setExiting(activity, true);
        activity.finish();
    }
}
