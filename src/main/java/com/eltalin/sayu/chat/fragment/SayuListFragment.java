/*
 * Shows a paged list of MakeFriendEntity users for one label and filter string, with greeting,
 * chat and room-joining actions on each row. A refresh (a pull, netWorkRequest or certain RxBus
 * events) sets mCurrentPage to 1 and calls getTopData. getTopData loads the rank photo urls and
 * then, whether that succeeds or fails, calls getHttpData. Scrolling to the end instead increments
 * the page and calls getHttpData alone, which replaces the list on page 1 and appends on later
 * pages. installViews must run before any request, because it creates the adapter and refresh
 * layout and sets the PAGE_SIZE that the requests use.
 */
package com.eltalin.sayu.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.SayuHomeAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.base.rxbus.main.MainSayHelloAnimalEvent;
import com.eltalin.base.rxbus.main.TabSwitchEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.rxbus.sayu.MakeFriendScreenEvent;
import com.eltalin.base.rxbus.task.TaskGetDataCompletedEvent;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import app.route.MessageRouter;
import app.route.SayuNavigator;
import app.route.UserNavigator;

import app.util.CacheStore;

import app.chatroom2.ScrollListenerManager;

import app.config.MainMenuUtils;

import app.refresh.listener.OnRefreshListener2;

import app.util4.ArrayCache;
import app.util4.TaskManager;
import app.util4.ViewUtils;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import app.analytics.AnalyticsTracker;
import app.refresh.layout.RefreshLayout2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
@Route(path = "/make/SayuListFragment")
public class SayuListFragment extends BaseLazyFragment implements OnRefreshListener2 {


    /**
     * Label ids -3 and DEFAULT_LABEL_ID (-3 - 2 = -5) have their own branches in getHttpData,
     * though each branch does the same work as the default one.
     */
    public static final int NEW_LABEL_ID = -3;
    public static final int DEFAULT_LABEL_ID = NEW_LABEL_ID - 2;
    public static final int INDEX_CALL_TYPE_VIDEO = 1;
    public static final int INDEX_CALL_TYPE_VOICE = 2;
    public static final int INDEX_CALL_TYPE_CHAT = 3;
    private RefreshLayout2 mRefreshLayout;
    private RecyclerView mListRv;
    private SayuHomeAdapter mSayuListAdapter;
    /**
     * Filled from the "screenId" argument by the ARouter injector; a MakeFriendScreenEvent applies
     * its filters only when its screen id equals this value.
     */
    @Autowired
    public int screenId;
    /**
     * Sent as the label to friendList; a value of -1 also makes installViews build the rank header
     * views.
     */
    @Autowired
    public int mLableId;
    /**
     * Filter string passed unchanged to friendList and replaced by setFilters.
     */
    @Autowired
    public String mFilters;
    @Autowired
    public boolean isShowTask = false;
    private List<RoundImageView> mRankIvList;

    private View mHeadView;
    /**
     * Holds the rank photo urls from the last getTopData that returned a list; it is cleared
     * before each refill.
     */
    List<String> rankHeadImageUrl = new ArrayList<>();

    /**
     * Looked up by type from ARouter during injection and used for every room join in this
     * fragment.
     */
    @Autowired
    IChatRoomService chatRoomService;

    /**
     * Stores the label both in the arguments, so the injector reads the same value back, and
     * directly in the field, so it is set even before injection.
     */
    public static SayuListFragment newInstance(int labelId) {
        SayuListFragment fragment = new SayuListFragment();
        Bundle args = new Bundle();
        args.putInt("mLableId", labelId);
        fragment.setArguments(args);
        fragment.mLableId = labelId;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sayu_item;
    }

    @Override
    public void installViews() {
        // Set before any request, because getHttpData sends it as the page size and compares each
        // response length against it.
        PAGE_SIZE = 10;
        mRefreshLayout = (RefreshLayout2) findViewById(R.id.refreshLayout);
        mRefreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        mRefreshLayout.setOnRefreshListener(this);
        mListRv = (RecyclerView) findViewById(R.id.list_rv);
        mListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mSayuListAdapter = new SayuHomeAdapter();
        mListRv.setAdapter(mSayuListAdapter);
        // Only label -1 gets the header with three rank images. For other labels mRankIvList stays
        // null, and getTopData checks for that before it loads images.
        if(mLableId == -1){
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sayu_top, mListRv, false);
            mRankIvList = new ArrayList<>();
            mRankIvList.add(mHeadView.findViewById(R.id.rank_top_iv1));
            mRankIvList.add(mHeadView.findViewById(R.id.rank_top_iv2));
            mRankIvList.add(mHeadView.findViewById(R.id.rank_top_iv3));

            mHeadView.findViewById(R.id.ubi_rank_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SayuNavigator.openSayuTopListUbi(true);

                }
            });
        }
        // A row of item type 0 first tries the recommended room, then the room the user is in,
        // each only when its id is positive and the chat room menu exists. Failing both, it
        // reports the click and opens the user's profile. Any other item type opens the rank list.
        mSayuListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ViewUtils.isRapidClick()) return;
            MakeFriendEntity makeFriendEntity = mSayuListAdapter.getItem(position);
            if(makeFriendEntity.getItemType() == 0) {
                if (makeFriendEntity.getRecommondRoomId() > 0 && MainMenuUtils.hasChatRoomMenu()) {
                    ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                    chatRoomBasicInfo.setEntrance("交友在线");
                    chatRoomBasicInfo.setRoom_index(-1);
                    chatRoomService.joinRoom(String.valueOf(makeFriendEntity.getRecommondRoomId()), makeFriendEntity.getUid(), chatRoomBasicInfo);
                    return;
                }
                if (makeFriendEntity.getUserInRoomId() > 0 && MainMenuUtils.hasChatRoomMenu()) {
                    ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                    chatRoomBasicInfo.setEntrance("交友在线");
                    chatRoomBasicInfo.setRoom_index(-1);
                    chatRoomService.joinRoom(String.valueOf(makeFriendEntity.getUserInRoomId()), makeFriendEntity.getUid(), chatRoomBasicInfo);
                    return;
                }
                AnalyticsTracker.getInstance().reportUserClick(makeFriendEntity.getUid(), makeFriendEntity.getNickName(), "交友-在线");
                UserNavigator.openPersonalDetailDefault(makeFriendEntity.getUid(), "声优列表");
            }else {
                SayuNavigator.openSayuTopListUbi(true);
            }
        });
        // Child clicks fire only for these three view ids.
        mSayuListAdapter.addChildClickViewIds(R.id.ll_sayhi, R.id.ll_chat, R.id.ll_in_room);
        mSayuListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MakeFriendEntity item = (MakeFriendEntity) adapter.getItem(position);
            if (view.getId() == R.id.ll_sayhi) {
                if (ViewUtils.isRapidClick()) return;
                // A user cannot greet themselves; this is checked by comparing the row uid with
                // the logged-in uid.
                if (item.getUid().equals(UserCache.getLoginInfo().getUserInfo().getUid())){
                    ToastUtil.showMessage("不可以给自己发消息哦");
                }else {
                    if (item.getRecommondRoomId() > 0) {
                    } else if (item.getUserInRoomId() > 0) {

                    } else {
                        if (item.getStatus() == 1 || item.getStatus() == 2) {

                        } else if (item.getStatus() == 0) {

                        }
                    }
                    // On success, the gift icon goes out in a MainSayHelloAnimalEvent, the row's
                    // sayHello flag is flipped, and the row is rebound at its position. The server
                    // message is shown only when the logged-in gender is 2.
                    BizLayer.getInstance().getMineModule().greet(item.getUid(), new AresSubscriber<Map>() {
                        @Override
                        public void onSuccess(Map map) {
                            String giftIcon = (String) map.get("giftIcon");
                            RxBus.getDefault().post(new MainSayHelloAnimalEvent(giftIcon));
                            if(UserCache.getLoginInfo().getUserInfo().getGender() == 2) {
                                ToastUtil.showMessage((String) map.get("msg"));
                            }
                            item.setSayHello(!item.isSayHello());
                            // A successful greeting on the row that shows the task tip hides the
                            // tip and stores false under task_first_sayhi, so setTaskTip will not
                            // show it again.
                            if(item.isShowSayHiTask()){
                                CacheStore.getInstance().put("task_first_sayhi", false);
                                item.setShowSayHiTask(false);
                            }
                            mSayuListAdapter.setData(position, item);
                        }


                        @Override
                        public void onError(int code, String msg) {
                            // Codes 934 and 753 both report the balance event and post
                            // UmoneyNotEnoughEvent, with 0 for the first and with the server
                            // message for the second. Any other code falls back to the default
                            // error handling.
                            if (code == 934) {
                                AnalyticsTracker.getInstance().reportInsufficientBalance(item.getUid(), item.getNickName(), "打招呼心动");
                                RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                            } else if (code == 753) {
                                AnalyticsTracker.getInstance().reportInsufficientBalance(item.getUid(), item.getNickName(), "打招呼心动");
                                RxBus.getDefault().post(new UmoneyNotEnoughEvent(msg));
                            } else {
                                super.onError(code, msg);
                            }
                        }
                    });
                }
            } else if (view.getId() == R.id.ll_chat) {
                // Unlike say-hi, opening a chat has no rapid-click guard, but it applies the same
                // self check.
                if (item.getUid().equals(UserCache.getLoginInfo().getUserInfo().getUid())) {
                    ToastUtil.showMessage("不可以给自己发消息哦");
                } else {
                    MessageRouter.openConversation(item.getUid(), item.getNickName());
                }
            } else if (view.getId() == R.id.ll_in_room) {
                ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                chatRoomBasicInfo.setEntrance("交友在线");
                chatRoomBasicInfo.setRoom_index(-1);
                // Unlike the item tap, this always uses the room the user is in, whose id shows
                // this button, and does not check the chat room menu.
                chatRoomService.joinRoom(String.valueOf(item.getUserInRoomId()), item.getUid(), chatRoomBasicInfo);
            }
        });
        // The page is advanced before the fetch. If that page fails, getHttpData steps the page
        // back, so the next scroll asks for the same page again.
        mSayuListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentPage++;
                getHttpData();
            }
        });
        // Every scroll step is reported to ScrollListenerManager, whatever its direction or
        // distance.
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ScrollListenerManager.getInstance().notifyScrolled();
            }
        });
        mListRv.scrollToPosition(0);
        // The loading view stays until onFinallyEnd in getHttpData calls showNormalView.
        showLoadingView();

        // After a sex change, the refresh layout is asked to refresh after 500 ms.
        observerRxBus(SetSexEvent.class, (SetSexEvent event) -> {
            handler.postDelayed(() -> {
                mRefreshLayout.autoRefresh();
            }, 500);
        });
        // Several fragments may receive the same event. Only the one whose screenId matches
        // applies the filters and reloads from page 1.
        observerRxBus(MakeFriendScreenEvent.class, (MakeFriendScreenEvent event) -> {
            if (this.screenId == event.getScreenId()) {
                setScreenData(event.getFilters());
            }
        });
        observerRxBus(TaskGetDataCompletedEvent.class, (TaskGetDataCompletedEvent event) -> {
            setTaskTip();
        });
        // Tab 0 scrolls to the top, when there are items, and refreshes, but only while the first
        // entry of ArrayCache slot 0 is 0.
        observerRxBus(TabSwitchEvent.class, (TabSwitchEvent event) -> {
            if (event.getTabIndex() == 0 && ArrayCache.getInstance().get(0)[0] == 0) {
                if (mListRv.getAdapter() != null && mListRv.getAdapter().getItemCount() > 0) {
                    mListRv.scrollToPosition(0);
                }
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Marks the first row not yet greeted with the say-hi task tip. It runs only while
     * task_first_sayhi is unset or true and the tip text is non-empty. For rows [greeted, not
     * greeted, not greeted], index becomes 1.
     */
    private void setTaskTip() {
        if(CacheStore.getInstance().getBoolean("task_first_sayhi", true) && !TextUtils.isEmpty(TaskManager.getTaskTip(TaskManager.taskIdTenth))){
            int index = -1;
            int count = mSayuListAdapter.getData().size();
            for(int i=0; i<count; i++){
                MakeFriendEntity makeFriendEntity = mSayuListAdapter.getData().get(i);
                if(!makeFriendEntity.isSayHello()){
                    index = i;
                    makeFriendEntity.setTaskTip(TaskManager.getTaskTip(TaskManager.taskIdTenth));
                    makeFriendEntity.setShowSayHiTask(true);
                    mSayuListAdapter.setData(index, makeFriendEntity);
                    break;
                }
            }
            // Copied into a final local so the delayed runnable can read it.
            final int hintIndex = index;
            Handler handler = new Handler();
            // After 5000 ms the tip is hidden at the same index and the flag is stored as false,
            // so the tip shows at most once unless the flag is reset. Exceptions in this step are
            // caught and ignored.
            handler.postDelayed(new Runnable() {
                @SuppressLint("Range")
                @Override
                public void run() {
                    try {
                        if(mSayuListAdapter != null){
                            MakeFriendEntity makeFriendEntity = mSayuListAdapter.getData().get(hintIndex);
                            makeFriendEntity.setShowSayHiTask(false);
                            mSayuListAdapter.setData(hintIndex, makeFriendEntity);
                            CacheStore.getInstance().put("task_first_sayhi", false);
                        }
                    }catch (Exception e){}
                }
            }, 5000);
        }
    }

    @Override
    public void netWorkRequest() {
        // Does the same as a pull refresh: restarts at page 1 and loads the rank photos before the
        // list.
        mCurrentPage=1;
        getTopData();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        mCurrentPage = 1;
        getTopData();
    }

    public void getHttpData() {
        // Sends the current page, so the caller must set mCurrentPage first: 1 for a refresh, or
        // the incremented value for load-more.
        BizLayer.getInstance().getSayuModule().friendList(mLableId, mFilters, mCurrentPage, PAGE_SIZE, new AresSubscriber<List<MakeFriendEntity>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failure on page 1 shows the error view in place of the list. A failure on a
                // later page rolls the page back and marks load-more as failed.
                if (mCurrentPage == 1) {
                    isNetWorking = false;
                    mSayuListAdapter.setEmptyView(getErrorView(msg));
                } else {
                    mCurrentPage--;
                    mSayuListAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onSuccess(List<MakeFriendEntity> datas) {
                // Page 1 replaces the list and shows or removes the empty view depending on
                // whether the data is empty; later pages append.
                if (mCurrentPage == 1) {
                    switch (mLableId){
                        case SayuListFragment.NEW_LABEL_ID:
                            if (datas.size() == 0) {
                                mSayuListAdapter.setEmptyView(getEmptyView());
                            } else {
                                mSayuListAdapter.removeEmptyView();
                            }
                            mSayuListAdapter.setList(datas);
                            break;
                        case SayuListFragment.DEFAULT_LABEL_ID:
                            if (datas.size() == 0) {
                                mSayuListAdapter.setEmptyView(getEmptyView());
                            } else {
                                mSayuListAdapter.removeEmptyView();
                            }
                            mSayuListAdapter.setList(datas);
                            break;
                        default:
                            if(datas.size() == 0){
                                mSayuListAdapter.setEmptyView(getEmptyView());
                            }else{
                                mSayuListAdapter.removeEmptyView();
                            }
                            mSayuListAdapter.setList(datas);
                            break;
                    }

                } else {
                    mSayuListAdapter.addData(datas);
                }
                mSayuListAdapter.getLoadMoreModule().loadMoreComplete();
                // A short page ends load-more. With PAGE_SIZE 10, a page of 7 items means no
                // further pages are requested.
                if (datas.size() < PAGE_SIZE) {
                    mSayuListAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                mRefreshLayout.finishRefresh();
                showNormalView();
            }
        });

    }

    /**
     * Only stores the filters; nothing is fetched until netWorkRequest or a refresh runs.
     */
    public void setFilters(String filters) {
        this.mFilters = filters;
        isNetWorking = false;
    }

    /**
     * Applies the new filters and reloads from page 1.
     */
    public void setScreenData(String filters) {
        setFilters(filters);
        netWorkRequest();
    }

    /**
     * getHttpData runs after the rank request whether it succeeds or fails, so a rank error never
     * blocks the list.
     */
    public void getTopData(){
        BizLayer.getInstance().getChatRoomModule().getAllRankPhotoList(new AresSubscriber<List<String>>() {
            @Override
            public void onSuccess(List<String> s) {
                // A null result skips the image step but still goes on to load the list.
                if(s!=null){
                    // Every url is stored. Images load only into the rank views that exist.
                    // With 3 views and 4 urls, the first 3 are drawn.
                    rankHeadImageUrl.clear();
                    for(int i=0;i<s.size();i++){
                        String url = s.get(i);
                        rankHeadImageUrl.add(url);
                        if(mRankIvList!=null && i < mRankIvList.size()) {
                            ImageLoadUtil.loadImageAdjusted(mActivity, url, mRankIvList.get(i));
                        }
                    }
                }
                getHttpData();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                getHttpData();
            }
        });
    }

}
