// Stand-in for RongCloud IM kit's load-more listener: written from the app's calls.
package io.rong.imkit.widget.refresh.listener;

import androidx.annotation.NonNull;

import io.rong.imkit.widget.refresh.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
