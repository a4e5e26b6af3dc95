/*
 * Starts and releases Jzvd players in a RecyclerView list based on how much of each player is on
 * screen. playPosition is shared static state that both methods compare adapter positions against,
 * and -1 means none.
 */
package app.widget2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.audio2.VoicePlayerManager;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

public class VideoAutoPlayUtils {

    public static int playPosition = -1;
    public static float getVisibleRatio(View view) {
        if (view == null) {
            // 默认不在可见区域
            return 0f;
        }
        float viewHeight = view.getHeight();
        Rect rect = new Rect();
        boolean visible = view.getLocalVisibleRect(rect);
        if (!visible) {
            // 不可见
            return 0f;
        }
        // 即view窗口中的比例，如100高的view，现在显示60，则返回0.6
        // 如果 rect.bottom - rect.top < height 说明被局部遮挡了
        return (rect.bottom - rect.top) / viewHeight;
    }

    /**
     * @param targetViewId 需要自动播放的view id，
     * 只支持自动播放Jzvd，以播放视频列表
     */
    public static void autoStartVideo(RecyclerView recyclerView, int targetViewId, int startIndex, int endIndex) {
        if (!JZUtils.isWifiConnected(recyclerView.getContext())) {
            return;
        }
        // from = startIndex, to = endIndex
        for (int i = 0; i <= endIndex - startIndex; ++i) {
            View itemView = recyclerView.getChildAt(i);
            if (itemView == null) continue;
            // 比例
            View view = itemView.findViewById(targetViewId);
            if (!(view instanceof Jzvd)) continue;
            Jzvd jzvd = (Jzvd) view;
            float ratio = getVisibleRatio(jzvd);
            // Only the first fully visible player is considered: the loop stops there even when
            // that player is already playing or voice playback blocks it.
            if (ratio == 1F) {
                if (playPosition != i + startIndex && !VoicePlayerManager.getInstance().isPlaying()) {
                    // 播放当前
                    jzvd.startButton.performClick();
                }
                break;
            }
        }
    }
    public static void releaseVideoOutOfRange(int startIndex, int endIndex, float evaluateVisibleRatio) {
        Jzvd curr = Jzvd.CURRENT_JZVD;
        if (curr == null) return;
        if (playPosition < 0) return;
        // Continues only when the playing position is at or before startIndex or at or after
        // endIndex - 1; with 3 and 9, positions up to 3 or from 8 qualify.
        if (!(playPosition <= startIndex || playPosition >= endIndex - 1)) return;
        float ratio = getVisibleRatio(curr);
        if (ratio < evaluateVisibleRatio) {
            Jzvd.releaseAllVideos();
        }
    }
}
