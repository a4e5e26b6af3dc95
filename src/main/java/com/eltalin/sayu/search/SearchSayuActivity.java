/*
 * A search screen that looks up a user by typed keyword and also lets the user pick filter options
 * to send back to the screen that opened it. The route value from chooses the filter set: 40 uses
 * sayuDynamicScreens and any other value uses makeFriendScreens. Each set is cached on
 * ConfigManager and, on first use, fetched from the server with default selections applied.
 * Picking an option keeps one selection per group. Submitting joins the selected ids into a comma
 * list, posts it on RxBus as the event matching from, and closes the screen. A keyword search
 * opens the detail page of the first user returned.
 */
package com.eltalin.sayu.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.ScreenEntity;
import com.eltalin.base.network.entity.sayu.ScreenItemEntity;
import com.eltalin.base.network.entity.sayu.ScreenObjectEntity;
import com.eltalin.base.network.entity.sayu.SearchUser;
import com.eltalin.base.rxbus.sayu.MakeFriendScreenEvent;
import com.eltalin.base.rxbus.sayu.SayuDynamicEvent;
import com.eltalin.base.widget.tui.TUIEditText;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.sayu.R;

import app.config.ConfigManager;
import app.route.UserNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import screen.ScreenAdapter2;

@Route(path = "/search/SearchSayuActivity")
public class SearchSayuActivity extends BaseActivity {

    public TUIEditText etInput;
    public TextView cancelView;
    public List<ScreenEntity> screenList = new ArrayList<>();
    public ScreenAdapter2 adapter;

    /**
     * Route parameter read through ARouter's Autowired. The value 40 switches both the filter
     * source in initData and the event posted on submit.
     */
    @Autowired
    int from;

    /**
     * Handles only the keyboard search action. It returns true to consume the action when a
     * non-empty trimmed word was searched; otherwise the editor keeps its default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String word = etInput.getText().toString().trim();
            if (!TextUtils.isEmpty(word)) {
                searchUser(word);
                return true;
            }
        }
        return false;
    }

    /**
     * Makes each group single-select: every item in the group at position is cleared before the
     * item at mainItem is set, then the whole list is resent to the adapter.
     */
    private void onItemSelected(int position, int mainItem, ScreenItemEntity entity) {
        ScreenEntity parent = screenList.get(position);
        List<ScreenItemEntity> itemList = parent.getItemList();
        for (ScreenItemEntity item : itemList) {
            item.setSelect(false);
        }
        ScreenItemEntity item = itemList.get(mainItem);
        item.setSelect(true);
        adapter.setList(screenList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_sayu;
    }

    @Override
    public void installViews() {
        etInput = findViewById(R.id.et_id);
        cancelView = findViewById(R.id.tv_cancel);
        RecyclerView rv = findViewById(com.eltalin.base.R.id.list_rv);
        cancelView.setOnClickListener(this);
        findViewById(com.eltalin.base.R.id.submit_tv).setOnClickListener(this);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = etInput.getText().toString().trim();
                String text = "".equals(word) ? "取消" : "搜索";
                cancelView.setText(text);
            }
        });
        etInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        // The adapter is created before initData, which calls setList on it straight away when the
        // filters are already cached.
        adapter = new ScreenAdapter2();
        rv.setAdapter(adapter);
        adapter.setOnItemSelectListener((position, itemIndex, entity) -> onItemSelected(position, itemIndex, entity));
        initData();

    }

    /**
     * screenList becomes the very list held by ConfigManager, so selections made on this screen
     * change the cached entities and are still in place the next time it opens.
     */
    public void initData() {
        if (from != 40) {
            screenList = ConfigManager.getInstance().makeFriendScreens;
            if (screenList.size() == 0) {
                // On an empty cache the filters are fetched with argument 4, given default
                // selections and shown, then stored back on ConfigManager so later openings skip
                // the request.
                BizLayer.getInstance().getSayuModule().getSayuListFilterArg(String.valueOf(4), new AresSubscriber<ScreenObjectEntity>() {
                    @Override
                    public void onSuccess(ScreenObjectEntity userInfos) {
                        screenList = userInfos.getFilterTypes();
                        for (ScreenEntity screenEntity : screenList) {
                            if (screenEntity.getItemList().size() > 0) {
                                // Groups of type 2 preselect the first item whose express value
                                // differs from the logged-in user's gender as a string; with
                                // gender 1, the first item whose express is not 1 is chosen. Other
                                // non-empty groups preselect their first item, and empty groups
                                // stay unselected.
                                if (screenEntity.getType() == 2) {
                                    for (ScreenItemEntity itemEntity : screenEntity.getItemList()) {
                                        if (!Objects.equals(UserCache.getLoginInfo().getUserInfo().getGender() + "", itemEntity.getExpress())) {
                                            itemEntity.setSelect(true);
                                            break;
                                        }
                                    }
                                } else {
                                    screenEntity.getItemList().get(0).setSelect(true);
                                }
                            }
                        }
                        adapter.setList(screenList);
                        ConfigManager.getInstance().makeFriendScreens = screenList;
                    }
                });
            } else {
                adapter.setList(screenList);
            }
        } else {
            screenList = ConfigManager.getInstance().sayuDynamicScreens;
            if (screenList.size() == 0) {
                // Same defaulting as the other branch, but requested with argument 3 and cached in
                // sayuDynamicScreens.
                BizLayer.getInstance().getSayuModule().getSayuListFilterArg(String.valueOf(3), new AresSubscriber<ScreenObjectEntity>() {
                    @Override
                    public void onSuccess(ScreenObjectEntity userInfos) {
                        screenList = userInfos.getFilterTypes();
                        for (ScreenEntity screenEntity : screenList) {
                            if (screenEntity.getItemList().size() > 0) {
                                if (screenEntity.getType() == 2) {
                                    for (ScreenItemEntity itemEntity : screenEntity.getItemList()) {
                                        if (!Objects.equals(UserCache.getLoginInfo().getUserInfo().getGender() + "", itemEntity.getExpress())) {
                                            itemEntity.setSelect(true);
                                            break;
                                        }
                                    }
                                } else {
                                    screenEntity.getItemList().get(0).setSelect(true);
                                }
                            }
                        }
                        adapter.setList(screenList);
                        ConfigManager.getInstance().sayuDynamicScreens = screenList;
                    }
                });
            } else {
                adapter.setList(screenList);
            }
        }


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        // The same view acts as cancel or as search depending on whether the trimmed input is
        // empty.
        if (viewId == R.id.tv_cancel) {
            String word = etInput.getText().toString().trim();
            if ("".equals(word)) {
                finish();
            } else {
                searchUser(word);
            }
        } else if (viewId == R.id.submit_tv) {
            // Collects selected ids across all groups in list order, each followed by a comma.
            StringBuilder stringBuilder = new StringBuilder();
            for (int groupIndex = 0; groupIndex < screenList.size(); groupIndex++) {
                for (ScreenItemEntity screen : screenList.get(groupIndex).getItemList()) {
                    if (screen.isSelect()) {
                        stringBuilder.append(screen.getId()).append(",");
                    }
                }
            }
            String ids = stringBuilder.toString();
            // Drops the trailing comma, so ids 3 and 7 give 3,7. With nothing selected, ids stays
            // empty and is still posted.
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                ids = stringBuilder.toString().substring(0, ids.length() - 1);
            }
            // When from is 40, a SayuDynamicEvent carrying only the ids is posted; any other value
            // posts a MakeFriendScreenEvent that also carries from.
            if (from == 40) {
                RxBus.getDefault().post(new SayuDynamicEvent(ids));
            } else {
                RxBus.getDefault().post(new MakeFriendScreenEvent(ids, from));
            }
            finish();
        }
    }


    // 打开第一个匹配用户的详情页
    public void searchUser(String word) {
        // Requests the page in mCurrentPage with up to 20 results, though only the first result is
        // used.
        BizLayer.getInstance().getAccountModule().searchUser(word, mCurrentPage, 20, new AresSubscriber<List<SearchUser>>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showMessage("搜索的用户不存在");
            }

            @Override
            public void onSuccess(List<SearchUser> searchUsers) {
                // A null or empty result shows the same not-found toast as a request error.
                if (searchUsers == null || searchUsers.isEmpty()) {
                    ToastUtil.showMessage("搜索的用户不存在");
                } else {
                    UserNavigator.openPersonalDetail(searchUsers.get(0).getUid());
                }
            }
        });

    }


}
