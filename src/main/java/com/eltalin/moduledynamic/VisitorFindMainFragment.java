/*
 * Shows a read-only dynamic feed for visitors, filled from the bundled asset dynamiclist.json
 * instead of from the network. Tapping any item posts ShowLoginTipsDialogEvent on RxBus rather
 * than opening that item.
 */
package com.eltalin.moduledynamic;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.ShowLoginTipsDialogEvent;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;

import java.util.List;

import app.util.AssetUtils;
import app.util.JsonUtils;

import dynamic.adapter.DynamicListAdapter;

@Route(path = "/dinamic/VisitorFindMainFragment")
public class VisitorFindMainFragment extends BaseLazyFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visitor_find_main;
    }

    /**
     * Nothing is fetched here; all content comes from the asset read in installViews.
     */
    @Override
    public void netWorkRequest() {

    }

    @Override
    public void installViews() {
        RecyclerView contentRv = (RecyclerView) findViewById(R.id.rv_content_list);
        DynamicListAdapter adapter = new DynamicListAdapter(getActivity(),-1);
        contentRv.setAdapter(adapter);
        String tempJson = AssetUtils.readAssetFile(getActivity(), "dynamiclist.json");
        // The asset text is parsed as a JSON array of DynamicListEntity and handed to the adapter
        // as the whole list.
        List<DynamicListEntity> mDynamicListEntities = JsonUtils.fromJsonArray(tempJson,DynamicListEntity.class);
        adapter.setList(mDynamicListEntities);
        // Every item click is handled the same way, whatever its position.
        adapter.setOnItemClickListener((adapter1, itemView, position) -> RxBus.getDefault().post(new ShowLoginTipsDialogEvent()));
    }
}
