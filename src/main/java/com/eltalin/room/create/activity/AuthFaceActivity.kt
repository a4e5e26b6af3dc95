/*
 * Runs a NetEase liveness check on the camera preview, guides the user through the action sequence
 * the detector picks, and then sends the passing token with the routed name and card for face
 * recognition. initData sets up a DetectedListener whose callbacks drive the screen.
 * onActionCommands stores the sequence and reveals step circles, and onStateTipChanged advances
 * stepIndex and swaps the tip text, GIF and voice prompt. onPassed, onError and onOverTime end the
 * run or restart it. Every restart calls resetState, loadFrontPicture and startDetect together,
 * from the provider's onShown and from the timeout dialog's retry, and onDestroy releases the
 * detector singleton, the countdown and the provider registration.
 */
package com.eltalin.room.create.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.res.AssetFileDescriptor
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.github.mmin18.widget.RealtimeBlurView
import com.netease.nis.alivedetected.ActionType
import com.netease.nis.alivedetected.AliveDetector
import com.netease.nis.alivedetected.DetectedListener
import com.netease.nis.alivedetected.NISCameraPreview
import com.eltalin.base.base.BaseActivity
import com.eltalin.base.network.biz.BizLayer
import com.eltalin.base.widget.CountTimeProgressView
import com.eltalin.guaizhu.pbase.util.ToastUtil
import com.eltalin.room.R
import app.util.TaskDispatcher
import app.download.util.DialogUtil
import chatroom3.BaseTextMessageProvider
import java.io.IOException

@Route(path = "/room/AuthFaceActivity")
class AuthFaceActivity : BaseActivity() {
    /**
     * Shared singleton from AliveDetector.getInstance(); it is stopped and destroyed when this
     * activity is finishing or being recreated for a configuration change.
     */
    private var detector: AliveDetector? = null
    /**
     * Action sequence delivered by onActionCommands; it is null until then, so the step code
     * checks it before indexing.
     */
    private var actionTypes: Array<ActionType>? = null

    /**
     * Route parameter; onPassed passes it with a non-null assertion, so it must be set before a
     * run passes.
     */
    @JvmField
    @Autowired
    var card: String? = null

    /**
     * Index into actionTypes of the action now prompted; it is 0 at start and after resetState,
     * and only ACTION_PASSED callbacks advance it.
     */
    private var stepIndex = 0
    private var mediaPlayer: MediaPlayer? = null
    private var progressDialog: ProgressDialog? = null

    private var stepTwoStub: ViewStub? = null
    private var stepThreeStub: ViewStub? = null
    private var stepFourStub: ViewStub? = null

    /**
     * Sent with card in the face recognition request, under the same non-null requirement.
     */
    @JvmField
    @Autowired
    var name: String? = null
    /**
     * Circle one is looked up directly in the layout; circles two to four stay null until
     * showStepViews inflates their stubs.
     */
    private var stepOneText: TextView? = null
    private var stepTwoText: TextView? = null
    private var stepThreeText: TextView? = null
    private var stepFourText: TextView? = null
    private lateinit var surfaceView: NISCameraPreview
    private lateinit var backButton: ImageView
    private lateinit var voiceIcon: ImageView
    private lateinit var countTimeView: CountTimeProgressView
    private lateinit var actionGifView: ImageView
    private lateinit var tipText: TextView
    private lateinit var errorTipText: TextView
    private lateinit var tipBackground: RelativeLayout
    private lateinit var blurView: RealtimeBlurView

    /**
     * The action that must be passed next; a pass event is counted only when its actionID differs
     * from this one's.
     */
    private var currentAction = ActionType.ACTION_STRAIGHT_AHEAD
    /**
     * Toggled by the voice icon; it gates only playActionSound, so a prompt that is already
     * playing keeps playing.
     */
    private var voiceOn = true

    /**
     * Prompt text keyed by action name, read by onStateTipChanged.
     */
    private val actionTexts = mapOf(
        "straight_ahead" to "请正对手机屏幕\n将面部移入框内",
        "open_mouth" to "张张嘴",
        "turn_head_to_left" to "慢慢左转头",
        "turn_head_to_right" to "慢慢右转头",
        "blink_eyes" to "眨眨眼"
    )


    override fun getLayoutId(): Int = R.layout.activity_auth_face

    override fun installViews() {
        // Brightness is forced to full for the check and set back to -1.0f in onDestroy.
        DialogUtil.setScreenBrightness(this, 1.0f)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(getLayoutId())
        // Paired with the unregister call in onDestroy; initView then adds a visibility listener
        // to the same provider.
        BaseTextMessageProvider.register(this)
        initView()
    }

    /**
     * Reuses one MediaPlayer: reset returns it to the idle state that setDataSource needs, and
     * prepare blocks until the player can start. A null descriptor skips setDataSource. The
     * descriptor is closed in finally, whether or not playback succeeded.
     */
    private fun playSound(afd: AssetFileDescriptor?) {
        try {
            val mp = mediaPlayer
            mp?.reset()
            if (afd != null) {
                mp?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            }
            mp?.prepare()
            mp?.start()
        } catch (e: IOException) {
            e.printStackTrace()
            "playSound error$e"
        } finally {
            afd?.close()
        }
    }

    /**
     * Plays the voice prompt for actionTypes[index]; straight-ahead and other types stay silent.
     * The caller must keep index below the array size.
     */
    private fun playActionSound(index: Int) {
        val acts = actionTypes
        if (acts != null) {
            when (acts[index]) {
                ActionType.ACTION_TURN_HEAD_TO_LEFT -> playSound(getAssetFileDescriptor("turn_head_to_left.wav"))
                ActionType.ACTION_TURN_HEAD_TO_RIGHT -> playSound(getAssetFileDescriptor("turn_head_to_right.wav"))
                ActionType.ACTION_OPEN_MOUTH -> playSound(getAssetFileDescriptor("open_mouth.wav"))
                ActionType.ACTION_BLINK_EYES -> playSound(getAssetFileDescriptor("blink_eyes.wav"))
                else -> Unit
            }
        }
    }

    /**
     * Concatenates every actionID in order; a null or empty array gives an empty string.
     * onActionCommands treats the length as the action count, which holds only while each ID is
     * one character.
     */
    private fun getActionIdSerial(types: Array<ActionType>?): String {
        val sb = StringBuilder()
        types?.forEach { sb.append(it.actionID) }
        return if (TextUtils.isEmpty(sb.toString())) "" else sb.toString()
    }

    /**
     * Returns the UI to the first step before a restart. Only visible extra circles are cleared,
     * unfocused and hidden, so stubs that were never inflated are left alone.
     */
    private fun resetState() {
        stepIndex = 0
        currentAction = ActionType.ACTION_STRAIGHT_AHEAD
        stepOneText?.text = "1"
        tipText.text = ""
        if (stepTwoText?.visibility == View.VISIBLE) {
            stepTwoText?.text = ""
            unhighlightStep(stepTwoText)
            stepTwoText?.visibility = View.GONE
        }
        if (stepThreeText?.visibility == View.VISIBLE) {
            stepThreeText?.text = ""
            unhighlightStep(stepThreeText)
            stepThreeText?.visibility = View.GONE
        }
        if (stepFourText?.visibility == View.VISIBLE) {
            stepFourText?.text = ""
            unhighlightStep(stepFourText)
            stepFourText?.visibility = View.GONE
        }
    }

    /**
     * Reveals circles cumulatively: 3 shows circles two and three, and 4 shows circles two to
     * four. Making a ViewStub visible inflates it, so each TextView is looked up only after that.
     * Any other value, such as 1 for a two-action sequence, reveals nothing.
     */
    private fun showStepViews(stepNum: Int) {
        when (stepNum) {
            2 -> {
                stepTwoStub?.visibility = View.VISIBLE
                stepTwoText = findViewById(R.id.tv_step_2)
            }

            3 -> {
                stepTwoStub?.visibility = View.VISIBLE
                stepTwoText = findViewById(R.id.tv_step_2)
                stepThreeStub?.visibility = View.VISIBLE
                stepThreeText = findViewById(R.id.tv_step_3)
            }

            4 -> {
                stepTwoStub?.visibility = View.VISIBLE
                stepTwoText = findViewById(R.id.tv_step_2)
                stepThreeStub?.visibility = View.VISIBLE
                stepThreeText = findViewById(R.id.tv_step_3)
                stepFourStub?.visibility = View.VISIBLE
                stepFourText = findViewById(R.id.tv_step_4)
            }
        }
    }

    /**
     * Index 2 blanks circle one and numbers circle two. Indexes 3 and 4 also keep the earlier
     * extra circles focused but blank, and number the newest one. Any other index, including 0 and
     * 1, changes no circle.
     */
    private fun updateStepText(actionIndex: Int) {
        when (actionIndex) {
            2 -> {
                stepOneText?.text = ""
                stepTwoText?.text = "2"
                highlightStep(stepTwoText)
            }

            3 -> {
                stepOneText?.text = ""
                stepTwoText?.text = ""
                highlightStep(stepTwoText)
                stepThreeText?.text = "3"
                highlightStep(stepThreeText)
            }

            4 -> {
                stepOneText?.text = ""
                stepTwoText?.text = ""
                highlightStep(stepTwoText)
                stepThreeText?.text = ""
                highlightStep(stepThreeText)
                stepFourText?.text = "4"
                highlightStep(stepFourText)
            }
        }
    }

    private fun highlightStep(tv: TextView?) {
        tv?.setBackgroundResource(R.drawable.circle_tv_focus)
    }

    private fun unhighlightStep(tv: TextView?) {
        tv?.setBackgroundResource(R.drawable.circle_tv_un_focus)
    }

    @SuppressLint("SetTextI18n")
    private fun showTipMessage(tip: String?, showSurfaceBg: Boolean) {
        // Error tips appear over the blurred overlay. Two known detector messages are replaced by
        // shorter two-line wording, and any other text is shown as it is.
        if (showSurfaceBg) {
            when (tip) {
                "请移动人脸到摄像头视野中间" -> {
                    errorTipText.text = "请正对手机屏幕\n将面部移入框内"
                }

                "请正视摄像头视野中间并保持不动" -> {
                    errorTipText.text = "请正视摄像头\n并保持不动"
                }

                else -> {
                    errorTipText.text = tip
                }
            }
            tipBackground.visibility = View.VISIBLE
            blurView.visibility = View.VISIBLE
        } else {
            // Normal tips hide the overlay and clear any leftover error text.
            tipBackground.visibility = View.INVISIBLE
            blurView.visibility = View.INVISIBLE
            tipText.text = tip
            errorTipText.text = ""
        }
    }

    /**
     * Loads the animated demo for actionTypes[actionIndex] into the view that loadFrontPicture
     * fills; straight-ahead and other types leave the current image in place.
     */
    private fun updateStepGif(actionIndex: Int) {
        val acts = actionTypes
        if (acts != null) {
            when (acts[actionIndex]) {
                ActionType.ACTION_TURN_HEAD_TO_LEFT -> Glide.with(this)
                    .asGif()
                    .load(R.drawable.turn_left)
                    .into(actionGifView)

                ActionType.ACTION_TURN_HEAD_TO_RIGHT -> Glide.with(this)
                    .asGif()
                    .load(R.drawable.turn_right)
                    .into(actionGifView)

                ActionType.ACTION_OPEN_MOUTH -> Glide.with(this)
                    .asGif()
                    .load(R.drawable.open_mouth)
                    .into(actionGifView)

                ActionType.ACTION_BLINK_EYES -> Glide.with(this)
                    .asGif()
                    .load(R.drawable.open_eyes)
                    .into(actionGifView)

                else -> Unit
            }
        }
    }

    private fun updateStep(actionIndex: Int) {
        updateStepText(actionIndex)
        updateStepGif(actionIndex)
    }

    /**
     * Each run starts with this image until updateStepGif replaces it.
     */
    private fun loadFrontPicture() {
        Glide.with(this).load(R.mipmap.pic_front_2x).into(actionGifView)
    }

    private fun initView() {
        mediaPlayer = MediaPlayer()
        progressDialog = ProgressDialog(this).apply {
            setTitle("云端检测中")
        }
        surfaceView = findViewById(R.id.surface_view)
        backButton = findViewById(R.id.img_btn_back)
        voiceIcon = findViewById(R.id.iv_voice)
        countTimeView = findViewById(R.id.pv_count_time)
        actionGifView = findViewById(R.id.gif_action)
        tipText = findViewById(R.id.tv_tip)
        errorTipText = findViewById(R.id.tv_error_tip)
        tipBackground = findViewById(R.id.view_tip_background)
        blurView = findViewById(R.id.blur_view)

        // Gives the preview surface a pixel format with transparency.
        surfaceView?.holder?.setFormat(PixelFormat.TRANSPARENT)
        stepOneText = findViewById(R.id.tv_step_1)
        stepTwoStub = findViewById(R.id.vs_step_2)
        stepThreeStub = findViewById(R.id.vs_step_3)
        stepFourStub = findViewById(R.id.vs_step_4)

        // Detection is stopped before finish so it does not keep running while the screen closes.
        backButton.setOnClickListener {
            detector?.stopDetect()
            finish()
        }

        voiceIcon.setOnClickListener {
            voiceOn = !voiceOn
            if (voiceOn) {
                voiceIcon.setImageResource(R.mipmap.ico_voice_open_2x)
            } else {
                voiceIcon.setImageResource(R.mipmap.ico_voice_close_2x)
            }
        }

        // onShown restarts a run from scratch, and onHidden stops detection while the provider
        // reports hidden.
        BaseTextMessageProvider
            .addListener(object : BaseTextMessageProvider.VisibilityListener {
                override fun onShown() {
                    resetState()
                    loadFrontPicture()
                    detector?.startDetect()
                }

                override fun onHidden() {
                    detector?.stopDetect()
                }
            })

        // Must run after surfaceView is bound, because the detector is initialised with it.
        initData()
    }

    private fun initData() {
        detector = AliveDetector.getInstance()
        detector?.setDebugMode(true)
        detector?.init(this, surfaceView, "YOUR_LIVENESS_BUSINESS_ID")
        detector?.setDetectedListener(object : DetectedListener {
            override fun onStateTipChanged(type: ActionType?, state: String?) {
                "actionType:${type?.actionTip} stateTip:$state CurrentCheckStepIndex:$stepIndex"
                // Example with the sequence [straight ahead, blink, open mouth]. The first pass
                // moves stepIndex to 1, loads the blink GIF, plays blink_eyes.wav if voiceOn, and
                // sets currentAction to blink. The second pass moves to 2 and open mouth and
                // focuses circle two. A third makes stepIndex 3, which fails the size check, so
                // nothing else changes.
                if (type == ActionType.ACTION_PASSED) {
                    if (type.actionID != currentAction.actionID) {
                        stepIndex++
                        val len = actionTypes?.size ?: 0
                        if (stepIndex < len) {
                            updateStep(stepIndex)
                            if (voiceOn) {
                                playActionSound(stepIndex)
                            }
                            currentAction = actionTypes!![stepIndex]
                        }
                    }
                }
                // Picks the tip line for the reported type. ACTION_ERROR shows the detector's
                // state text in the overlay instead, and any other type, including ACTION_PASSED,
                // leaves the tips as they are.
                when (type) {
                    ActionType.ACTION_STRAIGHT_AHEAD -> {
                        showTipMessage("", false)
                    }

                    ActionType.ACTION_OPEN_MOUTH -> {
                        showTipMessage(actionTexts["open_mouth"], false)
                    }

                    ActionType.ACTION_TURN_HEAD_TO_LEFT -> {
                        showTipMessage(actionTexts["turn_head_to_left"], false)
                    }

                    ActionType.ACTION_TURN_HEAD_TO_RIGHT -> {
                        showTipMessage(actionTexts["turn_head_to_right"], false)
                    }

                    ActionType.ACTION_BLINK_EYES -> {
                        showTipMessage(actionTexts["blink_eyes"], false)
                    }

                    ActionType.ACTION_ERROR -> {
                        showTipMessage(state, true)
                    }

                    else -> Unit
                }
            }

            // The extra circles number one fewer than the actions, because circle one is already
            // in the layout. For example, three one-character IDs give a serial of length 3 and
            // showStepViews(2).
            override fun onActionCommands(actionTypes: Array<ActionType>?) {
                this@AuthFaceActivity.actionTypes = actionTypes
                val actionsID = getActionIdSerial(actionTypes)
                "活体检测动作序列为:$actionsID"
                val length = actionsID.length
                showStepViews(length - 1)
            }

            override fun onReady(isReady: Boolean) {
                // Starts the countdown whatever isReady reports.
                countTimeView.startCountDown()
            }

            override fun onCheck() {
                // Showing a dialog on a finishing activity can fail with a bad window token, hence
                // the guard.
                if (!this@AuthFaceActivity.isFinishing) {
                    progressDialog?.show()
                }
            }

            override fun onOverTime() {
                // Retry repeats the same restart sequence as onShown; Back closes the screen after
                // a short delay on the main thread.
                DialogUtil.showConfirmDialogSafely(
                    this@AuthFaceActivity,
                    "检测超时",
                    "请在规定时间内完成动作",
                    "重试",
                    "返回",
                    { _, _ ->
                        resetState()
                        loadFrontPicture()
                        detector?.startDetect()
                    }, { _, _ ->
                        TaskDispatcher.postMainDelayed(Runnable { finish() }, 500)
                    })
            }

            override fun onError(code: Int, s: String?, token: String?) {
                // Closes the dialog that onCheck may have opened, then shows a toast and finishes
                // after a delay.
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                "listener [onError] 活体检测出错,原因:$s token:$token"
                ToastUtil.showMessage("活体检测出错")
                TaskDispatcher.postMainDelayed(Runnable { finish() }, 500)
            }

            override fun onPassed(isReallyPass: Boolean, token: String?) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                if (isReallyPass) {
                    "活体检测通过,token is:$token"
                    // A null or empty token cannot be submitted, so the run ends here without
                    // calling the account module.
                    if (token == null || token.isEmpty()) {
                        ToastUtil.showMessage("参数异常，无效token")
                        TaskDispatcher.postMainDelayed(Runnable { finish() }, 500)
                        return
                    }
                    // name and card are asserted non-null here. FaceAuthSubscriber finishes this
                    // activity from its onFinallyEnd.
                    BizLayer.getInstance().accountModule.faceRecognitionOnPassed(
                        name!!,
                        card!!,
                        token,
                        FaceAuthSubscriber(this@AuthFaceActivity)
                    )
                } else {
                    "活体检测不通过,token is:$token"
                    ToastUtil.showMessage("人脸认证未通过")
                    // Unlike the other exits, this one finishes at once instead of through a
                    // delayed post.
                    finish()
                }
            }
        })
        detector?.setSensitivity(1)
        detector?.setTimeOut(30000)
        // The first run starts as soon as setup ends; later runs are started by onShown or by the
        // retry button.
        detector?.startDetect()
    }

    /**
     * Opens a packaged asset by name and returns null if it cannot be opened, which playSound
     * treats as having no source. openFd works only for assets stored uncompressed.
     */
    private fun getAssetFileDescriptor(inputName: String): AssetFileDescriptor? {
        return try {
            application.assets.openFd(inputName)
        } catch (e: IOException) {
            e.printStackTrace()
            "getAssetFileDescriptor error$e"
            null
        }
    }

    override fun onPause() {
        super.onPause()
        // The progress dialog is closed whenever the screen leaves the foreground, so it is not
        // left showing over a paused window.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    override fun onDestroy() {
        DialogUtil.setScreenBrightness(this, -1.0f)
        // The detector, countdown and provider registration are torn down on a real finish and
        // on a configuration-driven destroy; the recreated activity sets them up again.
        if (isFinishing || isChangingConfigurations) {
            detector?.stopDetect()
            detector?.destroy()
            countTimeView.cancelCountDown()
            BaseTextMessageProvider.unregister(this)
        }
        // stop is called only while playing. reset and release then free the player, and the field
        // is cleared so the null-safe calls in playSound do nothing afterwards.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }

    companion object
}
