/*
 * Drives the status bar for a PK contest between a red team and a blue team inside a chat room. It
 * shows eight seat views, the top three contributors for each side, a progress bar, a countdown
 * and win, draw or loss images. Callers push state through bindPkInfo, enterPking,
 * onContributeChanged, onPkEnded and hideInnerPk. applyPkInfo, showPkingState and setPkIdleState
 * switch the shared pkStatus flag and the single countdown timer between the two states. Set
 * chatRoomInnerPkDelegate before any state is applied, because it decides whether the start and
 * exit controls are shown and supplies the room id for the start and end requests.
 */
package com.eltalin.room.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.DisplayUtils
import app.util.TimeUtils
import com.eltalin.base.UserCache
import com.eltalin.base.network.AresSubscriber
import com.eltalin.base.network.biz.BizLayer
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkContributeChangeBean
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkInfo
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkRankContributor
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo
import com.eltalin.commonwidget.RoundImageView
import com.eltalin.imageloader.ImageLoadUtil
import com.eltalin.room.R
import room.pk.dialog.ContributeRankDialog

/**
 * 包房pk状态栏view
 */
class ChatRoomInnerPkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), View.OnClickListener {
    private var statusText: TextView? = null
    private var redContributor1: RoundImageView? = null
    private var redContributor2: RoundImageView? = null
    private var redContributor3: RoundImageView? = null
    private var redContributorMedal: ImageView? = null
    private var blueContributor1: RoundImageView? = null
    private var blueContributor2: RoundImageView? = null
    private var blueContributor3: RoundImageView? = null
    private var blueContributorMedal: ImageView? = null
    private var pkProgressView: VideoPkProgressView? = null
    private var redResultView: ImageView? = null
    private var blueResultView: ImageView? = null
    /**
     * Either 0 (idle) or 1 (PK running). Only setPkIdleState and showPkingState write it, and
     * refreshStatus reads it.
     */
    private var pkStatus = 0
    private var exitView: TextView? = null
    private var redAttackAnimView: ImageView? = null
    private var blueAttackAnimView: ImageView? = null
    /**
     * Filled in initViews from seat_1 to seat_8, so the list index 0..7 is the seat id used by
     * bindSeat, clearSeat, getSeatHeadView and onContributeChanged. Any id outside 0..7 throws
     * IndexOutOfBoundsException.
     */
    private val seatViewList = ArrayList<ChatRoomInnerPkSeatView>()

    /**
     * Read every time the idle or PK state is drawn, to decide permissions. It also supplies the
     * room id for the start and end requests. While it is null, the controls are shown only to
     * super admins.
     */
    var chatRoomInnerPkDelegate: ChatRoomInnerPkDelegate? = null
    /**
     * Holds at most one timer, because startCountDown cancels the previous one first. It is
     * cancelled and cleared on idle, hide and detach.
     */
    var pkingCountDownTimer: CountDownTimer? = null
    var seatItemClickListener: SeatItemClickListener? = null
    /**
     * Reads the contributor stored in the avatar's tag by updateRedRank or updateBlueRank. Empty
     * slots have a null tag, so clicks on them are ignored.
     */
    private var mContributorClickListener = View.OnClickListener { v ->
        if (v != null && v.tag != null) {
            val rankContributor = v.tag as ChatRoomInnerPkRankContributor
            if (seatItemClickListener != null) {
                seatItemClickListener!!.onContributorClick(rankContributor)
            }
        }
    }

    /**
     * Runs when the view is constructed, so every child reference and seat view is in place before
     * any public method is called.
     */
    init {
        initViews(context)
    }

    fun bindSeat(seatInfo: ChatRoomSeatInfo) {
        // Forwards to the seat view at index seatId, which must be 0..7.
        seatViewList[seatInfo.seatId].bindSeat(seatInfo)
    }

    /**
     * pk结束
     */
    fun onPkEnded(pkResult: Int) {
        // Returns to the idle look (timer cancelled, start or prepare label, knives hidden). The
        // result images are then shown according to pkResult.
        setPkIdleState()
        showPkResult(pkResult)
    }


    fun getSeatHeadView(seatIdx: Int): View {
        // Exposes the head view of a seat, for example as an anchor for effects. seatIdx follows
        // the same 0..7 rule as seatViewList.
        return seatViewList[seatIdx].headView
    }

    /**
     * 关闭包房功能
     */
    fun hideInnerPk() {
        // Clears ranks, results and progress, and resets every seat's vote count. It then hides
        // the bar, cancels the countdown and stops both attack overlays. pkStatus is left
        // unchanged.
        clearPkInfo()
        for (seatView in seatViewList) {
            seatView.resetVoteNum()
        }
        this.visibility = GONE
        cancelCountDown()
        redAttackAnimView?.visibility = GONE
        blueAttackAnimView?.visibility = GONE
    }

    private fun initViews(context: Context) {
        // Attaches the layout to this view, so the findViewById calls below resolve against its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_chat_room_inner_pk, this, true)
        statusText = findViewById(R.id.tv_inner_pk_status)
        statusText?.setOnClickListener(this)
        redContributor1 = findViewById(R.id.iv_inner_pk_red_first_contributor)
        redContributor1?.setOnClickListener(mContributorClickListener)
        redContributor2 = findViewById(R.id.iv_inner_pk_red_second_contributor)
        redContributor2?.setOnClickListener(mContributorClickListener)
        redContributor3 = findViewById(R.id.iv_inner_pk_red_third_contributor)
        redContributor3?.setOnClickListener(mContributorClickListener)
        redContributorMedal = findViewById(R.id.iv_inner_pk_red_first_tag)
        blueContributor1 = findViewById(R.id.iv_inner_pk_blue_first_contributor)
        blueContributor1?.setOnClickListener(mContributorClickListener)
        blueContributor2 = findViewById(R.id.iv_inner_pk_blue_second_contributor)
        blueContributor2?.setOnClickListener(mContributorClickListener)
        blueContributor3 = findViewById(R.id.iv_inner_pk_blue_third_contributor)
        blueContributor3?.setOnClickListener(mContributorClickListener)
        blueContributorMedal = findViewById(R.id.iv_inner_pk_blue_first_tag)
        pkProgressView = findViewById(R.id.progress_inner_pk)
        redResultView = findViewById(R.id.iv_inner_pk_red_result)
        blueResultView = findViewById(R.id.iv_inner_pk_blue_result)
        exitView = findViewById(R.id.tv_inner_pk_exit)
        exitView?.setOnClickListener(this)
        redAttackAnimView = findViewById(R.id.iv_inner_pk_red_attack_anim)
        blueAttackAnimView = findViewById(R.id.iv_inner_pk_blue_attack_anim)
        seatViewList.add(findViewById(R.id.view_inner_pk_seat_1))
        seatViewList.add(findViewById(R.id.view_inner_pk_seat_2))
        seatViewList.add(findViewById(R.id.view_inner_pk_seat_3))
        seatViewList.add(findViewById(R.id.view_inner_pk_seat_4))
        seatViewList.add(findViewById(R.id.view_inner_pk_seat_5))
        seatViewList.add(findViewById(R.id.view_inner_pk_seat_6))
        seatViewList.add(findViewById(R.id.view_inner_pk_seat_7))
        seatViewList.add(findViewById(R.id.view_inner_pk_seat_8))
        // idx increases once per seat, so the listener for list position i reports seat index i.
        var idx = 0
        for (seatView in seatViewList) {
            seatView.headView.setOnClickListener(SeatHeadClickListener(idx++))
        }
        findViewById<View>(R.id.iv_inner_pk_rank).setOnClickListener(this)
    }

    /**
     * The parameter is unused. The idle state is redrawn only while no PK runs, so a permission
     * change updates the start button without disturbing a running countdown.
     */
    fun refreshStatus(isAuthInnerPk: Boolean) {
        //更新pk点击状态
        if (pkStatus == 0) {
            setPkIdleState()
        }
    }

    /**
     * 重置包房信息
     */
    private fun clearPkInfo() {
        // Passing null draws the empty placeholder avatars and hides the medals. The progress bar
        // is reset to 0 against 0.
        updateRedRank(null)
        updateBlueRank(null)
        redResultView?.visibility = GONE
        blueResultView?.visibility = GONE
        pkProgressView?.enqueueProgress(0, 0)
    }

    /**
     * 结束包房模式
     */
    private fun endInnerPk() {
        // Does nothing unless both the delegate and its room info exist. The success callback is
        // empty, so the view does not change here. The idle state comes later through onPkEnded or
        // bindPkInfo.
        if (chatRoomInnerPkDelegate != null && chatRoomInnerPkDelegate?.roomDetailInfo != null) {
            BizLayer.getInstance().chatRoomModule
                .endInnerPkMode(chatRoomInnerPkDelegate!!.roomDetailInfo!!.getRoomId(),
                    object : AresSubscriber<Any?>() {
                        override fun onSuccess(o: Any?) {}
                    })
        }
    }

    /**
     * 开启包房模式
     */
    private fun startInnerPk() {
        // Same guard as endInnerPk. The countdown starts only when a caller later invokes
        // enterPking or bindPkInfo with a running status.
        if (chatRoomInnerPkDelegate != null && chatRoomInnerPkDelegate?.roomDetailInfo != null) {
            BizLayer.getInstance().chatRoomModule
                .startInnerPk(chatRoomInnerPkDelegate!!.roomDetailInfo!!.getRoomId(),
                    object : AresSubscriber<Any?>() {
                        override fun onSuccess(o: Any?) {}
                    })
        }
    }

    fun bindPkInfo(info: ChatRoomInnerPkInfo) {
        // The bar is made visible and cleared right away. applyPkInfo is posted to the view's
        // message queue, so it runs after this call returns and the cleared state shows until
        // then.
        visibility = VISIBLE
        clearPkInfo()
        post { applyPkInfo(info) }
    }

    /**
     * 播放pk动画
     */
    private fun showAttackAnim(animView: ImageView, animUrl: String) {
        // Starts only when the overlay is GONE. A contribution that arrives while a GIF is playing
        // gets no new animation. Clearing the drawable removes the previous frame, the GIF loops
        // three times, and the end callback hides the overlay again.
        if (animView.visibility == GONE) {
            animView.visibility = VISIBLE
            animView.setImageDrawable(null)
            ImageLoadUtil.loadGifWithLoopCount(
                context, animUrl, animView, 3,
                object : ImageLoadUtil.GifAnimationListener {
                    override fun onAnimationEnd() {
                        animView.visibility = GONE
                    }

                    override fun onAnimationStart() {}
                })
        }
    }

    /**
     * The status text reaches startInnerPk only while it is clickable, which is the idle state for
     * users allowed to start.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_inner_pk_rank) {
            showContributeRank()
        } else if (id == R.id.tv_inner_pk_exit) {
            endInnerPk()
        } else if (id == R.id.tv_inner_pk_status) {
            startInnerPk()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the timer so its ticks stop writing to a detached view.
        cancelCountDown()
    }

    /**
     * 展示贡献榜单
     */
    private fun showContributeRank() {
        // Assumes the view's context is a FragmentActivity. Any other context throws
        // ClassCastException.
        val dialog = ContributeRankDialog()
        dialog.show(
            (context as FragmentActivity).supportFragmentManager,
            "ChatRoomInnerPkContributeRankDialog"
        )
    }

    // pkResult: 0 平局, 1 红方胜, 2 蓝方胜, 小于0 不显示
    private fun showPkResult(pkResult: Int) {
        // A negative value hides both images. Values from 0 to 2 choose the pictures. Any other
        // positive value makes the images visible but keeps whatever pictures they held before.
        if (pkResult < 0) {
            redResultView?.visibility = GONE
            blueResultView?.visibility = GONE
        } else {
            redResultView?.visibility = VISIBLE
            blueResultView?.visibility = VISIBLE
            when (pkResult) {
                0 -> {
                    redResultView?.setImageResource(R.mipmap.icon_chat_room_inner_pk_result_draw)
                    blueResultView?.setImageResource(R.mipmap.icon_chat_room_inner_pk_result_draw)
                }
                1 -> {
                    redResultView?.setImageResource(R.mipmap.icon_chat_room_inner_pk_result_win)
                    blueResultView?.setImageResource(R.mipmap.icon_chat_room_inner_pk_result_loss)
                }
                2 -> {
                    redResultView?.setImageResource(R.mipmap.icon_chat_room_inner_pk_result_loss)
                    blueResultView?.setImageResource(R.mipmap.icon_chat_room_inner_pk_result_win)
                }
            }
        }
    }

    /**
     * Starts a fresh PK with both scores at zero and a countdown of pkRemainSec seconds.
     */
    fun enterPking(pkRemainSec: Int) {
        clearPkInfo()
        showPkingState(pkRemainSec, 0, 0)
    }

    private fun applyPkInfo(info: ChatRoomInnerPkInfo) {
        if (pkProgressView != null) {
            // Gives the progress bar a minimum width of 28dp.
            pkProgressView!!.setMinWidth(resources.getDimension(R.dimen.dp_28))
        }
        // With status 0, the last result is shown. The final scores are drawn only when a result
        // exists (pkResult >= 0). Otherwise the bar stays at the 0 against 0 set by clearPkInfo.
        if (info.pkStatus == 0) {
            //默认状态，展示最后一次结果信息
            setPkIdleState()
            showPkResult(info.pkResult)
            if (info.pkResult >= 0) {
                pkProgressView?.enqueueProgress(
                    info.redInfo?.pkNum ?: 0,
                    info.blueInfo?.pkNum ?: 0
                )
            }
        } else if (info.pkStatus == 1) {
            //PK状态，倒计时继续
            val remainTime = info.pkDealTimes
            showPkingState(
                remainTime,
                info.redInfo?.pkNum ?: 0,
                info.blueInfo?.pkNum ?: 0
            )
        }
        // The ranks are refreshed for any status value. A status other than 0 or 1 only updates
        // the avatars.
        updateRedRank(info.redInfo?.rankList)
        updateBlueRank(info.blueInfo?.rankList)
    }

    private fun startCountDown(time: Int) {
        cancelCountDown()
        // The total is given in milliseconds and ticks come every second. Integer division floors
        // the remaining time, so 89,400 ms shows as formatClock(89). onFinish is empty, so the
        // label keeps its last tick value until a caller changes the state.
        pkingCountDownTimer = object : CountDownTimer(
            time * 1000L,
            1000L
        ) {
            override fun onTick(millisUntilFinished: Long) {
                statusText?.text =
                    TimeUtils.formatClock(millisUntilFinished / 1000)
            }

            override fun onFinish() {}
        }
        pkingCountDownTimer?.start()
    }

    fun clearSeat(seatId: Int) {
        // Only stops the speaking animation. The seat's bound data stays as it is.
        seatViewList[seatId].stopSpeakAnim()
    }

    private fun cancelCountDown() {
        pkingCountDownTimer?.cancel()
        pkingCountDownTimer = null
    }

    //PK中状态，如房主和管理可结束PK
    private fun showPkingState(remainTime: Int, redCanValue: Int, blueCanValue: Int) {
        pkStatus = 1
        // The exit button is hidden only when all three checks fail: the delegate does not allow
        // PK, the user type is not 1, and the user is not a super admin. Passing any one of them
        // shows it. setPkIdleState uses the same rule.
        val goneExit = chatRoomInnerPkDelegate?.isPkAllowed != true &&
                chatRoomInnerPkDelegate?.roomDetailInfo?.getUserType() != 1
                && !UserCache.getLoginInfo().userInfo.isSuperAdmin
        if (goneExit) {
            exitView?.visibility = GONE
        } else {
            exitView?.visibility = VISIBLE
        }
        statusText?.setBackgroundResource(R.mipmap.icon_chat_room_inner_pk_status_bg)
        statusText?.setTextColor(Color.parseColor("#FFFC00"))
        // Made unclickable while the countdown runs, so tapping the timer cannot send another
        // start request.
        statusText?.isClickable = false
        startCountDown(remainTime)
        redResultView?.visibility = GONE
        blueResultView?.visibility = GONE
        pkProgressView?.showIndicator()
        pkProgressView?.enqueueProgress(redCanValue, blueCanValue)
        //显示pk小刀
        for (seatView in seatViewList) {
            seatView.setPkStatus(true)
        }
    }

    //空闲状态 status=0，房主和管理可发起PK
    private fun setPkIdleState() {
        pkStatus = 0
        cancelCountDown()
        // Same permission rule as showPkingState. Users without permission see a plain prepare
        // label instead of the start control.
        val goneStart = chatRoomInnerPkDelegate?.isPkAllowed != true &&
                chatRoomInnerPkDelegate?.roomDetailInfo?.getUserType() != 1
                && !UserCache.getLoginInfo().userInfo.isSuperAdmin
        if (goneStart) {
            statusText?.setBackgroundResource(R.drawable.shape_corner_20_color_88000000)
            statusText?.setTextColor(Color.WHITE)
            statusText?.setText(R.string.chat_room_inner_pk_prepare)
            statusText?.isClickable = false
            exitView?.visibility = GONE
        } else {
            statusText?.setBackgroundResource(R.mipmap.icon_chat_room_inner_pk_status_bg)
            statusText?.setTextColor(Color.parseColor("#FFFC00"))
            statusText?.setText(R.string.chat_room_inner_pk_start)
            statusText?.isClickable = true
            exitView?.visibility = VISIBLE
        }
        //隐藏进度条中间的滑块
        pkProgressView?.hideIndicator()
        //隐藏pk小刀
        for (seatView in seatViewList) {
            seatView.setPkStatus(false)
        }
    }

    private fun updateBlueRank(rankContributors: List<ChatRoomInnerPkRankContributor>?) {
        // Slot n is filled only when the list has more than n entries. For example, a list of two
        // fills slots 1 and 2 and leaves slot 3 as the blue placeholder. The medal appears only
        // when slot 1 is filled, and filled slots get a 1dp border.
        if (rankContributors != null && !rankContributors.isEmpty()) {
            ImageLoadUtil.loadThumbnailUrl(
                context,
                rankContributors[0].getAvatar(),
                blueContributor1,
                DisplayUtils.dipToPx(22f)
            )
            blueContributor1?.setBorderWidth(DisplayUtils.dipToPx(1f))
            blueContributor1?.tag = rankContributors[0]
            blueContributorMedal?.visibility = VISIBLE
        } else {
            blueContributor1?.setImageResource(R.mipmap.icon_chat_room_inner_pk_blue_contributor_empty)
            blueContributor1?.setBorderWidth(0)
            blueContributor1?.tag = null
            blueContributorMedal?.visibility = GONE
        }
        if (rankContributors != null && !rankContributors.isEmpty() && rankContributors.size > 1) {
            ImageLoadUtil.loadThumbnailUrl(
                context,
                rankContributors[1].getAvatar(),
                blueContributor2,
                DisplayUtils.dipToPx(22f)
            )
            blueContributor2?.tag = rankContributors[1]
            blueContributor2?.setBorderWidth(DisplayUtils.dipToPx(1f))
        } else {
            blueContributor2?.setImageResource(R.mipmap.icon_chat_room_inner_pk_blue_contributor_empty)
            blueContributor2?.tag = null
            blueContributor2?.setBorderWidth(0)
        }
        if (rankContributors != null && !rankContributors.isEmpty() && rankContributors.size > 2) {
            ImageLoadUtil.loadThumbnailUrl(
                context,
                rankContributors[2].getAvatar(),
                blueContributor3,
                DisplayUtils.dipToPx(22f)
            )
            blueContributor3?.tag = rankContributors[2]
            blueContributor3?.setBorderWidth(DisplayUtils.dipToPx(1f))
        } else {
            blueContributor3?.setImageResource(R.mipmap.icon_chat_room_inner_pk_blue_contributor_empty)
            blueContributor3?.tag = null
            blueContributor3?.setBorderWidth(0)
        }
    }

    //贡献变化回调
    fun onContributeChanged(contributeChangeBean: ChatRoomInnerPkContributeChangeBean) {
        if (pkProgressView != null) {
            pkProgressView!!.enqueueProgress(
                contributeChangeBean.redInfo?.pkNum ?: 0,
                contributeChangeBean.blueInfo?.pkNum ?: 0
            )
        }
        // Only a non-empty rank list replaces the avatars. A missing or empty list keeps the
        // avatars already shown, while the progress bar is always updated.
        if (!contributeChangeBean.redInfo?.rankList.isNullOrEmpty()) {
            updateRedRank(contributeChangeBean.redInfo?.rankList)
        }
        if (!contributeChangeBean.blueInfo?.rankList.isNullOrEmpty()) {
            updateBlueRank(contributeChangeBean.blueInfo?.rankList)
        }
        // seatNo is used directly as the list index, so it must be 0..7.
        val seatView = seatViewList[contributeChangeBean.seatNo]
        val seatInfo = seatView.currentSeatInfo
        // Knife and vote count are written only when the seat's current occupant has the uid from
        // the event. The seat is rebound either way, even with a null seatInfo.
        if (seatInfo != null && seatInfo.uid.toInt() == contributeChangeBean.uid) {
            seatInfo.setTeamPkKnife(contributeChangeBean.pktb)
            seatInfo.voteNum = contributeChangeBean.uidPkNum
        }
        seatView.bindSeat(seatInfo)
        // Seats 0 to 3 count as the red side and play the red overlay. Seats 4 to 7 play the blue
        // one.
        if (contributeChangeBean.seatNo <= 3) {
            redAttackAnimView?.apply {
                showAttackAnim(this, contributeChangeBean.pktbdy)
            }
        } else {
            blueAttackAnimView?.apply {
                showAttackAnim(this, contributeChangeBean.pktbdy)
            }
        }
    }

    /**
     * Mirrors updateBlueRank with the red placeholder and medal: slot n is filled when the list
     * has more than n entries.
     */
    private fun updateRedRank(rankContributors: List<ChatRoomInnerPkRankContributor>?) {
        if (rankContributors != null && !rankContributors.isEmpty()) {
            ImageLoadUtil.loadThumbnailUrl(
                context,
                rankContributors[0].getAvatar(),
                redContributor1,
                DisplayUtils.dipToPx(22f)
            )
            redContributor1?.setBorderWidth(DisplayUtils.dipToPx(1f))
            redContributor1?.tag = rankContributors[0]
            redContributorMedal?.visibility = VISIBLE
        } else {
            redContributor1?.setImageResource(R.mipmap.icon_chat_room_inner_pk_red_contributor_empty)
            redContributor1?.setBorderWidth(0)
            redContributor1?.tag = null
            redContributorMedal?.visibility = GONE
        }
        if (rankContributors != null && !rankContributors.isEmpty() && rankContributors.size > 1) {
            ImageLoadUtil.loadThumbnailUrl(
                context,
                rankContributors[1].getAvatar(),
                redContributor2,
                DisplayUtils.dipToPx(22f)
            )
            redContributor2?.setBorderWidth(DisplayUtils.dipToPx(1f))
            redContributor2?.tag = rankContributors[1]
        } else {
            redContributor2?.setImageResource(R.mipmap.icon_chat_room_inner_pk_red_contributor_empty)
            redContributor2?.setBorderWidth(0)
            redContributor2?.tag = null
        }
        if (rankContributors != null && !rankContributors.isEmpty() && rankContributors.size > 2) {
            ImageLoadUtil.loadThumbnailUrl(
                context,
                rankContributors[2].getAvatar(),
                redContributor3,
                DisplayUtils.dipToPx(22f)
            )
            redContributor3?.setBorderWidth(DisplayUtils.dipToPx(1f))
            redContributor3?.tag = rankContributors[2]
        } else {
            redContributor3?.setImageResource(R.mipmap.icon_chat_room_inner_pk_red_contributor_empty)
            redContributor3?.setBorderWidth(0)
            redContributor3?.tag = null
        }
    }

    /**
     * Supplies the room info (room id and user type) and the isPkAllowed flag used by the
     * permission checks.
     */
    interface ChatRoomInnerPkDelegate {
        val roomDetailInfo: ChatRoomDetailInfo?
        val isPkAllowed: Boolean
    }

    /**
     * onSeatClick receives the seat index 0..7. onContributorClick receives the contributor taken
     * from an avatar's tag.
     */
    interface SeatItemClickListener {
        fun onSeatClick(seatIdx: Int)
        fun onContributorClick(contributor: ChatRoomInnerPkRankContributor?)
    }

    /**
     * Keeps its seat index and reads seatItemClickListener at click time, so a listener set after
     * construction still receives clicks.
     */
    inner class SeatHeadClickListener(private var seatIdx: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            val listener = seatItemClickListener
            if (listener != null) {
                listener.onSeatClick(seatIdx)
            }
        }
    }

    companion object
}
