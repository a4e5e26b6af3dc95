package ext

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Pull-to-refresh runs [onRefresh]; the caller stops the spinner when its request ends.
 */
fun SwipeRefreshLayout.initRefresh(onRefresh: () -> Unit) {
    setOnRefreshListener { onRefresh() }
}

/**
 * Scrolling to the end runs [onLoadMore]. The adapter must implement LoadMoreModule.
 */
fun BaseQuickAdapter<*, *>.initPaging(onLoadMore: () -> Unit) {
    loadMoreModule.setOnLoadMoreListener { onLoadMore() }
}

/**
 * Puts one page of results into the adapter and returns the page to ask for next. Page 1
 * replaces the rows (and runs [onEmpty] when it brings none); later pages are appended. An empty
 * page ends loading more and keeps the page number, any other one advances it.
 */
fun <T> BaseQuickAdapter<T, *>.checkPageData(list: List<T>, page: Int, onEmpty: () -> Unit): Int {
    if (page == 1) {
        setList(list)
        if (list.isEmpty()) {
            onEmpty()
        }
    } else {
        addData(list)
    }
    if (list.isEmpty()) {
        loadMoreModule.loadMoreEnd()
        return page
    }
    loadMoreModule.loadMoreComplete()
    return page + 1
}
