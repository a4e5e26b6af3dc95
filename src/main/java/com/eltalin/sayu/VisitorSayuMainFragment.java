/*
 * Visitor-mode home list that fills its adapter from a bundled asset JSON instead of the network.
 * A tap on the ll_1 view or on any list item posts a login-tips event on RxBus.
 */
package com.eltalin.sayu;

import androidx.recyclerview.widget.RecyclerView;

import app.home.SayuHomeAdapter;
import app.util.AssetUtils;
import app.util.JsonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.ShowLoginTipsDialogEvent;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;

import java.util.List;

/**
 * 游客模式：展示本地缓存数据，点击时提示登录
 */
@Route(path = "/sayu/VisitorSayuMainFragment")
public class VisitorSayuMainFragment extends BaseLazyFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visitor_sayu_main;
    }

    @Override
    public void installViews() {
        RecyclerView rvContentList = (RecyclerView) findViewById(R.id.rv_content_list);
        SayuHomeAdapter sayuHomeAdapter = new SayuHomeAdapter();
        rvContentList.setAdapter(sayuHomeAdapter);
        // Reads cachedata.json from assets synchronously and maps each array element to a
        // MakeFriendEntity.
        List<MakeFriendEntity> listmodel = JsonUtils.fromJsonArray(AssetUtils.readAssetFile(getActivity(), "cachedata.json"), MakeFriendEntity.class);
        sayuHomeAdapter.setList(listmodel);

        findViewById(R.id.ll_1).setOnClickListener(view -> {
            RxBus.getDefault().post(new ShowLoginTipsDialogEvent());
        });

        sayuHomeAdapter.setOnItemClickListener((adapter, view, position) ->
                RxBus.getDefault().post(new ShowLoginTipsDialogEvent()));
    }

    /**
     * Left empty, so visitor mode never fetches anything and shows only the asset list.
     */
    @Override
    public void netWorkRequest() {

    }
}
