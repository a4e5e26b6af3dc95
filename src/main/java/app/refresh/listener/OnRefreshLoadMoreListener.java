package app.refresh.listener;

/**
 * Combines both callbacks so one object can handle refresh and load-more.
 * It is the library's combined listener as well.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener2, OnLoadMoreListener2,
        com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}
