/*
 * Lists gifts for the user whose id arrives in the intent_user_id extra, shown in a four-column
 * grid and fetched from the account module one page of 48 at a time. loadGifts reads the base
 * class's mCurrentPage: page 1 replaces the list and sets an empty or error view, and later pages
 * are appended. The adapter's load-more listener advances the page through loadNextPage.
 */
package com.eltalin.mine.detail;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.PersonalDetailGifts;
import com.eltalin.mine.R;

import java.util.List;

import app.adapter2.PersonalGiftAdapter;

public class PersonalDetailGiftActivity extends BaseActivity {

    /**
     * A reply shorter than this ends paging. For example, 30 items calls loadMoreEnd, while
     * exactly 48 leaves load-more open for one more request.
     */
    public final int pageSize = 48;
    public String userId;
    public PersonalGiftAdapter giftAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_detail_gift;
    }

    @Override
    public void installViews() {
        userId = getIntent().getStringExtra("intent_user_id");
        mTitleBar.setTitle("礼物");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.personal_gift_rv);
        giftAdapter = new PersonalGiftAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.setAdapter(giftAdapter);
        giftAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());
        loadGifts();
    }

    public void loadGifts() {
        BizLayer.getInstance().getAccountModule().myGift(userId, mCurrentPage, pageSize, new AresSubscriber<List<PersonalDetailGifts>>() {
            @Override
            public void onSuccess(List<PersonalDetailGifts> personalDetailGifts) {
                // The first page replaces the whole list. An empty reply shows the empty-friend
                // view, and a non-empty one removes any earlier empty view.
                if (mCurrentPage == 1) {
                    if (personalDetailGifts.size() == 0) {
                        giftAdapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_friend, getString(R.string.empty_friend)));
                    } else {
                        giftAdapter.removeEmptyView();
                    }
                    giftAdapter.setList(personalDetailGifts);
                } else {
                    giftAdapter.addData(personalDetailGifts);
                }
                giftAdapter.getLoadMoreModule().loadMoreComplete();
                if (personalDetailGifts.size() < pageSize) {
                    giftAdapter.getLoadMoreModule().loadMoreEnd();
                }
                hideLayoutPage();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (mCurrentPage == 1) {
                    giftAdapter.setEmptyView(getErrorView(message));
                } else {
                    // Rolls back the increment from loadNextPage, so the next load-more request
                    // retries the same page.
                    mCurrentPage--;
                    giftAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

        });
    }

    private void loadNextPage() {
        mCurrentPage++;
        loadGifts();
    }
}
