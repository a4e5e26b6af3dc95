/*
 * Supplies the load-more footer for a BRVAH adapter, taking its layout and its state views from
 * the library's own brvah_quick_view_load_more resources.
 */
package app.loadmore

import android.view.View
import android.view.ViewGroup

import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import app.util.ViewInflater

/**
 * 自定义的加载更多view
 */
class QuickLoadMoreView : BaseLoadMoreView() {

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)

    /**
     * The four state views are looked up by id inside this inflated layout, so it must contain all
     * four ids.
     */
    override fun getRootView(parent: ViewGroup): View = ViewInflater.inflate(parent, R.layout.brvah_quick_view_load_more)
}
