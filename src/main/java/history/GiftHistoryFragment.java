/*
 * Shows one type of gem history in a RecyclerView built in code and fetches it page by page
 * through the chat room module's gem account request. onViewCreated loads page 1. When the list is
 * scrolled to its end, the adapter's load-more module asks for page + 1. Each successful answer
 * records the page it answered, then replaces or appends the rows. It then ends or completes
 * load-more depending on whether a full page came back. setType has to be called before the view
 * is created, because the adapter takes the type once, when it is built.
 */
package history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.turntable.GemHistory;
import com.eltalin.base.network.entity.turntable.GemHistoryResponse;

import app.turntable.adapter.GemHistoryAdapter;

import java.util.List;

/**
 * One page of the turntable game's gem history (TurnTableHistoryDialog): the gem account rows of
 * one type (2 gained, 1 spent), loaded page by page as the list is scrolled to its end.
 */
public class GiftHistoryFragment extends Fragment {

    /**
     * Rows asked for per request; a page shorter than this counts as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private int type;
    /**
     * The last page that loaded successfully, starting at 1; load-more always asks for the page
     * after it.
     */
    private int page = 1;
    private GemHistoryAdapter adapter;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The type is read here only, so a setType call after the view exists does not change what
        // this adapter shows.
        adapter = new GemHistoryAdapter(type);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(page + 1);
            }
        });
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage(1);
    }

    /**
     * requestPage is captured by the callback so the answer can tell which page it belongs to,
     * whatever page holds by then.
     */
    private void loadPage(final int requestPage) {
        BizLayer.getInstance().getChatRoomModule().requestGetGemAccount(type, requestPage, PAGE_SIZE,
                new AresSubscriber<GemHistoryResponse>() {
                    @Override
                    public void onSuccess(GemHistoryResponse response) {
                        // The answer can arrive after the view or fragment is gone, so nothing is
                        // touched then.
                        if (adapter == null || !isAdded()) {
                            return;
                        }
                        List<GemHistory> list = response == null ? null : response.getList();
                        // page moves only on success: if page 2 fails, page stays 1 and the next
                        // load-more asks for 2 again.
                        page = requestPage;
                        // The first page replaces the whole list; later pages are appended only
                        // when they bring a list.
                        if (requestPage == 1) {
                            adapter.setList(list);
                        } else if (list != null) {
                            adapter.addData(list);
                        }
                        // With PAGE_SIZE 20, a page of 20 rows keeps load-more open, while 7 rows
                        // or no list ends it; the end call passes true only for the first page.
                        if (list == null || list.size() < PAGE_SIZE) {
                            adapter.getLoadMoreModule().loadMoreEnd(requestPage == 1);
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Only pages after the first have a load-more state to mark failed; a
                        // failed first load leaves the list as it is.
                        if (adapter != null && requestPage > 1) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }
}
