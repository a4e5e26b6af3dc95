/*
 * Lets the user pick the robot's chat style from tags taken from two app config lists, shown in
 * two row containers. bindView first reads the saved style from CacheStore under "robot_style",
 * defaulting to "随机". It then builds the tag buttons and re-marks the saved choice. Each tag gets
 * a gradient from the palette, and the colours cycle in order through the first container and on
 * into the second. Taps only change the in-memory choice, and the choice is written back to
 * CacheStore only when the user confirms. onStart makes the window transparent and full width with
 * a fixed height.
 */
package app.dialog6

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import app.dialog5.BaseDialog
import app.util.CacheStore
import app.util.DisplayUtils
import com.eltalin.message.R
import app.config.ConfigManager

/**
 * 机器人聊天风格
 */
class RobotStyleDialog : BaseDialog() {

    private var tvConfirm: TextView? = null
    /**
     * Click overlays of every tag, in creation order. Each holds its style string as its view tag,
     * which selectStyle compares to mark the chosen one.
     */
    private val selectViews: MutableList<View> = ArrayList()
    private val palette: MutableList<StyleColors> = ArrayList()
    /**
     * Next palette slot to use. It is reset in bindStyles and advanced once per tag, so colours
     * run on across both containers.
     */
    private var colorIndex = 0
    /**
     * Current choice. It is kept apart from the cached value until confirm.
     */
    private var selectStyle: String = ""

    /**
     * Top and bottom colours of one tag's vertical gradient.
     */
    inner class StyleColors(@param:ColorInt val startColor: Int, @param:ColorInt val endColor: Int)

    init {
        palette.add(StyleColors(Color.parseColor("#CCE3FE"), Color.parseColor("#E8F3FF"))) // 蓝色
        palette.add(StyleColors(Color.parseColor("#FFD5E3"), Color.parseColor("#FFECF3"))) // 粉色
        palette.add(StyleColors(Color.parseColor("#C9F7B5"), Color.parseColor("#E6FCDB"))) // 绿色
        palette.add(StyleColors(Color.parseColor("#FFDBC6"), Color.parseColor("#FFEFE5"))) // 橙色
        palette.add(StyleColors(Color.parseColor("#FBCDF4"), Color.parseColor("#FDE8FA"))) // 紫色
        palette.add(StyleColors(Color.parseColor("#FFCDCC"), Color.parseColor("#FFE8E8"))) // 浅红
        palette.add(StyleColors(Color.parseColor("#E0D2FF"), Color.parseColor("#F2EBFF"))) // 紫色
    }


    override fun getLayoutRes(): Int {
        return R.layout.dialog_robot_style_select;
    }

    override fun bindView(view: View) {
        // Unchecked cast: the cached value must be a String or this throws.
        selectStyle = CacheStore.getInstance().getValue("robot_style", "随机") as String

        val ivClose = findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener { onCloseClick(it) }

        tvConfirm = findViewById(R.id.tv_robot_style_confirm)
        tvConfirm?.setOnClickListener { onConfirmClick(it) }

        val appTextMap = ConfigManager.getInstance().getAppTextMap()
        val robotStyle = appTextMap.getRobotInfo()
        val firstStyles = robotStyle.firstStyles
        val secondStyles = robotStyle.secondStyles

        bindStyles(firstStyles, secondStyles)
    }


    private fun onConfirmClick(view: View) {
        // 确认并使用
        CacheStore.getInstance().setValue("robot_style", selectStyle)

        dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        //修改Dialog的背景透明
        val currentDialog = dialog!!
        val dialogWindow = currentDialog.window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = dialogWindow.attributes
            // Uses the gravity supplied by BaseDialog, so the dialog's position depends on that
            // base class.
            layoutParams.gravity = gravity
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Height is fixed to dp_272 whatever the number of tags, while width spans the screen.
            layoutParams.height = DisplayUtils.getDimenPixels(R.dimen.dp_272)
            dialogWindow.attributes = layoutParams
        }
        // Tapping outside closes the dialog without saving, the same as the close button.
        currentDialog.setCanceledOnTouchOutside(true)
    }


    private fun bindStyles(firstStyles: List<String>?, secondStyles: List<String>?) {
        // Both resets make a rebind start colours from the first palette entry and drop references
        // to earlier overlays.
        colorIndex = 0
        selectViews.clear()

        if (firstStyles != null) {
            val leftContainer = findViewById<LinearLayout>(R.id.ll_robot_style_container_1)
            addStyleButtons(leftContainer, firstStyles)
        }

        if (secondStyles != null) {
            val rightContainer = findViewById<LinearLayout>(R.id.ll_robot_style_container_2)
            addStyleButtons(rightContainer, secondStyles)
        }

        // Re-applies the stored style. If it matches no tag, nothing is marked, but the confirm
        // text still names it.
        selectStyle(selectStyle)
    }

    private fun addStyleButtons(parent: LinearLayout, styles: List<String>) {
        for (item in styles) {
            // Inflated without a parent, so layout params are set by hand below: wrap width, 38dp
            // height, dp_7_5 margins on both sides.
            val view = LayoutInflater.from(context).inflate(R.layout.item_robot_style, null)
            val itemParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(38f))
            itemParams.marginStart = DisplayUtils.getDimenPixels(R.dimen.dp_7_5)
            itemParams.marginEnd = DisplayUtils.getDimenPixels(R.dimen.dp_7_5)
            view.layoutParams = itemParams

            val textView = view.findViewById<TextView>(R.id.tv_robot_style_tag)
            textView.background = createTagBackground()
            textView.text = item

            val styleView = view.findViewById<View>(R.id.v_style_select)
            // The style string is put on the overlay rather than the text view, because the click
            // handler and selectStyle read it from the overlay.
            styleView.tag = item
            styleView.setOnClickListener { onStyleTagClick(it) }
            selectViews.add(styleView)

            parent.addView(view)
        }
    }

    private fun selectStyle(style: String) {
        selectStyle = style
        tvConfirm?.text = "确定并使用“${style}”聊天风格"
        // 选中的样式
        for (view in selectViews) {
            // A view with no tag counts as "", so it never matches a non-empty style.
            val tag = view.tag ?: ""
            view.isSelected = (tag as String) == style
        }
    }


    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onStyleTagClick(view: View) {
        val tag = view.tag as String
        selectStyle(tag)
    }

    private fun createTagBackground(): GradientDrawable {
        // Modulo wraps the index around the seven entries; e.g. the ninth tag (index 8) gets 8 % 7
        // = 1, the second palette entry.
        val colorStyle = palette[colorIndex % palette.size]
        val bg = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(colorStyle.startColor, colorStyle.endColor)
        )
        bg.shape = GradientDrawable.RECTANGLE
        bg.cornerRadius = DisplayUtils.getDimenPixels(R.dimen.dp_14).toFloat()
        // Advanced after use, so the first tag gets entry 0.
        colorIndex++
        return bg
    }
}
