/*
 * Tracks violation countdowns in a call, separately for audio and video, each for the local side
 * and for the other party. A start method cancels the matching timer, steps the shared state code
 * up and starts a new CountDownTimer. That timer's onFinish steps the code back down and posts a
 * countdown-over event on RxBus. Each medium keeps both sides in one int, so its two timers must
 * move the code in step, and stopAll resets both codes and timers.
 */
package com.eltalin.call.utils;

import android.os.CountDownTimer;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.AudioViolationCountDownOverEvent;
import com.eltalin.base.eventbus.call.VideoViolationCountDownOverEvent;
import com.eltalin.base.network.entity.user.AudioViolationHintMsgBean;
import com.eltalin.base.network.entity.user.VideoViolationHintMsgBean;

public class ViolationHintManager {

    /**
     * Created when the class loads, so getInstance needs no lock and never returns null.
     */
    static ViolationHintManager instance = new ViolationHintManager();

    public static ViolationHintManager getInstance() {
        return instance;
    }

    // 0 = 无倒计时 1 = 我有倒计时 -1 = 对方有倒计时 2 = 双方都有倒计时
    private volatile int videoViolationState = 0;

    /**
     * Audio uses the same four codes as the video state above, changed only by the audio timers
     * and stopAll.
     */
    private volatile int audioViolationState = 0;

    /**
     * The timer callbacks run after the start method's lock is released, so they read and write
     * the codes through these synchronized accessors.
     */
    public synchronized int getAudioViolationState() {
        return audioViolationState;
    }

    public synchronized int getVideoViolationState() {
        return videoViolationState;
    }

    public synchronized void setAudioViolationState(int audioViolationState) {
        this.audioViolationState = audioViolationState;
    }

    public synchronized void setVideoViolationState(int videoViolationState) {
        this.videoViolationState = videoViolationState;
    }

    /**
     * One timer per medium and side. A "my" timer starts when the flag argument is true and an
     * "other party" timer when it is false. Each field keeps only the latest timer so a restart
     * can cancel it.
     */
    private CountDownTimer myVideoWorkCountDownTimer;

    private CountDownTimer myAudioWorkCountDownTimer;

    private CountDownTimer theVideoOtherPartyWorkCountDownTimer;

    private CountDownTimer theAudioOtherPartyWorkCountDownTimer;

    private ViolationHintManager() {

    }

    /**
     * Only the timer for the side chosen by isOpenMic is cancelled, and the other side keeps
     * counting. A cancelled timer never calls onFinish, and the transitions below only fire from 0
     * or from the other side's code. So a restart, with the code at 1 or 2, leaves the code as it
     * was.
     */
    public synchronized void startCountDownByViolationAudio(AudioViolationHintMsgBean audioViolationHintMsgBean, boolean isOpenMic) {
        //先停止计时，重新倒计时
        if (isOpenMic && myAudioWorkCountDownTimer != null) {
            myAudioWorkCountDownTimer.cancel();
        }
        if (!isOpenMic && theAudioOtherPartyWorkCountDownTimer != null) {
            theAudioOtherPartyWorkCountDownTimer.cancel();
        }

        // With a null bean or a null countdown text the method ends after cancelling, with no
        // state change, no timer and no event.
        if (audioViolationHintMsgBean != null && audioViolationHintMsgBean.audioCountdown != null) {
            // Falls back to 5 seconds when the text is not a long. "8" gives 8 s and "abc" gives 5
            // s, and the seconds become milliseconds below.
            long countDownTime = 5;
            try {
                countDownTime = Long.parseLong(audioViolationHintMsgBean.audioCountdown);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isOpenMic) {
                //更新状态
                if (getAudioViolationState() == 0) {
                    setAudioViolationState(1);
                } else if (getAudioViolationState() == -1) {
                    setAudioViolationState(2);
                }

                // Ticks every 1000 ms for countDownTime seconds, so 8 gives 8000 ms, and only
                // onFinish has an effect.
                myAudioWorkCountDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        new StringBuilder().append("音频违规倒计时中：").append(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        //发送通知，倒计时已结束
                        //更新状态
                        if (getAudioViolationState() == 2) {
                            setAudioViolationState(-1);
                        } else {
                            setAudioViolationState(0);
                        }
                        // isOpenMic true marks the end of the local countdown.
                        AudioViolationCountDownOverEvent audioViolationCountDownOverEvent = new AudioViolationCountDownOverEvent();
                        audioViolationCountDownOverEvent.isOpenMic = true;
                        RxBus.getDefault().post(audioViolationCountDownOverEvent);
                    }
                };
                myAudioWorkCountDownTimer.start();
            } else {
                //更新状态
                if (getAudioViolationState() == 0) {
                    setAudioViolationState(-1);
                } else if (getAudioViolationState() == 1) {
                    setAudioViolationState(2);
                }
                theAudioOtherPartyWorkCountDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        new StringBuilder().append("视频违规倒计时中：").append(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        //发送通知，倒计时已结束
                        //更新状态
                        if (getAudioViolationState() == 2) {
                            setAudioViolationState(1);
                        } else {
                            setAudioViolationState(0);
                        }
                        AudioViolationCountDownOverEvent audioViolationCountDownOverEvent = new AudioViolationCountDownOverEvent();
                        audioViolationCountDownOverEvent.isOpenMic = false;
                        RxBus.getDefault().post(audioViolationCountDownOverEvent);
                    }
                };
                theAudioOtherPartyWorkCountDownTimer.start();
            }
        }
    }

    /**
     * Same scheme as the audio method, with isOpenCamera choosing the side and a 10-second
     * fallback. The posted event's isMeOver tells which side finished.
     */
    public synchronized void startCountDownByViolationVideo(VideoViolationHintMsgBean videoViolationHintMsgBean, boolean isOpenCamera) {
        //先停止计时，重新倒计时
        if (isOpenCamera && myVideoWorkCountDownTimer != null) {
            myVideoWorkCountDownTimer.cancel();
        }
        if (!isOpenCamera && theVideoOtherPartyWorkCountDownTimer != null) {
            theVideoOtherPartyWorkCountDownTimer.cancel();
        }
        if (videoViolationHintMsgBean != null && videoViolationHintMsgBean.videoCountdown != null) {
            // "15" gives 15000 ms below, and text that does not parse keeps 10 s.
            long countDownTime = 10;
            try {
                countDownTime = Long.parseLong(videoViolationHintMsgBean.videoCountdown);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isOpenCamera) {
                //更新状态
                if (getVideoViolationState() == 0) {
                    setVideoViolationState(1);
                } else if (getVideoViolationState() == -1) {
                    setVideoViolationState(2);
                }
                myVideoWorkCountDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        //发送通知，倒计时已结束
                        //更新状态
                        if (getVideoViolationState() == 2) {
                            setVideoViolationState(-1);
                        } else {
                            setVideoViolationState(0);
                        }
                        VideoViolationCountDownOverEvent videoViolationCountDownOverEvent = new VideoViolationCountDownOverEvent();
                        videoViolationCountDownOverEvent.isMeOver = true;
                        RxBus.getDefault().post(videoViolationCountDownOverEvent);
                    }
                };
                myVideoWorkCountDownTimer.start();
            } else {
                //更新状态
                if (getVideoViolationState() == 0) {
                    setVideoViolationState(-1);
                } else if (getVideoViolationState() == 1) {
                    setVideoViolationState(2);
                }

                theVideoOtherPartyWorkCountDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        //发送通知，倒计时已结束
                        //更新状态
                        if (getVideoViolationState() == 2) {
                            setVideoViolationState(1);
                        } else {
                            setVideoViolationState(0);
                        }
                        VideoViolationCountDownOverEvent videoViolationCountDownOverEvent = new VideoViolationCountDownOverEvent();
                        videoViolationCountDownOverEvent.isMeOver = false;
                        RxBus.getDefault().post(videoViolationCountDownOverEvent);
                    }
                };
                theVideoOtherPartyWorkCountDownTimer.start();
            }
        }
    }

    /**
     * Both codes are cleared first, then every existing timer is cancelled. Cancelled timers never
     * reach onFinish, so no countdown-over event is posted and the codes stay at 0 until the next
     * start.
     */
    public void stopAll() {
        setAudioViolationState(0);
        setVideoViolationState(0);
        if (myAudioWorkCountDownTimer != null) {
            myAudioWorkCountDownTimer.cancel();
        }
        if (theAudioOtherPartyWorkCountDownTimer != null) {
            theAudioOtherPartyWorkCountDownTimer.cancel();
        }
        if (myVideoWorkCountDownTimer != null) {
            myVideoWorkCountDownTimer.cancel();
        }
        if (theVideoOtherPartyWorkCountDownTimer != null) {
            theVideoOtherPartyWorkCountDownTimer.cancel();
        }
    }

}
