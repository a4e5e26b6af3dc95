/*
 * Lazily loaded, paged list of wallet records for one wallet type, with a sticky day header over
 * the list. Each fetched record becomes a type-2 record row, preceded by a type-1 day row the
 * first time its record day appears. The scroll listener reads the rows under the header to update
 * its texts and to push it up as the next day arrives. Page 1 is requested on first load, on a
 * filter choice from the screen dialog and by scrollToRecord, while later pages come from the
 * adapter's load-more callback. The shared mCurrentPage decides whether a response replaces the
 * list or appends to it.
 */
package app.wallet2;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.wallet.WalletDetialList;
import com.eltalin.base.network.entity.mine.wallet.WalletScreenEntry;
import com.eltalin.mine.R;
import com.eltalin.mine.wallet.WalletDetailInfoActivity;

import app.wallet.WalletDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import wallet.dialog.WalletScreenDialog;

public class WalletDetailFragment extends BaseLazyFragment {
    public RelativeLayout letterLayout;
    public TextView firstLetterView;
    public TextView detailView;
    public RecyclerView listView;
    public List<WalletDetialList> walletItems;
    public WalletDetailAdapter adapter;
    public int walletType;
    /**
     * Record days that already have a day row. Cleared on page 1, so a day continuing onto later
     * pages gets no second day row.
     */
    public List<String> recordData = new ArrayList<>();

    public final List<WalletScreenEntry> screenEntries = new ArrayList<>();
    /**
     * Filter id sent with every list request. selectScreen changes it.
     */
    public String screenType = "1";
    /**
     * Record to scroll to after the next page-1 load. Cleared when used or when that load fails.
     */
    private String pendingRecordId;

    private void selectScreen(int position, WalletScreenEntry entry) {
        // An out-of-range position is ignored. Otherwise only the chosen entry is checked, its id
        // becomes the filter, and the list reloads from page 1.
        if(position>=screenEntries.size())return;
        for(WalletScreenEntry rel:screenEntries){
            rel.setCheck(false);
        }
        screenEntries.get(position).setCheck(true);
        screenType = screenEntries.get(position).getId();
        mCurrentPage = 1;
        initData();
    }

    public static WalletDetailFragment newInstance(int type) {
        WalletDetailFragment walletDetailFragment = new WalletDetailFragment();
        walletDetailFragment.walletType = type;
        return walletDetailFragment;
    }

    public void showScreenDialog() {
        WalletScreenDialog dialog = BaseDialogFragment.showDialog(mActivity, WalletScreenDialog.class);
        dialog.setEntries(screenEntries);
        // The dialog is given this fragment's entry list, which stays empty until getFilterList
        // succeeds.
        dialog.setListener(this::selectScreen);
    }

    public void scrollToRecord(String rechargeRecordID) {
        pendingRecordId = rechargeRecordID;
        mCurrentPage = 1;
        initData();
    }

    /**
     * Scrolls to the last row whose id matches, or to row 0 when none does. The pending id is
     * cleared first, so the scroll happens once.
     */
    private void scrollToPendingRecord() {
        String rechargeRecordID = pendingRecordId;
        pendingRecordId = null;
        int position = 0;
        for (int i = 0; i < walletItems.size(); i++) {
            if (TextUtils.equals(rechargeRecordID, walletItems.get(i).getId())) {
                position = i;
            }
        }
        listView.smoothScrollToPosition(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet_detail_list;
    }

    @Override
    public void installViews() {
        letterLayout = findViewById(R.id.letter_layout);
        letterLayout.setVisibility(View.GONE);
        firstLetterView = findViewById(R.id.first_letter_tv);
        detailView = findViewById(R.id.detail_tv);
        walletItems = new ArrayList<>();
        listView = findViewById(R.id.list_rv);
        adapter = new WalletDetailAdapter(walletItems);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Looks at the row under the header's horizontal centre, 5 px from the list top. A
                // content description "A#B" shows A and B; split with -1 keeps an empty last part,
                // so "A#" gives A and an empty detail.
                View topRowView = recyclerView.findChildViewUnder(letterLayout.getMeasuredWidth() >> 1, 5);

                if (topRowView != null) {

                    if (topRowView.getContentDescription() != null) {

                        String[] group_names = String.valueOf(topRowView.getContentDescription()).split("#", -1);
                        firstLetterView.setText(group_names[0]);
                        detailView.setText(group_names[1]);
                    }
                }

                // Looks at the row just below the header's bottom edge. While a tag-1 row is still
                // below the top, the header shifts by that row's top minus the header height, so
                // top 30 with height 40 gives -10. Once that row's top reaches 0, or a tag-2 row
                // is there, the header returns to 0.
                View transformView = recyclerView.findChildViewUnder(letterLayout.getMeasuredWidth() >> 1, letterLayout.getMeasuredHeight() + 1);

                if (transformView != null) {
                    if (transformView.getTag() != null) {

                        int tag = (int) transformView.getTag();
                        int dealtY = transformView.getTop() - letterLayout.getMeasuredHeight();

                        if (tag == 1) {

                            if (transformView.getTop() > 0) {

                                letterLayout.setTranslationY(dealtY);
                            } else {
                                letterLayout.setTranslationY(0);
                            }
                        } else if (tag == 2) {
                            letterLayout.setTranslationY(0);
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            WalletDetialList walletItem = (WalletDetialList) adapter.getItem(position);
            // Only type-2 record rows open WalletDetailInfoActivity. Tapping a day row does
            // nothing.
            if (walletItem.getItemType() == 2) {
                WalletDetailInfoActivity.start(mActivity, walletType, walletItem, 110);
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before the request. onError rolls it back, so a retry asks for
            // the same page.
            mCurrentPage++;
            initData();
        });
    }

    @Override
    public void netWorkRequest() {
        // Requests the first page and the filter entries together. The entries are appended to
        // screenEntries.
        initData();
        BizLayer.getInstance().getMineModule().getFilterList(walletType, new AresSubscriber<List<WalletScreenEntry>>() {
            @Override
            public void onSuccess(List<WalletScreenEntry> walletScreenEntries) {
                screenEntries.addAll(walletScreenEntries);
            }
        });
    }

    public void initData() {
        BizLayer.getInstance().getMineModule().walletList(screenType, walletType, mCurrentPage, PAGE_SIZE, new AresSubscriber<List<WalletDetialList>>() {
            @Override
            public void onError(int errorCode, String error) {
                super.onError(errorCode, error);
                // A failed first page drops any pending scroll, hides the header and shows the
                // error as the empty view. A failed later page undoes the increment and marks
                // load-more as failed.
                if (mCurrentPage == 1) {
                    pendingRecordId = null;
                    letterLayout.setVisibility(View.GONE);
                    adapter.setEmptyView(getEmptyView(error));
                } else {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(List<WalletDetialList> walletDetails) {
                // Page 1 replaces everything: seen days and rows are cleared, and the header
                // starts with the first record's day and message.
                if (mCurrentPage == 1) {
                    recordData.clear();
                    letterLayout.setVisibility(View.GONE);
                    adapter.getData().clear();
                    if (walletDetails.size() == 0) {
                        adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_friend,
                                getString(com.eltalin.base.R.string.page_empty)));
                    } else {
                        letterLayout.setVisibility(View.VISIBLE);
                        firstLetterView.setText(walletDetails.get(0).getRecordDay());
                        detailView.setText(walletDetails.get(0).getMessage());
                        adapter.removeEmptyView();
                    }
                }
                // Records on days D1, D1, D2 become a D1 day row, two record rows, a D2 day row
                // and one record row. A day already in recordData gets no new day row.
                List<WalletDetialList> newWalletDetails = new ArrayList<>();
                for (int i = 0; i < walletDetails.size(); i++) {
                    WalletDetialList currentData = walletDetails.get(i);
                    String recordDate = currentData.getRecordDay();

                    if (!recordData.contains(recordDate)) {
                        newWalletDetails.add(WalletDetialList.copy(currentData, 1));
                    }
                    newWalletDetails.add(WalletDetialList.copy(currentData, 2));
                    if (!recordData.contains(recordDate)) {
                        recordData.add(recordDate);
                    }
                }
                adapter.addData(newWalletDetails);
                adapter.getLoadMoreModule().loadMoreComplete();
                // A page shorter than PAGE_SIZE additionally calls loadMoreEnd() after
                // loadMoreComplete().
                if (walletDetails.size() < PAGE_SIZE) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }

                //获取数据
                walletItems = adapter.getData();
                // Only a page-1 response carries out a scroll requested by scrollToRecord.
                if (mCurrentPage == 1 && pendingRecordId != null) {
                    scrollToPendingRecord();
                }
            }
        });
    }
}
