/*
 * Reply handler for setPriceByType: on success it toasts, starts the refresh animation and reloads
 * the skill list through the listener's activity.
 */
package com.eltalin.mine.skill;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.HttpResponse;

public class SetPriceCallback extends AresSubscriber<HttpResponse> {
    public final PriceClickListener listener;

    public SetPriceCallback(PriceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        ToastUtil.showMessage("资费设置成功");
        SkillOpenActivity.getRefreshLayout(listener.activity).autoRefresh();
        SkillOpenActivity.reloadData(listener.activity);
    }
}
