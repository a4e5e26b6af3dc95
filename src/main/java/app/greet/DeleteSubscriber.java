/*
 * Handles the server reply to a greeting delete request: on success it shows a toast, removes the
 * deleted message from the adapter's list and refreshes the whole list.
 */
package app.greet;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.base.network.entity.mine.skill.UnqualifiedList;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

/**
 * 编辑模式，删除订阅者
 */
public class DeleteSubscriber extends AresSubscriber<UnqualifiedList> {

    private final GreetMsgAdapter adapter;
    private final CustomizeGreetMsg msg;

    public DeleteSubscriber(GreetMsgAdapter adapter, CustomizeGreetMsg msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onSuccess(UnqualifiedList unqualifiedList) {
        ToastUtil.showMessage("删除成功");
        // remove(Object) drops the first element equal to msg; if none matches, nothing is
        // removed, but the list is still refreshed.
        adapter.getData().remove(msg);
        adapter.notifyDataSetChanged();
    }
}
