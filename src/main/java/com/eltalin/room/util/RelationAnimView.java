/*
 * Plays one SVGA animation once for a single user, then takes itself out of its parent and reports
 * to PlayOverTracker. The boolean that markUserPlayOver returns is passed to PlayCallback, telling
 * the caller whether every user in the group has finished. Load errors follow the same removal and
 * reporting path as a normal finish, so one failed file does not stop the rest of the group. The
 * view must still have a parent when the animation ends or fails, because both paths cast and use
 * getParent().
 */
package com.eltalin.room.util;

import android.content.Context;
import com.opensource.svgaplayer.SVGACallback;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.room.R;


import app.util4.SvgaLoader;

import app.chatroom3.PlayOverTracker;

public class RelationAnimView extends FrameLayout {
    public RelationAnimView(@NonNull Context context) {
        super(context);
    }

    /**
     * Each call adds a new SVGAImageView as a child and starts loading url into it. userName is
     * only used in messages.
     */
    public void playAnim(String userId, String url, String userName, PlayCallback callback) {
        SVGAImageView svgaImageView = new SVGAImageView(getContext());
        svgaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // One loop means onFinished fires after a single pass.
        svgaImageView.setLoops(1);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int currentFrame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                //这个人播放完了，把关系动画view移除掉
                new StringBuilder().append("这个人播放完了：").append(userName).append(",把播放的动画view移除掉");
                ((ViewGroup) getParent()).removeView(RelationAnimView.this);
                if (callback != null) {

                    // markUserPlayOver records this user as done. Its result is forwarded
                    // unchanged, so the caller learns whether the whole group is over.
                    callback.onResult(PlayOverTracker.getInstance().markUserPlayOver(userId, userName));
                }
            }
        });
        svgaImageView.setId(R.id.id_svga);
        // Fills this FrameLayout, and FIT_CENTER keeps the whole animation visible.
        svgaImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(svgaImageView);
        SvgaLoader.loadImage(svgaImageView, url, new SvgaLoader.LoadCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                new StringBuilder().append("这个人播放失败了：").append(userName).append(",把播放的动画view移除掉，就当他播放成功了，不能因为播放失败一个，影响一组的播放");

                ((ViewGroup) getParent()).removeView(RelationAnimView.this);
                if (callback != null) {

                    // The failure is counted exactly like a finished play, so the tracker's count
                    // still advances.
                    callback.onResult(PlayOverTracker.getInstance().markUserPlayOver(userId, userName));
                }
            }
        });

    }

    public interface PlayCallback {
        /**
         * allPlayAnimOver is true when the tracker reports that all users in the group have
         * finished.
         */
        void onResult(boolean allPlayAnimOver);
    }
}
