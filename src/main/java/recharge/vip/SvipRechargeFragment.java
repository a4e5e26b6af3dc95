/*
 * Shows SVIP recharge options in a three-column grid and reports the chosen option through
 * RechargeBus.selectSvip. The list comes from payMentList with argument 5. On load the first item
 * is flagged selected and published. Taps move the flag and republish. resetSelection is called by
 * RechargeDialog when a coin option is chosen, so this tab drops its highlight.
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

import app.vip.VipRechargeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SvipRechargeFragment extends BaseLazyFragment implements VipRechargeAdapter.OnRechargeClickListener {

    /**
     * Index of the item whose select flag is set, starting at 0 to match the first item
     * preselected on load.
     */
    public int                 selectedIndex = 0;
    public RecyclerView        recyclerView;
    public VipRechargeAdapter  adapter;
    public List<VipRechargeEntity> entities;

    public static SvipRechargeFragment newInstance() {
        return new SvipRechargeFragment();
    }

    /**
     * Clears the flag on the current item and redraws. The null and size check covers calls before
     * installViews or before the list arrives.
     */
    public void resetSelection() {
        if (entities != null && entities.size() > 0) {
            entities.get(selectedIndex).setSelect(false);
            adapter.initData(entities);
            selectedIndex = 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recharge_svip;
    }

    @Override
    public void installViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recharge_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new EvenGridSpacingDecoration(3, DisplayUtils.dipToPx(12F), true));
        entities = new ArrayList<>();
        adapter = new VipRechargeAdapter(mActivity, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void netWorkRequest() {
        BizLayer.getInstance().getMineModule().payMentList(5, new AresSubscriber<List<VipRechargeEntity>>() {
            @Override
            public void onSuccess(List<VipRechargeEntity> t) {
                entities = t;
                if (entities != null && entities.size() > 0) {
                    entities.get(0).setSelect(true);
                    RechargeBus.getInstance().selectSvip(entities.get(0));
                }
                adapter.initData(entities);
            }
        });
    }


    @Override
    public void onRechargeClick(int position, VipRechargeEntity entity) {
        // Same single-flag update as the coin tab; e.g. tapping 2 after 0 unsets 0, sets 2 and
        // stores 2. Here the selection is published only when the list is non-empty.
        if (entities.size() > 0) {
            entities.get(selectedIndex).setSelect(false);
            entities.get(position).setSelect(true);
            adapter.initData(entities);
            selectedIndex = position;
            RechargeBus.getInstance().selectSvip(entity);
        }
    }
}
