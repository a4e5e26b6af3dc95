/*
 * Shows the logged-in user's red-packet summary and a paged list of records for a type set through
 * newInstance. Type 1 gets "sent" labels and any other value gets "received" labels. installViews
 * reads the type, fills the header from UserCache and sets up the adapter with load-more. It then
 * calls initData, which fetches the total amount and the first page. load-more asks for the next
 * page after the last one that loaded.
 */
package com.eltalin.message.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.list.RedPacketRecordAdapter;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.GetRedListRequest;
import com.eltalin.base.network.entity.message.RedPacketRecord;
import com.eltalin.base.network.entity.message.RedPacketTotalRecord;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import java.util.ArrayList;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class RedPacketRecordFragment extends BaseLazyFragment {
    public RoundImageView avatarView;
    public TextView nameView,totalMoneyView,tipsView;
    public RecyclerView recordList;
    public RedPacketRecordAdapter recordAdapter;
    public int recordType;

    /**
     * The type is stored under "type", the key that installViews reads back.
     */
    public static RedPacketRecordFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        RedPacketRecordFragment f = new RedPacketRecordFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Holds the last page loaded successfully. It starts at 1.
     */
    public int page = 1;
    /**
     * page is recorded when the request succeeds, and load-more then asks for page + 1.
     */
    public final void loadRecords(int page){
        // Each request asks for 20 records of recordType.
        GetRedListRequest request = new GetRedListRequest();
        request.setPage(page);
        request.setSize(20);
        request.setType(recordType);
        BizLayer.getInstance().getMessageModule().getSendRedList(request, new AresSubscriber<ArrayList<RedPacketRecord>>() {
            @Override
            public void onSuccess(ArrayList<RedPacketRecord> redPacketRecords) {
                // A null result counts as an empty page. On page 1 this clears the list and ends
                // load-more.
                if (redPacketRecords == null){
                    redPacketRecords = new ArrayList<>();
                }
                if(page == 1){
                    recordAdapter.setList(redPacketRecords);
                }else {
                    recordAdapter.addData(redPacketRecords);
                }
                // The page number is recorded only on success. If loading page 2 fails, page stays
                // 1 and the next load-more asks for page 2 again.
                RedPacketRecordFragment.this.page = page;
                recordAdapter.getLoadMoreModule().loadMoreComplete();
                // Fewer than 20 records means no more pages, so load-more is ended.
                if(redPacketRecords.size() < 20){
                    recordAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String messag) {
                // Only load-more failures set the fail state. A failed first page leaves the list
                // as it was.
                if(page > 1){
                    recordAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public boolean onErrorToast() {
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red_packets_record;
    }

    @Override
    public void netWorkRequest() {

    }

    public void initData(){
        BizLayer.getInstance().getMessageModule().getSendRedBag(recordType, new AresSubscriber<RedPacketTotalRecord>() {
            @Override
            public void onSuccess(RedPacketTotalRecord redPacketTotalRecord) {
                // The summary request runs alongside loadRecords(1), and neither one waits for the
                // other.
                totalMoneyView.setText(redPacketTotalRecord.getSumMoney());
            }

            @Override
            public boolean onErrorToast() {
                return true;
            }
        });
        loadRecords(1);
    }

    @Override
    public void installViews() {
        // getArguments() must be non-null, so the fragment should be created through newInstance.
        // A missing type reads as 0 and takes the "received" branch.
        recordType = getArguments().getInt("type",0);

        avatarView = findViewById(R.id.iv_mine_avatar);
        nameView = findViewById(R.id.tv_mine_name);
        totalMoneyView = findViewById(R.id.tv_mine_total_umoney);
        tipsView = findViewById(R.id.tv_red_packets_record_tips);

        // The avatar and name come from the cached login info rather than from either request.
        ImageLoadUtil.loadImageSimple(avatarView.getContext(), UserCache.getLoginInfo().getUserInfo().getAvatar(), avatarView);

        if(recordType == 1){
            nameView.setText(UserCache.getLoginInfo().getUserInfo().getUserName()+" 共发出");
            tipsView.setText("记录也可在我的钱包-消费记录查看");
        }else {
            nameView.setText(UserCache.getLoginInfo().getUserInfo().getUserName()+" 共收到");
            tipsView.setText("记录也可在我的钱包-收入记录查看");
        }

        recordList = findViewById(R.id.rv_red_packets_record);
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordAdapter = new RedPacketRecordAdapter(recordType);
        recordList.setAdapter(recordAdapter);
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page after the last successful one.
                loadRecords(page+1);
            }
        });

        initData();
    }

}
