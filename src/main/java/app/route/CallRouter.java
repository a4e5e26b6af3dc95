/*
 * Opens call-related screens through ARouter by path, attaching each caller argument as a named
 * extra. Both call-chat openers start a new task and call CallManager.reset after requesting
 * navigation. The match openers reuse two activity paths with different optional extras.
 * getCallRecordFragment returns the fragment instance created for its route, and getCallChatName
 * resolves the routed class name without opening it.
 */
package app.route;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.call.CallManager;

public class CallRouter {
    public static void openCallChat(int callState, boolean fromWindow) {
        Postcard postcard = ARouter.getInstance()
                .build("/call/CallChatActivity").
                        withInt("mCallState", callState).
                        withBoolean("isFromWindow", fromWindow).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opened from the window, the existing task is kept; otherwise CLEAR_TASK together with
        // NEW_TASK clears the task before the chat activity starts.
        if (!fromWindow) {
            postcard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        postcard.navigation();
        // Reset runs right after the navigation request in both call-chat openers.
        CallManager.reset();
    }

    /**
     * Unlike openCallChat, this always clears the task regardless of fromWindow, and it also
     * passes isFromNotice.
     */
    public static void openCallChatFromNotice(int callState, boolean fromWindow, boolean fromNotice) {
        ARouter.getInstance().build("/call/CallChatActivity").
                withInt("mCallState", callState).
                withBoolean("isFromWindow", fromWindow).
                withBoolean("isFromNotice", fromNotice).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
        CallManager.reset();
    }

    public static Fragment getCallRecordFragment() {
        return (Fragment) ARouter.getInstance().build("/call/CallRecordListFragment").navigation();
    }

    public static void openMatchCall() {
        ARouter.getInstance().build("/call/MatchCallActivity").navigation();
    }

    public static void openMatchCallType(int matchType) {
        ARouter.getInstance().build("/call/MatchCallActivity").withInt("matchType", matchType).navigation();
    }

    public static void openMatchCalling(boolean matching) {
        ARouter.getInstance().build("/call/MatchCallActivity").withBoolean("isMatching", matching).navigation();
    }

    public static void openMatchVideo() {
        ARouter.getInstance().build("/call/MatchVideoActivity").navigation();
    }

    public static void openMatchVideoType(int matchType) {
        ARouter.getInstance().build("/call/MatchVideoActivity").withInt("matchType", matchType).navigation();
    }

    public static void openMatchVideoOrigin(String origin) {
        ARouter.getInstance().build("/call/MatchVideoActivity").withString("origin", origin).navigation();
    }

    // Resolves the routed class name, falling back to the simple name
    public static String getCallChatName() {
        Postcard postcard = ARouter.getInstance().build("/call/CallChatActivity");
        // completion fills the postcard's destination from the route table without navigating; a
        // null destination falls back to the same bare name that getCallChatDefaultName returns.
        LogisticsCenter.completion(postcard);
        return postcard.getDestination() != null ? postcard.getDestination().getName() : "CallChatActivity";
    }

    public static String getCallChatDefaultName() {
        return "CallChatActivity";
    }
}
