/*
 * Shared base for lazily loaded quick-message lists. It reads the target userId from the
 * arguments, builds a pull-to-refresh RecyclerView, and fills it from getCustomizeGreetMsg for the
 * message type the subclass reports. installViews asks the subclass for its layout manager, then
 * its adapter, before the first load. Without arguments, nothing is built and initFailedListener
 * is told instead.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsgList;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.greet.GreetMsgAdapter;

import java.util.List;

public abstract class BaseQuickMessageFragment extends BaseLazyFragment {

    public int page = 1;

    public GreetMsgAdapter<CustomizeGreetMsg> adapter;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public String userId;

    public CustomizeGreetMsgList.TopTips topTips;

    public OnInitFailedListener initFailedListener;


    public void setInitFailedListener(OnInitFailedListener initFailedListener) {
        this.initFailedListener = initFailedListener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Forwards to the adapter's setEditMode, so it is usable only after installViews has
        // created the adapter.
        adapter.setEditMode(enabled);
    }

    /** 让子类指定 RecyclerView 的 LayoutManager */
    public abstract void setupLayoutManager();

    /** 让子类创建对应的 Adapter（文字 / 图片） */
    public abstract GreetMsgAdapter<CustomizeGreetMsg> createAdapter();

    /** 让子类指定消息类型（如文字/图片） */
    public abstract int getMessageType();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_quick_message;
    }

    @Override
    public int getPageBgColor() {
        return 0;
    }

    @Override
    public void installViews() {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            // Views are looked up only inside this branch, so when arguments are absent every view
            // field stays null and loadData or refreshList would fail.
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.smRefresh);
            refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
            recyclerView = (RecyclerView) findViewById(R.id.rv_content);
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                page = 1;
                loadData();
            });
            // The layout manager is set before the adapter is attached. recyclerView must already
            // be assigned, because subclasses use it inside setupLayoutManager.
            setupLayoutManager();
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
            loadData();
        } else if (initFailedListener != null) {
            initFailedListener.onInitFailed();
        }
    }

    @Override
    public void netWorkRequest() {
    }

    public void loadData() {
        BizLayer.getInstance().getMineModule().getCustomizeGreetMsg(getMessageType(), new AresSubscriber<CustomizeGreetMsgList>() {
            @Override
            public void onSuccess(CustomizeGreetMsgList data) {
                List<CustomizeGreetMsg> list = data.getList();
                // The response's top tips are passed on only when this instance is a
                // QuickMessageVoiceFragment.
                if (BaseQuickMessageFragment.this instanceof QuickMessageVoiceFragment) {
                    ((QuickMessageVoiceFragment) BaseQuickMessageFragment.this).setTopTips(data.getTopTips());
                }
                // A null or empty list clears the adapter and shows the empty placeholder.
                // Otherwise the returned list replaces the current data rather than being
                // appended, so each call reloads the whole list.
                if (list == null || list.isEmpty()) {
                    adapter.setList(null);
                    adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_custom_quick_message, "自定义聊天更方便哦"));
                } else {
                    adapter.setList(list);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Both indicators are stopped here, whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshList() {
        // Same reload as a pull-to-refresh, triggered from code instead of the gesture.
        page = 1;
        loadData();
    }

    public interface OnInitFailedListener {
        void onInitFailed();
    }
}
