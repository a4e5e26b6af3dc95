/*
 * Shows coin recharge options in a two-column grid and reports the chosen option through
 * RechargeBus.selectCoin. The list comes from payMentList with argument 0. On load the first item
 * is flagged selected and published. Taps move the flag and republish. resetSelection is called by
 * RechargeDialog when an SVIP option is chosen, so this tab drops its highlight.
 */
package recharge.vip;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.vip.VipRechargeEntity;

import app.util.DisplayUtils;

import app.decoration.EvenGridSpacingDecoration;

import t8.RechargeBus;

import app.vip.UnitRechargeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoinRechargeFragment extends BaseLazyFragment implements UnitRechargeAdapter.OnUnitClickListener {

    /**
     * Index of the item whose select flag is set. It starts at 0 to match the first item
     * preselected on load.
     */
    public int                 selectedIndex = 0;
    public RecyclerView        recyclerView;
    public UnitRechargeAdapter adapter;
    public List<VipRechargeEntity> entities;

    public static CoinRechargeFragment newInstance() {
        return new CoinRechargeFragment();
    }

    /**
     * Clears the flag on the currently selected item and redraws. The null and size check also
     * covers calls made before the list has loaded.
     */
    public void resetSelection(){
        if (entities != null && entities.size() > 0) {
            entities.get(selectedIndex).setSelect(false);
            adapter.initData(entities);
            selectedIndex = 0;
        }
    }


    @Override
    public void onUnitClick(int position,VipRechargeEntity entity) {
        // Clears the old index before marking the new one, so only one item carries the flag; e.g.
        // tapping 3 after 0 unsets 0, sets 3 and stores 3. The selection is published even when
        // the list is empty.
        if (entities.size() > 0) {
            entities.get(selectedIndex).setSelect(false);
            entities.get(position).setSelect(true);
            adapter.initData(entities);
            selectedIndex = position;
        }
        RechargeBus.getInstance().selectCoin(entity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge_u;
    }

    @Override
    public void installViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recharge_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new EvenGridSpacingDecoration(2, DisplayUtils.dipToPx(12F), true));
        entities = new ArrayList<>();
        adapter = new UnitRechargeAdapter(mActivity, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void netWorkRequest() {
        BizLayer.getInstance().getMineModule().payMentList(0, new AresSubscriber<List<VipRechargeEntity>>() {
            @Override
            public void onSuccess(List<VipRechargeEntity> t) {
                entities = t;
                if (entities != null && entities.size() > 0) {
                    entities.get(0).setSelect(true);
                    RechargeBus.getInstance().selectCoin(entities.get(0));
                }
                adapter.initData(entities);
            }
        });
    }
}
