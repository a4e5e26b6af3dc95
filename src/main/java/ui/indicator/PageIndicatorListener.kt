/*
 * A page-change listener that also takes an IndicatorConfig and can be reset.
 */
package ui.indicator

import androidx.viewpager.widget.ViewPager
import app.indicator.IndicatorConfig

interface PageIndicatorListener : ViewPager.OnPageChangeListener {

    fun setIndicatorOptions(option: IndicatorConfig)

    fun reset()

}
