/*
 * Shows one tab of paged invitation or unbind records in a list with pull-to-refresh and
 * load-more. The "type" argument picks which account request runs, and mCurrentPage, shared with
 * the base fragment, decides whether a result replaces the list (page 1) or is appended to it.
 * Refresh and the initial netWorkRequest reset the page to 1, while load-more advances it before
 * calling loadData. A single subscriber shape handles success, error rollback and the end of the
 * refresh animation.
 */
package invitation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.InvitationRecord;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.mine.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter2.InvitationRecordAdapter;

public class InvitationRecordFragment extends BaseLazyFragment {

    /**
     * The type is carried in the fragment arguments so that it is read back in installViews, not
     * passed through a constructor.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new InvitationRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invitation_record;
    }

    public int type;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public InvitationRecordAdapter adapter;

    @Override
    public void installViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, or no "type" key, type keeps the default of 0 and the tab loads
            // invitation records of invite type 1.
            type = bundle.getInt("type");
        }
        refreshLayout = findViewById(com.eltalin.base.R.id.smRefresh);
        recyclerView = findViewById(com.eltalin.base.R.id.rv_content);

        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            loadData();
        });

        // The adapter is built here, after type has been read, because it takes type as a
        // constructor argument.
        adapter = new InvitationRecordAdapter(type);
        //加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before the request, and onError moves it back if that page
            // fails.
            mCurrentPage++;
            loadData();
        });
        recyclerView.setAdapter(adapter);
    }

    public final void loadData() {
        // Types other than 0, 1 and 2 load nothing
        int inviteType = -1;
        // Maps the tab type to the server invite type, so tab 0 asks for invite type 1 and tab 1
        // asks for invite type 2, while tab 2 leaves -1 and takes the unbind branch below.
        switch (type) {
            case 0:
                inviteType = 1;
                break;
            case 1:
                inviteType = 2;
                break;
        }

        if (type == 2) {
            // Every request asks for 20 records per page.
            BizLayer.getInstance().getAccountModule().getUnbindRecord(mCurrentPage, 20, recordSubscriber());
        } else {
            if (inviteType == -1) return;
            BizLayer.getInstance().getAccountModule().getInvitationRecord(mCurrentPage, 20, inviteType, recordSubscriber());
        }
    }

    /**
     * The same subscriber serves the unbind records (type 2) and the invitation records.
     */
    private AresSubscriber<InvitationRecord> recordSubscriber() {
        return new AresSubscriber<InvitationRecord>() {
            @Override
            public void onSuccess(InvitationRecord data) {
                // On page 1 the list is replaced and the empty view is toggled, and on later pages
                // the rows are appended to what is already shown.
                if (mCurrentPage == 1) {
                    if (data.getList().isEmpty()) {
                        adapter.setEmptyView(getEmptyView());
                    } else {
                        adapter.removeEmptyView();
                    }
                    adapter.setList(data.getList());
                } else {
                    adapter.addData(data.getList());
                }

                adapter.getLoadMoreModule().loadMoreComplete();
                // An empty page, on any page number, is what triggers loadMoreEnd().
                if (data.getList().isEmpty()) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failed first page leaves the page at 1 and the list unchanged, and only a
                // failed later page rolls the counter back so the next load-more retries that same
                // page.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // This is the only place the pull-to-refresh header is closed.
                refreshLayout.finishRefresh();
            }
        };
    }

    @Override
    public void netWorkRequest() {
        mCurrentPage = 1;
        loadData();
    }
}
