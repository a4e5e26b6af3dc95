/*
 * Builds the notification settings screen. It has four scope rows backed by the server, a chat
 * switch, and a RecyclerView of settings rows whose values come partly from MessageSettings and
 * partly from the server. installViews binds the views, resolves IMessageService, starts the scope
 * fetch, wires the listeners and creates the adapter, and only then calls loadNotifyEntries, whose
 * callback fills the shared entries list and hands it to the adapter. Row toggles and clicks are
 * dispatched on each entry's type string, and they update MessageSettings, call IMessageService or
 * post changes through BizLayer. Scope rows open DynamicNotifyActivity with a request code, and
 * onActivityResult writes the chosen scope back to the matching label.
 */
package com.eltalin.mine.setting.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.RequestCallback
import app.decor.LinearDividerDecoration
import app.mine.adapter2.NotifyMsgAdapter
import app.mine.dialog.TimePickerDialog
import app.util.AppInfo
import app.util.DisplayUtils
import app.util4.MessageSettings
import app.util4.NotificationHelper
import app.util4.ViewUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalin.base.IService.message.IMessageService
import com.eltalin.base.UserCache
import com.eltalin.base.base.BaseActivity
import com.eltalin.base.network.AresSubscriber
import com.eltalin.base.network.biz.BizLayer
import com.eltalin.base.network.entity.DynamicNoticeSettingBean
import com.eltalin.base.network.entity.mine.setting.NoticePrivateInfo
import com.eltalin.base.network.entity.mine.setting.NotifyMsgEntry
import com.eltalin.base.widget.toggle.SwitchView
import com.eltalin.guaizhu.pbase.util.ToastUtil
import com.eltalin.mine.R
import com.eltalin.network.response.HttpResponse

class NewMsgNotifySetActivity : BaseActivity() {

    /** 动态通知设置汇总行 - 收到有关我的动态消息通知设置 */
    private lateinit var notifyDynamicUpdate: TextView

    /** 评论通知*/
    private lateinit var commentNotify: TextView

    /**赞通知*/
    private lateinit var zanNotify: TextView

    /** 关注通知 */
    private lateinit var connectNotify: TextView

    /** 私信消息通知*/
    private lateinit var switchNotifyChatMsg: SwitchView

    /**
     * 通知设置列表
     */
    private lateinit var noticeRv: RecyclerView

    /**
     * 动态汇总右侧文案 - 收到有关我的动态消息通知设置
     */
    private lateinit var dynamicNotifyRange: TextView

    /**
     * 关注人右侧文案 - 收到有关我的关注人动态时，通知我
     */
    private lateinit var connectNotifyRange: TextView

    /**
     * 评论右侧文案 - 收到有关我的评论时，通知我
     */
    private lateinit var commentNotifyRange: TextView

    /**
     * 点赞右侧文案 - 收到有关我的点赞时，通知我
     */
    private lateinit var zanNotifyRange: TextView

    /**
     * Resolved through ARouter in installViews. Every use is null-safe, so calls through it are
     * skipped while it is null.
     */
    private var messageService: IMessageService? = null
    internal val tag = "NewMsgNotifySetActivity"

    /**
     * Request code compared in onActivityResult; a match queries the overlay permission.
     */
    private val overlayRequestCode = 10000

    /**
     * Rows shown by the adapter. It is cleared and refilled on each successful loadNotifyEntries,
     * and section headers are built with the one-argument NotifyMsgEntry constructor.
     */
    private val entries = ArrayList<NotifyMsgEntry>()

    /**
     * Created in installViews before loadNotifyEntries runs, and that method's success callback
     * relies on it being non-null.
     */
    private var adapter: NotifyMsgAdapter? = null


    /**
     * Maps the label currently shown on a scope row back to its scope type and opens
     * DynamicNotifyActivity with it. For example, "好友" gives 3, while "关闭" or any unknown text
     * gives 4. The requestCode tells onActivityResult which label to update afterwards.
     */
    private fun openScopeSelector(current: String, contentType: Int, requestCode: Int) {
        when (current) {
            "所有人" -> 1
            "我关注的人" -> 2
            "好友" -> 3
            else -> 4
        }.let {
            DynamicNotifyActivity.start(this@NewMsgNotifySetActivity, it, contentType, requestCode)
        }
    }

    /**
     * 将类型转换为文字
     */
    private fun labelForScopeType(value: Int): String = when (value) {
        // Inverse of the mapping in openScopeSelector. Any type outside 1..3 reads as "关闭", so 4
        // and unknown values produce the same label.
        1 -> "所有人"
        2 -> "我关注的人"
        3 -> "好友"
        else -> "关闭"
    }

    /**
     * 将通知设置转化成文字
     */
    private fun mapScopeSetting(value: String): String = when (value) {
        "1" -> "所有人"
        "2" -> "我关注的人"
        "3" -> "好友"
        "4" -> "关闭"
        else -> "所有人"
    }

    /**
     * 从网络拉取当前通知范围配置
     */
    private fun loadDynamicNotifySettings() {
        // Fetches the scope settings for the cached account. Each returned bean's contenttype
        // picks the label to fill: "1" dynamic, "2" followed users, "3" comments, "4" likes.
        // Unknown contenttypes are skipped. This must run after the range TextViews are bound.
        BizLayer.getInstance().mineModule.getDynamicNoticeSet(UserCache.getAccid(), object : AresSubscriber<HttpResponse<List<DynamicNoticeSettingBean>>>() {

            override fun onSuccess(t: HttpResponse<List<DynamicNoticeSettingBean>>) {
                // An empty list changes no label.
                if (t.data.isNotEmpty()) {
                    for (i in 0 until t.data.size) {
                        val res = t.data[i]

                        // settype goes through mapScopeSetting, where an unknown value falls back
                        // to "所有人". labelForScopeType, used for activity results, falls back to
                        // "关闭" instead.
                        when (res.contenttype) {
                            "1" ->
                                dynamicNotifyRange.setText(
                                    mapScopeSetting(res.settype)
                                )
                            "2" ->
                                connectNotifyRange.setText(
                                    mapScopeSetting(res.settype)
                                )
                            "3" ->
                                commentNotifyRange.setText(
                                    mapScopeSetting(res.settype)
                                )
                            "4" ->
                                zanNotifyRange.setText(
                                    mapScopeSetting(res.settype)
                                )
                        }
                    }

                }
            }

            // Runs the base error handling first, then shows the throwable's message as a toast.
            override fun onError(e: Throwable?) {
                super.onError(e)
                ToastUtil.showMessage(e?.message)
            }
        })
    }

    /**
     * Rebuilds the full row list from local MessageSettings plus the server's NoticePrivateInfo.
     * Rows sit under header entries in a fixed order, and the toggle handler depends on that order
     * because the time-setting row must directly follow the quiet-hours switch.
     */
    fun loadNotifyEntries() {
        BizLayer.getInstance().mineModule.getNoticeInfo(object : AresSubscriber<NoticePrivateInfo>() {
            @RequiresApi(Build.VERSION_CODES.O)
            override fun onSuccess(t: NoticePrivateInfo) {

                // Clearing first keeps repeated loads from duplicating rows.
                entries.clear()

                // 第一部分：未打开时 ---------------------------------------------
                entries.add(NotifyMsgEntry("未打开时"))
                // 第一条：后台接收新消息通知
                entries.add(
                    NotifyMsgEntry(
                        "type_bg_receive_msg", "APP在后台时接受新消息通知", "前往系统设置"
                    )
                )
                // 第二条：显示详情按钮
                val showMessageDetail = MessageSettings.isShowMessageDetail()
                // Below Android O there are no notification channels, so the detail row is built
                // disabled. onResume refreshes this flag later.
                val channelEnabled =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        AppInfo.isChannelEnabled(messageService?.notificationChannel)
                    else false
                entries.add(
                    NotifyMsgEntry(
                        "type_notice_show_detail", "通知显示消息详情", "当开关关闭时，新消息推送不显示内容详情", showMessageDetail, channelEnabled
                    )
                )
                // 第3条：后台运行设置
                entries.add(
                    NotifyMsgEntry(
                        "type_bg_start_set", "后台运行设置", "去设置"
                    )
                )

                // 第二部分：免打扰时段------------------------------------------
                // 第1条 免打扰时段开关
                val notDisturb = MessageSettings.isMsgDisturbStatus()
                // Quiet-hours switch row. Its position + 1 is where the toggle handler inserts or
                // removes the time row.
                entries.add(
                    NotifyMsgEntry(
                        "type_not_disturb", "免打扰时段", "在免打扰时段内，您将不会收到新消息通知", notDisturb
                    )
                )
                // 第2条 免打扰时段时间段设置
                if (MessageSettings.isMsgDisturbStatus()) {
                    // The time row exists only while quiet hours are on. Its start and end are
                    // read back with substring(0, 2) and substring(3), so they must be a two-digit
                    // hour, one separator character, then minutes, such as "23:05".
                    val start = MessageSettings.getMsgDisturbStartTime()
                    val end = MessageSettings.getMsgDisturbEndTime()
                    val open = MessageSettings.isMsgDisturbStatus()
                    entries.add(NotifyMsgEntry("type_not_disturb_set", "免打扰时段 - 时间设置", "在免打扰时段内，您将不会收到新消息通知 - 时间设置", start, end, open))
                }

                // 第三部分：打开时 ----------------------------------------
                entries.add(NotifyMsgEntry("打开时"))
                // 第1条，通知的声音开关
                val isMsgNoticeVoice = MessageSettings.isMsgNoticeVoice()
                entries.add(NotifyMsgEntry("type_notify_voice", "通知的声音", isMsgNoticeVoice))
                // 第2条，通知的震动开关
                val isMsgNoticeVibrate = MessageSettings.isMsgNoticeVibrate()
                entries.add(NotifyMsgEntry("type_notify_vibrate", "通知的振动", isMsgNoticeVibrate))
                val isMsgNoticePopFlutter = MessageSettings.isMsgNoticePopFlutter()
                entries.add(NotifyMsgEntry("type_notify_pop_flutter", "新消息气泡通知", "处于app内时使用气泡飘屏提醒新消息", isMsgNoticePopFlutter))
                // 第4条，喇叭消息
                val isMsgNotifyTrumpet = MessageSettings.isMsgNotifyTrumpet()
                entries.add(NotifyMsgEntry("type_notify_trumpet", "喇叭消息", "关闭后将不展示他人的喇叭消息", isMsgNotifyTrumpet))

                // 第四、通知显示设置
                entries.add(NotifyMsgEntry("通知显示设置"))
                // These three flags come from the server response: 1 means on, and any other value
                // means off. The row type string doubles as the server key when toggled.
                entries.add(NotifyMsgEntry("notice2", mActivity.getString(R.string.setting_fans), t.notice2 == 1))
                entries.add(NotifyMsgEntry("notice4", mActivity.getString(R.string.setting_visible), t.notice4 == 1))
                entries.add(NotifyMsgEntry("notice7", mActivity.getString(R.string.setting_examine), t.notice7 == 1))

                // 第五、新消息来临
                entries.add(NotifyMsgEntry("新消息来临"))
                // These two flags are also written by the chat switch above the list, which sets
                // both to the same value.
                val isNoticeSound = MessageSettings.isNoticeSound()
                entries.add(NotifyMsgEntry("msg_ring", "新消息铃声", "应用在前台时的新消息声音提醒", isNoticeSound))
                val isNoticeVibrate = MessageSettings.isNoticeVibrate()
                entries.add(NotifyMsgEntry("msg_shock", "新消息振动", "应用在前台时的新消息振动提醒", isNoticeVibrate))

                // Hands the shared list to the adapter, which installViews has already created.
                adapter!!.setList(entries)
            }
        })
    }

    companion object {
        /**
         * Starts the screen from any activity; no extras are read.
         */
        fun launch(origin: Activity) {
            origin.startActivity(Intent(origin, NewMsgNotifySetActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_msg_notify

    /**
     * Order matters here. Views are bound before loadDynamicNotifySettings writes to them, and the
     * adapter is attached before loadNotifyEntries calls setList on it.
     */
    override fun installViews() {
        notifyDynamicUpdate = findViewById(R.id.notify_dynamic_update)
        commentNotify = findViewById(R.id.comment_notify)
        zanNotify = findViewById(R.id.zan_notify)
        connectNotify = findViewById(R.id.connect_notify)
        switchNotifyChatMsg = findViewById(R.id.switch_notify_chat_msg)
        noticeRv = findViewById(R.id.notice_rv)
        dynamicNotifyRange = findViewById(R.id.dynamic_notify_range)
        connectNotifyRange = findViewById(R.id.connect_notifyrange)
        commentNotifyRange = findViewById(R.id.comment_notify_range)
        zanNotifyRange = findViewById(R.id.zan_notify_range)

        messageService = ARouter.getInstance().navigation(IMessageService::class.java)

        mTitleBar.setTitle(R.string.setting_notice)

        //从网络获取通知设置
        loadDynamicNotifySettings()
        //收到动态更新范围的修改时
        notifyDynamicUpdate.setOnClickListener {
            // The visible label is the only scope state kept on screen, so it is what gets mapped
            // back to a type. Content type 1 pairs with request code 1024, and each of the other
            // rows has its own pair below.
            val range = dynamicNotifyRange.text.toString()
            openScopeSelector(range, 1, 1024)
        }
        //评论通知控制
        commentNotify.setOnClickListener {
            val rangetext = commentNotifyRange.text.toString()
            openScopeSelector(rangetext, 3, 1025)
        }
        //点赞通知控制
        zanNotify.setOnClickListener {
            val rangetext = zanNotifyRange.text.toString()
            openScopeSelector(rangetext, 4, 1026)
        }
        //关注人通知
        connectNotify.setOnClickListener {
            val rangetext = connectNotifyRange.text.toString()
            openScopeSelector(rangetext, 2, 1027)
        }

        //私信消息通知
        switchNotifyChatMsg.setOnClickListener {
            // One switch drives both the sound and vibration flags that the msg_ring and msg_shock
            // rows display. Those list rows are not refreshed here.
            MessageSettings.setNoticeVibrate(switchNotifyChatMsg.isChecked)
            MessageSettings.setNoticeSound(switchNotifyChatMsg.isChecked)
        }

        // Bottom divider of size 1 with 15dp insets on both sides, colored from white to the
        // color_F5F5F7 resource.
        noticeRv.addItemDecoration(LinearDividerDecoration.Builder().setBottomSize(1).setEndColor(ContextCompat.getColor(this, R.color.color_F5F5F7)).setStartColor(Color.WHITE).setBottomLeftInset(DisplayUtils.dipToPx(15f)).setBottomRightInset(DisplayUtils.dipToPx(15f)).build())
        noticeRv.layoutManager = LinearLayoutManager(this)
        // Starts empty; rows arrive from loadNotifyEntries.
        adapter = NotifyMsgAdapter(ArrayList<NotifyMsgEntry>())
        noticeRv.adapter = adapter

        // Toggle handler keyed on the row type. Local rows update the entry and MessageSettings at
        // once. The notice rows update their entry only inside NoticeSwitchSubscriber after a
        // successful response, and the detail row stores its flag only in SwitchCallback's
        // onSuccess.
        adapter?.setListener { position, isChecked ->
            val item = adapter?.getItem(position) as NotifyMsgEntry
            when (item.getType()) {
                "type_notify_pop_flutter" -> {
                    item.setOpen(isChecked)
                    MessageSettings.setMsgNoticePopFlutter(isChecked)
                }
                "show_message_detail", "type_notice_show_detail" -> {
                    // The item itself is not updated here; SwitchCallback stores the flag only
                    // when the service reports success.
                    messageService?.setPushEnabled(isChecked, SwitchCallback(isChecked))

                }
                //震动提醒
                "type_notify_vibrate" -> {
                    item.setOpen(isChecked)
                    MessageSettings.setMsgNoticeVibrate(isChecked)
                }
                //声音提醒
                "type_notify_voice" -> {
                    item.setOpen(isChecked)
                    MessageSettings.setMsgNoticeVoice(isChecked)
                }
                "type_notify_trumpet" -> {
                    item.setOpen(isChecked)
                    MessageSettings.setMsgNotifyTrumpet(isChecked)
                }
                "notice2" -> {
                    // The row type is sent as the server key, with the state as 1 or 0.
                    BizLayer.getInstance().mineModule.setNotice(item.getType(), if (isChecked) 1 else 0,
                        NoticeSwitchSubscriber(item, isChecked))
                }
                "notice4" -> {
                    BizLayer.getInstance().mineModule.setNotice(item.getType(), if (isChecked) 1 else 0,
                        NoticeSwitchSubscriber(item, isChecked))
                }
                "notice7" -> {
                    BizLayer.getInstance().mineModule.setNotice(item.getType(), if (isChecked) 1 else 0,
                        NoticeSwitchSubscriber(item, isChecked))
                }
                "notice8" -> {
                    BizLayer.getInstance().mineModule.setNotice(item.getType(), if (isChecked) 1 else 0,
                        NoticeSwitchSubscriber(item, isChecked))
                }
                "type_not_disturb" -> {
                    // 以前的设置
                    val disturbStartTime = MessageSettings.getMsgDisturbStartTime()
                    // The previously stored window is read before anything changes, so re-enabling
                    // restores it on the new row and in the service.
                    val disturbEndTime = MessageSettings.getMsgDisturbEndTime()
                    item.setOpen(isChecked)
                    if (isChecked) {
                        // The new time row is inserted right after the switch, matching the layout
                        // loadNotifyEntries builds.
                        val element = NotifyMsgEntry("type_not_disturb_set", "免打扰时段 - 时间设置", "在免打扰时段内，您将不会收到新消息通知 - 时间设置", disturbStartTime, disturbEndTime, MessageSettings.isMsgDisturbStatus())
                        adapter?.addData(position + 1, element)
                        // 新的设置
                        val startHour = disturbStartTime.substring(0, 2).toInt()
                        val startMinute = disturbStartTime.substring(3).toInt()
                        val endHour = disturbEndTime.substring(0, 2).toInt()
                        val endMinute = disturbEndTime.substring(3).toInt()
                        // The window is applied to the message service before the status is stored
                        // and saved to the server.
                        applyQuietHours(startHour, startMinute, endHour, endMinute)
                        // 设置完成
                        MessageSettings.setMsgDisturbStatus(true)
                        saveNoDisturbing("noDisturbing", 1, disturbStartTime, disturbEndTime)
                    } else {
                        // Removes the row at position + 1, relying on the time row sitting
                        // directly after the switch while quiet hours are on.
                        adapter?.removeAt(position + 1)
                        MessageSettings.setMsgDisturbStatus(false)
                        saveNoDisturbing("noDisturbing", 0, disturbStartTime, disturbEndTime)
                        // Asks the message service to drop its listener, with a callback that
                        // ignores the outcome. The stored times stay in MessageSettings for the
                        // next enable.
                        messageService?.removeMessageListener(RemoveQuietHoursCallback(this))
                    }
                }

                "msg_ring" -> {
                    // Sound is stored locally and also pushed to the message service. msg_shock
                    // likewise pairs the vibrate flag with setNotificationVisible.
                    item.setOpen(isChecked)
                    MessageSettings.setNoticeSound(isChecked)
                    messageService?.setSoundEnabled(isChecked)
                }

                "msg_shock" -> {
                    item.setOpen(isChecked)
                    MessageSettings.setNoticeVibrate(isChecked)
                    messageService?.setNotificationVisible(isChecked)
                }

            }
        }

        // Click handler for rows that navigate or open the time picker; toggles go through
        // setListener above.
        adapter?.setOnItemClickListener { adapter, view, position ->
            // 防止双击
            if (ViewUtils.isRapidClick()) return@setOnItemClickListener
            val item = adapter.data[position] as NotifyMsgEntry
            when (item.getType()) {
                "new_msg_system" -> {
                    NotificationHelper.jumpToNotificationSettings(mActivity)
                }

                "type_bg_receive_msg" -> {
                    // Both system-settings row types lead to the same notification settings
                    // screen.
                    NotificationHelper.jumpToNotificationSettings(mActivity)
                }

                "type_bg_start_set" -> {
                    startActivity(Intent(this, BgRunningSettingActivity::class.java))
                }

                "type_not_disturb_set" -> {
                    val disturbStartTime = MessageSettings.getMsgDisturbStartTime()
                    val disturbEndTime = MessageSettings.getMsgDisturbEndTime()

                    val startHour = disturbStartTime.substring(0, 2).toInt()
                    val startMinute = disturbStartTime.substring(3).toInt()
                    val endHour = disturbEndTime.substring(0, 2).toInt()
                    val endMinute = disturbEndTime.substring(3).toInt()
                    // The picker opens on the currently stored window.
                    val dialog = TimePickerDialog(this, startHour, startMinute, endHour, endMinute)
                    // The callback parameters shadow the values parsed above, so the code below
                    // uses the picked times.
                    dialog.setListener { startHour, startMinute, endHour, endMinute ->
                        // 设置UI数据
                        val size = adapter.data.size
                        for (index in 0 until size) {
                            val element = adapter.data[index] as NotifyMsgEntry
                            if (element.getType() == "type_not_disturb_set") {
                                val newStartTime = (if (startHour < 10) "0$startHour" else startHour.toString()) + ":" + if (startMinute < 10) "0$startMinute" else startMinute.toString()
                                val newEndTime = (if (endHour < 10) "0$endHour" else endHour.toString()) + ":" + if (endMinute < 10) "0$endMinute" else endMinute.toString()
                                element.setStartTime(newStartTime)
                                element.setEndTime(newEndTime)
                                element.setOpen(true)
                                adapter.notifyItemChanged(index)
                                // 存储数据
                                MessageSettings.setMsgDisturbStartTime(element.getStartTime())
                                MessageSettings.setMsgDisturbEndTime(element.getEndTime())
                                MessageSettings.setMsgDisturbStatus(true)
                                val startTime = element.getStartTime()
                                val endTime = element.getEndTime()
                                saveNoDisturbing("noDisturbing", 1, startTime, endTime)
                                break
                            }
                        }
                        // Applies the raw picked values after the loop ends.
                        applyQuietHours(startHour, startMinute, endHour, endMinute)
                    }
                    dialog.show()
                }
            }

        }

        loadNotifyEntries()
    }

    /**
     * 应用免打扰时段
     */
    private fun applyQuietHours(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
        // Computes the window length in minutes, wrapping past midnight when the end is earlier
        // than the start. For 22:30 to 07:15, the end hour becomes 31, the minute borrow gives 30
        // h 75 min, and subtracting 22:30 leaves 8 h 45 min, so duration is 525. Equal start and
        // end give 0.
        var hour = if (startHour > endHour || (startHour == endHour && startMinute > endMinute)) endHour + 24 else endHour
        var minute = endMinute
        if (startMinute > endMinute) {
            hour -= 1
            minute += 60
        }
        hour -= startHour
        minute -= startMinute
        val duration = minute + hour * 60
        // The start is sent as hour, minute and ":00", each zero-padded, so 7:05 becomes
        // "07:05:00".
        val startTimeStr = (if (startHour < 10) "0$startHour" else startHour.toString()) + ":" +
            (if (startMinute < 10) "0$startMinute" else startMinute.toString()) + ":00"
        // Both result callbacks are empty, so nothing on screen reflects success or failure.
        messageService?.loadMessages(startTimeStr, duration, object : RequestCallback {
            override fun onSuccess() {
            }

            override fun onError(errorCode: Int, errorMessage: String) {
            }
        })
    }

    /**
     * 保存免打扰设置
     */
    private fun saveNoDisturbing(type: String, value: Int, startTime: String, endTime: String) {
        // Server save for the quiet-hours state and window; IgnoringSubscriber discards the
        // success response.
        BizLayer.getInstance().mineModule.setNotice(type, value, startTime, endTime, IgnoringSubscriber())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the extra is missing, the scope type defaults to 1. On RESULT_OK the request code
        // picks which label receives the new text.
        val resultType = data?.getIntExtra("result_type", 1)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                1024 -> dynamicNotifyRange.setText(labelForScopeType(resultType!!))//动态消息标签设置
                1025 -> commentNotifyRange.setText(labelForScopeType(resultType!!))//动态消息标签设置
                1026 -> zanNotifyRange.setText(labelForScopeType(resultType!!))//动态消息标签设置
                1027 -> connectNotifyRange.setText(labelForScopeType(resultType!!))//动态消息标签设置
            }
        }
        if (overlayRequestCode == requestCode) {
            Settings.canDrawOverlays(this)
        }
    }

    /**
     * Re-reads the channel state on each resume, so a change made outside this screen shows on the
     * detail row when the user returns. Below Android O the row keeps the state it was built with.
     */
    override fun onResume() {
        super.onResume()
        adapter?.let {
            for (i in it.data.indices) {
                val element = it.data[i] as NotifyMsgEntry
                if (element.getType() == "type_notice_show_detail") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channelEnabled = AppInfo.isChannelEnabled(messageService?.notificationChannel)
                        element.setEnable(channelEnabled)
                        adapter!!.notifyItemChanged(i)
                    }
                }
            }
        }
    }

}
