package app.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.refresh.listener.OnLoadMoreListener2;
import app.refresh.listener.OnRefreshListener2;
import app.refresh.listener.OnRefreshLoadMoreListener;

/**
 * The app's pull-to-refresh layout: the library's layout that also takes the app's own refresh and
 * load-more listeners, which are handed this layout when they fire. Screens that type their field
 * as this class need it named in their layout file.
 */
public class RefreshLayout2 extends SmartRefreshLayout {

    public RefreshLayout2(Context context) {
        super(context);
    }

    public RefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener2 listener) {
        if (listener == null) {
            return super.setOnRefreshListener(null);
        }
        return super.setOnRefreshListener(layout -> listener.onRefresh(RefreshLayout2.this));
    }

    public RefreshLayout setRefreshListener(OnRefreshListener2 listener) {
        return setOnRefreshListener(listener);
    }

    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener2 listener) {
        if (listener == null) {
            return super.setOnLoadMoreListener(null);
        }
        return super.setOnLoadMoreListener(layout -> listener.onLoadMore(RefreshLayout2.this));
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener((OnRefreshListener2) listener);
        return setOnLoadMoreListener((OnLoadMoreListener2) listener);
    }

    public RefreshLayout setHeader(RefreshHeader header) {
        return setRefreshHeader(header);
    }
}
