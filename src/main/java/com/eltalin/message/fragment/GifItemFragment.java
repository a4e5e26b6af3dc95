/*
 * Shows one tab of a GIF/sticker picker as a grid, and chooses its content from the routed "type"
 * argument. Types 1, 3 and 5 show server albums that page in through the load-more module. Types
 * 2, 4 and 6 show the locally saved favourite emoji, with an empty placeholder item at the front.
 * A tap on an album or emoji posts a SelectGifEvent on RxBus carrying this tab's type, so the
 * receiver knows which tab it came from. Data is loaded in onResume rather than netWorkRequest, so
 * it is requested each time the fragment becomes visible again.
 */
package com.eltalin.message.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.list.AlbumsGridAdapter;
import app.greet.EmojiAdapter;
import app.route.MessageRouter;
import app.util4.EmojiFavorites;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.richtext.entity.AlbumsResponse;
import com.eltalin.base.rxbus.im.RefreshCollectEmojiEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.R;
import com.eltalin.network.response.EmojiHttpResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

@Route(path = "/message/GifItemFragment")
public class GifItemFragment extends BaseLazyFragment {

    @Autowired
    public int type;

    @Autowired
    public int column;

    public RecyclerView recyclerView;
    public EmojiAdapter emojiAdapter;
    public AlbumsGridAdapter albumAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_emojii_tem;
    }

    @Override
    public void netWorkRequest() {

    }

    @Override
    public void installViews() {
        // Bundle values override the @Autowired fields. A missing key reads as 0 here.
        if (getArguments() != null) {
            column = getArguments().getInt("column");
            type = getArguments().getInt("type");
        }
        // GridLayoutManager needs a span of at least 1, so a missing or non-positive column count
        // falls back to 7 columns.
        if (column <= 0) column = 7;
        recyclerView = findViewById(R.id.emoji_rv);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), column);
        recyclerView.setLayoutManager(manager);
        boolean isEmojiView = false;
        // Any type outside 1–6 sets no adapter, and onResume then loads nothing.
        switch (type) {
            case 1:
            case 3:
            case 5:
                albumAdapter = new AlbumsGridAdapter(column);
                recyclerView.setAdapter(albumAdapter);
                albumAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadAlbums();
                    }
                });
                albumAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Single selection: every album is re-enabled and then only the tapped one
                        // is disabled. This marks it as the current choice before the event is
                        // posted.
                        for (AlbumsResponse datum : albumAdapter.getData()) {
                            datum.setEnable(true);
                        }
                        albumAdapter.getItem(position).setEnable(false);
                        albumAdapter.notifyDataSetChanged();
                        RxBus.getDefault().post(new SelectGifEvent(type, albumAdapter.getItem(position)));
                    }
                });
                break;
            case 2:
            case 4:
            case 6:
                isEmojiView = true;
                break;
            default:
                break;
        }

        if (isEmojiView) {
            emojiAdapter = new EmojiAdapter(1);
            recyclerView.setAdapter(emojiAdapter);
            emojiAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // the first, empty item opens the favourites manager
                    if (position == 0 && TextUtils.isEmpty(emojiAdapter.getItem(position).getId())) {
                        // A count of 1 means only the placeholder is present, so there are no
                        // favourites to manage yet.
                        if (emojiAdapter.getItemCount() == 1) {
                            ToastUtil.showMessage("收藏表情后才可以整理哦");
                        } else {
                            MessageRouter.openEmojiAction();
                        }
                    } else {
                        RxBus.getDefault().post(new SelectGifEvent(type, emojiAdapter.getItem(position)));
                    }
                }
            });
            // Only emoji tabs listen for this event, because it rebuilds the favourites list,
            // which album tabs do not show.
            observerRxBus(RefreshCollectEmojiEvent.class, event -> onRefreshCollectEvent(event));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Album tabs request their current page. Emoji tabs rebuild the favourites list from local
        // storage.
        switch (type) {
            case 1:
            case 3:
            case 5:
                loadAlbums();
                break;
            case 2:
            case 4:
            case 6:
                refreshEmojiList();
                break;
        }

    }

    private void onRefreshCollectEvent(RefreshCollectEmojiEvent event) {
        refreshEmojiList();
    }

    public final void loadAlbums() {
        // The offset is derived from the 1-based mCurrentPage. Page 1 starts at 0, and page 3
        // starts at 2 * PAGE_SIZE.
        BizLayer.getInstance().getMessageModule().albums((mCurrentPage - 1) * PAGE_SIZE, PAGE_SIZE, new AresSubscriber<EmojiHttpResponse<List<AlbumsResponse>>>() {
            @Override
            public void onSuccess(EmojiHttpResponse<List<AlbumsResponse>> response) {
                // A non-200 status leaves mCurrentPage unchanged, so the next load-more retries
                // the same offset.
                if (response.meta.status != 200) {
                    albumAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                List<AlbumsResponse> data = response.data;
                if (data == null || data.size() == 0) {
                    albumAdapter.getLoadMoreModule().loadMoreEnd();
                    return;
                }
                // The first page replaces the list and later pages are appended. mCurrentPage only
                // advances after a non-empty successful page.
                if (mCurrentPage == 1) {
                    albumAdapter.setList(data);
                } else {
                    albumAdapter.addData(data);
                }
                albumAdapter.getLoadMoreModule().loadMoreComplete();
                mCurrentPage++;
                // A page shorter than PAGE_SIZE is treated as the last one, so load-more stops
                // without making an extra empty request.
                if (data.size() < PAGE_SIZE) {
                    albumAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    public boolean collectionLoaded = false;

    public final void refreshEmojiList() {
        // When collectionLoaded is true, the list is left as it is.
        if (collectionLoaded) return;
        List<EmojiResponse> list = EmojiFavorites.getFavorites();
        // With no favourites, the list holds only the placeholder. With favourites, the
        // placeholder is inserted at index 0, so 3 favourites give 4 items and position 1 is the
        // first favourite.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add(new EmojiResponse());
            emojiAdapter.setList(list);
        } else {
            emojiAdapter.setList(list);
            emojiAdapter.addData(0, new EmojiResponse());
        }
    }
}
