/*
 * Lets the user pick one of four options, numbered 1 to 4 and tied to four text views, for a
 * dynamic-notice setting saved on the server, then returns the choice to the caller. start
 * launches the screen for a result, passing the current type and fromTitle. installViews reads
 * both extras, marks the current option and hides allVisible when fromTitle is 1. A tap sends the
 * new type with the cached accid and fromTitle. Only on success does the check mark move and the
 * activity finish with result_type and intent_from_title; on error a toast shows the message and
 * the screen stays open.
 */
package com.eltalin.mine.setting.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.eltalin.base.UserCache
import com.eltalin.base.base.BaseActivity
import com.eltalin.base.network.AresSubscriber
import com.eltalin.base.network.biz.BizLayer
import com.eltalin.guaizhu.pbase.util.ToastUtil
import com.eltalin.mine.R
import com.eltalin.network.response.HttpResponse

class DynamicNotifyActivity : BaseActivity() {

  private lateinit var allVisible: FrameLayout
  private lateinit var tvAll: TextView
  private lateinit var tvMyWatch: TextView
  private lateinit var tvMyFriends: TextView
  private lateinit var tvClose: TextView

  private lateinit var ivAll: ImageView
  private lateinit var ivMyWatch: ImageView
  private lateinit var ivMyFriends: ImageView
  private lateinit var ivClose: ImageView

  /**
   * Holds the selected option. It is set only by updateTabSelection, and finishWithResult reports
   * it.
   */
  private var resultType = 1
  private var fromTitle = 1

  companion object {
    /**
     * The extra keys here must match the ones read in installViews.
     */
    fun start(activity: Activity, type: Int, fromTitle: Int, requestCode: Int) {
      val intent = Intent(activity, DynamicNotifyActivity::class.java)
      intent.putExtra("type", type)
      intent.putExtra("intent_from_title", fromTitle)
      activity.startActivityForResult(intent, requestCode)
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_dynamic_notify
  }

  override fun installViews() {
    allVisible = findViewById(R.id.allVisible)
    tvAll = findViewById(R.id.tv_all)
    tvMyWatch = findViewById(R.id.tv_my_watch)
    tvMyFriends = findViewById(R.id.tv_my_friends)
    tvClose = findViewById(R.id.tv_close)
    ivAll = findViewById(R.id.iv_all)
    ivMyWatch = findViewById(R.id.iv_my_watch)
    ivMyFriends = findViewById(R.id.iv_my_friends)
    ivClose = findViewById(R.id.iv_close)

    mTitleBar.setTitle(R.string.notify_dynamic_update)

    // Missing extras fall back to 1, which selects the first option and hides allVisible.
    resultType = intent.getIntExtra("type", 1)
    fromTitle = intent.getIntExtra("intent_from_title", 1)
    updateTabSelection(resultType)

    allVisible.visibility = if (fromTitle == 1) View.GONE else View.VISIBLE
    tvAll.setOnClickListener { updateNotifyType(1) }
    tvMyWatch.setOnClickListener { updateNotifyType(2) }
    tvMyFriends.setOnClickListener { updateNotifyType(3) }
    tvClose.setOnClickListener { updateNotifyType(4) }
  }

  /**
   * The caller reads the choice under result_type, not under the launch key "type".
   */
  private fun finishWithResult() {
    val intent = Intent()
    intent.putExtra("result_type", resultType)
    intent.putExtra("intent_from_title", fromTitle)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  /**
   * The selection is not changed before the request, so the screen reflects only what the server
   * accepted.
   */
  private fun updateNotifyType(type: Int) {
    BizLayer.getInstance().mineModule.dynamicNoticeSet(UserCache.getAccid(), fromTitle, type, object : AresSubscriber<HttpResponse<Any>>() {
      override fun onError(e: Throwable?) {
        super.onError(e)
        ToastUtil.showMessage(e?.message)
      }

      override fun onSuccess(t: HttpResponse<Any>) {
        updateTabSelection(type)
        finishWithResult()
      }
    })
  }

  /**
   * Shows only the check mark matching type. A value outside 1 to 4 leaves every check mark as it
   * was but is still stored in resultType.
   */
  private fun updateTabSelection(type: Int) {
    when (type) {
      1 -> {
        ivAll.visibility = View.VISIBLE
        ivMyWatch.visibility = View.GONE
        ivMyFriends.visibility = View.GONE
        ivClose.visibility = View.GONE
      }
      2 -> {
        ivAll.visibility = View.GONE
        ivMyWatch.visibility = View.VISIBLE
        ivMyFriends.visibility = View.GONE
        ivClose.visibility = View.GONE
      }
      3 -> {
        ivAll.visibility = View.GONE
        ivMyWatch.visibility = View.GONE
        ivMyFriends.visibility = View.VISIBLE
        ivClose.visibility = View.GONE
      }
      4 -> {
        ivAll.visibility = View.GONE
        ivMyWatch.visibility = View.GONE
        ivMyFriends.visibility = View.GONE
        ivClose.visibility = View.VISIBLE
      }
      else -> {}
    }
    // Stored here so that finishWithResult returns the latest selection.
    resultType = type
  }

}
