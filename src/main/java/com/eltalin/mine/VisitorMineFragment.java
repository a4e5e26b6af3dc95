/*
 * Shows the visitor version of the mine screen: it loads no data, and its login button only posts
 * a ShowLoginTipsDialogEvent on RxBus, leaving whichever subscriber listens to show the dialog.
 */
package com.eltalin.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.ShowLoginTipsDialogEvent;
import com.eltalin.base.eventbus.base.RxBus;

/**
 * @Desc 访客登录界面
 *
 */
@Route(path = "/mine/VisitorMineFragment")
public class VisitorMineFragment extends BaseLazyFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visitor_mine;
    }

    @Override
    public void installViews() {
        findViewById(R.id.tv_login).setOnClickListener(v -> RxBus.getDefault().post(new ShowLoginTipsDialogEvent()));
    }

    @Override
    public void netWorkRequest() {

    }
}
