// Stand-in for RongCloud IM kit's refresh-layout interface: written from the app's calls.
package io.rong.imkit.widget.refresh.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
