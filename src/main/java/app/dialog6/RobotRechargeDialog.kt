/*
 * Shows a dialog for buying more robot uses: a two-column grid lists server-supplied recharge
 * packages, and a label shows the remaining count. bindView wires the close and confirm buttons
 * and attaches the adapter before calling initData, which fires two independent requests. When the
 * package list arrives, it fills the adapter and preselects the first entry. Selecting a package
 * stores it in selectItem, updates the confirm price text and re-marks the grid. Confirm sends the
 * selected package's num and closes the dialog only on success.
 */
package app.dialog6

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog5.BaseDialog
import app.message.list.RobotRechargeAdapter
import app.util.ClickUtils
import com.eltalin.base.network.AresSubscriber
import com.eltalin.base.network.biz.BizLayer
import com.eltalin.base.network.entity.message.AiCountResponse
import com.eltalin.base.network.entity.message.RobotRechargeItem
import com.eltalin.message.R

/**
 * 类描述：机器人次数充值弹窗
 */
class RobotRechargeDialog : BaseDialog() {

    private var tvRemain: TextView? = null
    private var tvConfirm: TextView? = null

    private var adapter: RobotRechargeAdapter? = null
    /**
     * Package that confirm will buy; stays null until the list loads or the user taps an item, and
     * while it is null confirm sends nothing.
     */
    private var selectItem: RobotRechargeItem? = null

    override fun getLayoutRes(): Int = R.layout.dialog_robot_count_recharge

    override fun bindView(view: View) {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
        tvRemain = findViewById(R.id.tv_robot_count_remain)
        tvConfirm = findViewById(R.id.tv_robot_count_recharge_confirm)
        tvConfirm?.setOnClickListener {
            onConfirmClick(it)
        }

        val rv: RecyclerView? = findViewById(R.id.rv_robot_count_recharge_list)
        // Two columns, so packages fill the grid row by row, two per row.
        rv?.layoutManager = GridLayoutManager(context, 2)
        val robotAdapter = RobotRechargeAdapter()
        adapter = robotAdapter
        // Looks up the tapped row in the adapter by position; the cast relies on the adapter
        // holding only RobotRechargeItem rows.
        robotAdapter.setOnItemClickListener { _, _, position ->
            val item = adapter!!.getItem(position) as RobotRechargeItem
            selectItem(item)
        }
        rv!!.adapter = robotAdapter

        // Runs last so that the list callback finds the adapter already created and attached.
        initData()
    }

    /**
     * 关闭事件
     *
     * @param view v
     */
    private fun onCloseClick(view: View?) {
        dismissAllowingStateLoss()
    }

    /**
     * 确认按钮点击事件
     *
     * @param view v
     */
    private fun onConfirmClick(view: View?) {
        // Taps that ClickUtils reports as a double click return early, so rapid taps do not send a
        // second recharge request.
        if (ClickUtils.isDoubleClick()) return
        //数量充值
        requestRecharge()
    }

    /**
     * 选择条目
     *
     * @param item 价格
     */
    private fun selectItem(item: RobotRechargeItem) {
        selectItem = item
        tvConfirm?.let { it.text = "确定支付 " + item.coin + "U币" }
        adapter?.data?.forEach {
            // Selection is matched by num, not by object identity, so every row sharing the chosen
            // num is marked; e.g. choosing num 10 sets isSelected on each row whose num is 10 and
            // clears it on all others.
            it.isSelected = item.num == it.num // 遍历循环，对选项进行标记
        }
        // A full refresh is used because any row's flag may have flipped, not just the tapped one.
        adapter?.notifyDataSetChanged()
    }

    /**
     * 提交金额
     */
    private fun requestRecharge() {
        selectItem?.let {
            BizLayer.getInstance().messageModule.requestAiRecharge(it.num, object : AresSubscriber<Any>() {
                override fun onSuccess(obj: Any?) {
                    // Only success closes the dialog; no failure handling is written here, so on
                    // failure the dialog stays open for another try.
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    /**
     * 获取数据
     */
    private fun initData() {
        //加载数量配置
        BizLayer.getInstance().messageModule.getAiRechargeList(object : AresSubscriber<List<RobotRechargeItem>>() {
            override fun onSuccess(priceItems: List<RobotRechargeItem>?) {
                // A null or empty list leaves the grid empty and selectItem null, so confirm then
                // does nothing.
                if (priceItems == null || priceItems.isEmpty()) return
                adapter?.let {
                    it.setList(priceItems)
                }
                // Preselects the first package, which also sets the confirm text to its coin
                // price.
                selectItem(priceItems[0])
            }
        })
        //加载剩余次数
        BizLayer.getInstance().messageModule.getAICount(object : AresSubscriber<AiCountResponse>() {
            override fun onSuccess(cardResponse: AiCountResponse) {
                val view = findViewById<TextView>(R.id.tv_robot_count_remain)
                // Fills the remaining-count label with the num returned by the count request.
                view.text = "剩余次数：" + cardResponse.num + "次"
            }
        })
    }
}
