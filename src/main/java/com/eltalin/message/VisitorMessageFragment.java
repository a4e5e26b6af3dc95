/*
 * Shows a placeholder message page whose login button posts a ShowLoginTipsDialogEvent on RxBus
 * for another component to handle. It makes no network request.
 */
package com.eltalin.message;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.ShowLoginTipsDialogEvent;
import com.eltalin.base.eventbus.base.RxBus;

@Route(path = "/message/VisitorMessageFatherFragment")
public class VisitorMessageFragment extends BaseLazyFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visitor_message_father;
    }

    @Override
    public void installViews() {
        findViewById(R.id.tv_login).setOnClickListener(v -> RxBus.getDefault().post(new ShowLoginTipsDialogEvent()));
    }

    @Override
    public void netWorkRequest() {

    }
}
