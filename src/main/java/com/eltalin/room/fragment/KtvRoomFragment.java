/*
 * Drives the KTV room's song panel. onInitExtra looks up every view, sends their clicks to
 * onClick, and gives SongPlayer a lyric listener so lyrics, song changes, durations and playback
 * positions reach the screen. showSongInfo switches between a now-playing layout and an idle
 * layout. It is called from seat events, with the first entry of KtvSongManager's list, and from
 * the player's song-changed callback. onClick opens the song picker (asking the user to take a
 * seat first if needed) and the dialogs, asks the server to skip the current song, and pauses or
 * resumes local playback. onInitExtra has to run before the other methods, because it assigns
 * every view field they use.
 */
package com.eltalin.room.fragment;

import app.chatroom3.ChatRoomManager2;
import app.chatroom3.KtvSongManager;
import app.chatroom3.SongPlayer;
import app.dialog5.CommonConfirmDialog;
import dialog.KtvRuleDialog;
import app.room.dialog.KtvSettingDialog;
import app.room.dialog.SongFeedbackDialog;
import app.room.dialog.SongListDialog;
import app.route.ChatRoomRouter;
import app.util.ClickUtils;
import app.util.DateUtil;
import app.util.LogUtil;
import lrc.LrcParser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.lrcview.LrcView;

import java.io.File;

/**
 * desc   : KTV房容器
 */
@SuppressLint("SetTextI18n")
public class KtvRoomFragment extends ChatRoomContentFragment {

    /**
     * View references assigned in onInitExtra; they stay null until it has run, so showSongInfo
     * and onClick depend on it having been called first.
     */
    public ImageView ivNext;
    public TextView tvKtvSong;
    public TextView tvSongTime;
    public TextView tvSongName;
    public TextView tvTip;
    public View layoutSong;
    public View layoutSongInfo;
    public View layoutOrdered;
    public View layoutKtvBg;
    public ImageView ivKtvSetting;
    public ImageView ivFeedback;
    public ImageView ivKtvPauseOrResume;
    public RoundImageView avatarImage2;
    public LrcView lrcView;
    public ImageView bgAvatar;

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public final String tag = KtvRoomFragment.class.getSimpleName();

    /**
     * Layout resource handed to the parent class for this room type's content.
     */
    @Override
    public int getPkLayoutResId() {
        return R.layout.fragment_chat_room_ktv;
    }

    /**
     * Shows the head of KtvSongManager's queue, or the idle layout when the list is null or empty;
     * for example, a queue of two songs displays the first one.
     */
    @Override
    public void onPlayModeSeatEvent() {
        if (KtvSongManager.getInstance().getAllSongs() == null || KtvSongManager.getInstance().getAllSongs().isEmpty()) {
            showSongInfo(null);
        } else {
            showSongInfo(KtvSongManager.getInstance().getAllSongs().get(0));
        }
    }

    /**
     * A null info selects the idle layout. Otherwise the song layout is shown and controls depend
     * on who is watching: room managers and the user who ordered the song get the skip button, but
     * only the orderer gets settings and pause/resume. For example, a manager watching another
     * user's song sees skip but not pause.
     */
    public final void showSongInfo(SongInfo info) {
        if (info != null) {
            tvSongName.setText(info.getName() + " " + info.getSinger());
            ImageLoadUtil.loadImageAdjusted(mActivity, info.getUserIcon(), avatarImage2);
            avatarImage2.setVisibility(View.VISIBLE);
            bgAvatar.setVisibility(View.VISIBLE);
            layoutSongInfo.setVisibility(View.VISIBLE);
            lrcView.setVisibility(View.VISIBLE);
            layoutSong.setVisibility(View.VISIBLE);
            layoutOrdered.setVisibility(View.VISIBLE);
            ivFeedback.setVisibility(View.VISIBLE);
            if (isRoomManager() || TextUtils.equals(info.getUserId(), UserCache.getAccid())) {
                ivNext.setVisibility(View.VISIBLE);
            } else {
                ivNext.setVisibility(View.GONE);
            }
            if (TextUtils.equals(info.getUserId(), UserCache.getAccid())) {
                ivKtvSetting.setVisibility(View.VISIBLE);
                ivKtvPauseOrResume.setVisibility(View.VISIBLE);
                // Only the Paused state shows the pausing icon; every other state shows the
                // playing icon, so the icon matches the player whenever the panel is redrawn.
                ivKtvPauseOrResume.setImageResource(SongPlayer.getInstance().getPlayState() == SongPlayer.PlayState.Paused ? R.mipmap.icon_ktv_pausing : R.mipmap.icon_ktv_playing);
            } else {
                ivKtvSetting.setVisibility(View.GONE);
                ivKtvPauseOrResume.setVisibility(View.GONE);
            }
            tvTip.setVisibility(View.GONE);
            tvKtvSong.setVisibility(View.GONE);
            layoutKtvBg.setBackgroundResource(R.mipmap.bg_chat_room_ktv_playing);
        } else {
            avatarImage2.setVisibility(View.GONE);
            bgAvatar.setVisibility(View.GONE);
            layoutSongInfo.setVisibility(View.GONE);
            lrcView.setVisibility(View.GONE);
            layoutSong.setVisibility(View.GONE);
            layoutOrdered.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
            ivKtvSetting.setVisibility(View.GONE);
            ivKtvPauseOrResume.setVisibility(View.GONE);
            ivFeedback.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            tvKtvSong.setVisibility(View.VISIBLE);
            layoutKtvBg.setBackgroundResource(R.mipmap.bg_chat_room_ktv);
        }
    }

    /**
     * super.onClick runs before the double-click check, so the parent sees every click, even rapid
     * repeats, while this class's own handling is throttled.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickUtils.isDoubleClick()) return;
        int i = v.getId();
        // The prompt text and the song-area layout both lead to the song picker; a user who is not
        // seated is first asked to take a seat.
        if (i == R.id.tv_ktv_song || i == R.id.layout_song) {
            if (isInSeat) {
                ChatRoomRouter.openKtvSongListForRoom(roomInfo.getRoomId());
            } else {
                // 封装参数
                Bundle bundle = new Bundle();
                bundle.putString("intent_title", "上麦后可点歌");
                bundle.putString("intent_cancel", "再看看");
                bundle.putString("intent_submit", "立即上麦");
                bundle.putString("intent_content", "佩戴耳机效果更好声音更清晰哦~");
                CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, bundle);
                dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                    @Override
                    public void selectCancel() {
                    }

                    @Override
                    public void selectSubmit() {
                        // Takes the first seat in adapter order that is not blocked and whose uid
                        // is empty or "0". For seats [blocked and empty, uid "123", uid "0"], the
                        // third seat's id is chosen; if none matches, seatId stays -1.
                        int seatId = -1;
                        for (ChatRoomSeatInfo seatInfo : seatAdapter.getData()) {
                            if (!seatInfo.isSeatBlocked() && (TextUtils.isEmpty(seatInfo.getUid()) || TextUtils.equals(seatInfo.getUid(), "0"))) {
                                seatId = seatInfo.getSeatId();
                                break;
                            } else {
                                seatId = -1;
                            }
                        }
                        // 如果房主当前没有上麦的话，房主可以占用8号麦位
                        if (seatId == -1 && isRoomAdmin() && (TextUtils.isEmpty(hostSeatView.getChatRoomSeatInfo().getUid()) || TextUtils.equals(hostSeatView.getChatRoomSeatInfo().getUid(), "0"))) {
                            seatId = 8;
                        }
                        // No regular seat and no host seat was available, so the flow stops with a
                        // toast and no seat request is sent.
                        if (seatId == -1) {
                            ToastUtil.showMessage("当前无可用麦位");
                            return;
                        }
                        // The song picker opens only in onSuccess; no failure handling is
                        // overridden here, so a rejected seat request just leaves the user where
                        // they were.
                        ChatRoomManager2.getInstance().postChatRoomSeatWithCallback(seatId, false, roomInfo.getRoomId(), null, new ChatRoomManager2.SeatCallback() {
                            @Override
                            public void onSuccess() {
                                LogUtil.log("ChatRoom", tag, "onClick --- Ktv房型 点歌 - 上麦成功 - 跳转到点歌台 ---");
                                ChatRoomRouter.openKtvSongListForRoom(roomInfo.getRoomId());
                            }
                        });
                    }
                });
            }
        } else if (i == R.id.iv_feedback) {
            // The feedback dialog receives only the room id.
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomInfo.getRoomId());
            BaseDialogFragment.showDialog(mActivity, SongFeedbackDialog.class, bundle);
        } else if (i == R.id.layout_ordered) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomInfo.getRoomId());
            // The queue dialog is told whether the viewer is a room manager through the isHost
            // key.
            bundle.putBoolean("isHost", isRoomManager());
            BaseDialogFragment.showDialog(mActivity, SongListDialog.class, bundle);
        } else if (i == R.id.iv_ktv_setting) {
            BaseDialogFragment.showDialog(mActivity, KtvSettingDialog.class);
        } else if (i == R.id.iv_next) {
            // Asks the server to skip the song whose id KtvSongManager currently holds. The result
            // is only logged; the panel changes only when showSongInfo is called again.
            BizLayer.getInstance().getChatRoomModule().readyCutSong(KtvSongManager.getInstance().getSongId(), roomInfo.getRoomId(), new AresSubscriber() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.log("ChatRoom", tag, "歌曲切换 --- 切换失败--- " + desc);
                }

                @Override
                public void onSuccess(Object data) {
                    LogUtil.log("ChatRoom", tag, "歌曲切换 --- 切换成功 ");
                }
            });
        } else if (i == R.id.iv_rule) {
            BaseDialogFragment.showDialog(mActivity, KtvRuleDialog.class);
        } else if (i == R.id.iv_ktv_pause_or_resume) {
            // Toggles local playback and swaps the icon at once. States other than Started and
            // Paused are ignored.
            if (SongPlayer.getInstance().getPlayState() == SongPlayer.PlayState.Started) {
                SongPlayer.getInstance().pauseSong();
                ivKtvPauseOrResume.setImageResource(R.mipmap.icon_ktv_pausing);
            } else if (SongPlayer.getInstance().getPlayState() == SongPlayer.PlayState.Paused) {
                SongPlayer.getInstance().resumeSong();
                ivKtvPauseOrResume.setImageResource(R.mipmap.icon_ktv_playing);
            }
        }
    }

    /**
     * Set-up for the KTV room type: binds views and listeners, then configures SongPlayer and
     * KtvSongManager from roomInfo.
     */
    @Override
    public void onInitExtra() {

        LogUtil.log("ChatRoom", tag, "initKtvViews --- Ktv房型初始化 ---  ");
        // Sets the background of mNormalLayout's parent view to the transparent color.
        View rootView = (View) mNormalLayout.getParent();
        rootView.setBackgroundResource(com.eltalin.base.R.color.transparent);

        tvKtvSong = findViewById(R.id.tv_ktv_song);
        tvSongTime = findViewById(R.id.tv_song_time);
        tvSongName = findViewById(R.id.tv_song_name);
        layoutSong = findViewById(R.id.layout_song);
        avatarImage2 = findViewById(R.id.riv_avatar);
        bgAvatar = findViewById(R.id.bg_avatar);
        tvTip = findViewById(R.id.tv_tip);
        // ivRule is kept local because only its click listener is needed after set-up.
        ImageView ivRule = findViewById(R.id.iv_rule);
        ivNext = findViewById(R.id.iv_next);
        ivFeedback = findViewById(R.id.iv_feedback);
        ivKtvSetting = findViewById(R.id.iv_ktv_setting);
        layoutSongInfo = findViewById(R.id.layout_song_info);
        layoutOrdered = findViewById(R.id.layout_ordered);
        lrcView = findViewById(R.id.lrc_view);
        layoutKtvBg = findViewById(R.id.layout_ktv_bg);
        layoutSong.setOnClickListener(this);
        tvKtvSong.setOnClickListener(this);
        ivFeedback.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        // All listeners here point to this fragment, so onClick tells the views apart by id.
        ivKtvPauseOrResume = findViewById(R.id.iv_ktv_pause_or_resume);
        ivKtvPauseOrResume.setOnClickListener(this);
        ivRule.setOnClickListener(this);
        ivKtvSetting.setOnClickListener(this);
        layoutOrdered.setOnClickListener(this);

        // 设置歌词偏移量
        SongPlayer.getInstance().setOffset(roomInfo.getKtvWaitTime());
        // Gives SongPlayer the room id together with the lyric offset taken from the room's wait
        // time.
        SongPlayer.getInstance().setRoomId(roomInfo.getRoomId());

        // onDuration and onPosition hand their view updates to handler, while onLyric and
        // onSongChanged change views directly on whichever thread calls them.
        SongPlayer.getInstance().setLyricListener(new SongPlayer.LyricListener() {
            @Override
            public void onLyric(String lyricPath) {
                // LRC歌词解析
                File f = new File(lyricPath);
                // When the lyric file is missing, only a toast is shown and lrcView keeps whatever
                // lyrics it had.
                if (f.exists()) {
                    lrcView.setLrcData(LrcParser.parse(f));
                } else {
                    // 歌词文件不存在
                    ToastUtil.showMessage("歌词不存在");
                }
            }

            @Override
            public void onSongChanged(SongInfo info) {
                showSongInfo(info);
            }

            @Override
            public void onDuration(long time) {
                handler.post(() -> updateSongTime(time));
            }

            @Override
            public void onPosition(long pos) {
                handler.post(() -> updateLyricTime(pos));
            }

            private void updateSongTime(long time) {
                // Shows the duration as minutes and seconds through DateUtil's "mm:ss" pattern.
                tvSongTime.setText(DateUtil.formatTimestamp(time, "mm:ss"));
            }

            private void updateLyricTime(long pos) {
                lrcView.updateTime(pos);
            }
        });
        // The listener and room id are set before the player starts listening and loading the song
        // list, so early callbacks already find the listener.
        SongPlayer.getInstance().registerListeners();
        SongPlayer.getInstance().loadSongList();

        // The room's song count becomes KtvSongManager's page size, which KtvSongListFragment uses
        // as the limit on how many songs can be ordered.
        KtvSongManager.getInstance().setPageSize(roomInfo.getSportSongNum());

        KtvSongManager.getInstance().applyAudioSettings();
    }

}
