package app.refresh.listener;

/**
 * Combines both callbacks so one object can handle refresh and load-more.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener2, OnLoadMoreListener2 {
}
