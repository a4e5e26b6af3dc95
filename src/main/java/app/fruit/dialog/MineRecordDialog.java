/*
 * Lists the user's own game records in a fixed-height sheet, loaded page by page at 20 rows per
 * page. Pull-to-refresh is turned off and only load-more is on, so page starts at 1 and each
 * load-more raises it before calling getHttpData. The response handler replaces the list for page
 * 1 and appends for later pages, then ends loading according to how many rows arrived.
 */
package app.fruit.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.game.FruitMineRecordList;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;
import app.util.DisplayUtils;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

/**
 * description ：自己的下注记录
 */
public class MineRecordDialog extends BaseDialog {


    public MineRecordAdapter recordAdapter;
    public RecyclerView recordList;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    /**
     * One-based page number, shared by the load-more listener and the request; it only ever goes
     * up.
     */
    public int page = 1;

    @Override
    public void bindView(View rootView) {
        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        // Only load-more can fetch data, so rows are never reloaded from page 1 while the dialog
        // is open.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        recordList = (RecyclerView) rootView.findViewById(R.id.list_rv);
        recordAdapter = new MineRecordAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recordList.setLayoutManager(linearLayoutManager);
        recordAdapter = new MineRecordAdapter();
        recordList.setAdapter(recordAdapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Raised before the request, so the first load-more asks for page 2.
                page++;
                getHttpData();
            }
        });
        rootView.findViewById(R.id.back_layout).setOnClickListener((v) -> {
            dismiss();
        });


        // First load, for page 1.
        getHttpData();
    }

    public class MineRecordAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<FruitMineRecordList, BaseViewHolder> {


        public MineRecordAdapter() {
            super(R.layout.item_mine_game_record);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, FruitMineRecordList item) {
            baseViewHolder.setText(R.id.datetime_tv, item.getCreateTime());
            baseViewHolder.setText(R.id.choose_tv, item.getMyBet());
            baseViewHolder.setText(R.id.results_tv, item.getAnimalName());
            baseViewHolder.setText(R.id.harvest_tv, item.getMyAward());
        }
    }

    public void getHttpData() {
        BizLayer.getInstance().getChatRoomModule().getMyRecord(page, 20, new AresSubscriber<List<FruitMineRecordList>>() {
            @Override
            public void onSuccess(List<FruitMineRecordList> records) {
                // Page 1 replaces the adapter's rows and later pages append, so the rows stay in
                // server order.
                if (page == 1) {
                    recordAdapter.setList(records);
                } else {
                    recordAdapter.addData(records);
                }
                // A short page means the end: 13 rows stops load-more, while 20 leaves it on, and
                // the next page may come back empty and stop it then.
                if (records.size() < 20) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_mine_record;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            // Same sizing as the rules sheet: full screen width and 610 dp converted to pixels.
            lp.gravity = getGravity();
            lp.width = DisplayUtils.getScreenWidth();
            lp.height = DisplayUtils.dipToPx(610f);
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}
