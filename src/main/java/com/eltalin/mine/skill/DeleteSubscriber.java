package com.eltalin.mine.skill;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

/**
 * On success, removes the item the listener deleted instead of reloading the list.
 */
public class DeleteSubscriber extends AresSubscriber {
    public final DeleteConfirmListener listener;

    public DeleteSubscriber(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        listener.activity.adapter.getData().remove(listener.msg);
        listener.activity.adapter.notifyDataSetChanged();
        ToastUtil.showMessage("删除成功");
    }
}
