/*
 * Hosts a MessageConversationFragment under a title bar whose text comes from the title field
 * marked for ARouter injection.
 */
package com.eltalin.message.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.message.R;
import com.eltalin.message.fragment.MessageConversationFragment;

/**
 * 自己参与的会话列表
 */
@Route(path = "/message/NotReplyMessageActivity")
public class MySubConversationListActivity extends BaseActivity {

    @Autowired
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_sub_conversation_list;
    }

    @Override
    public void installViews() {
        // An empty or missing title leaves the title bar text as the base class set it.
        if (!TextUtils.isEmpty(title))
            mTitleBar.setTitle(title);
        // commitAllowingStateLoss lets the fragment commit proceed even if state was already
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new MessageConversationFragment())
                .commitAllowingStateLoss();
    }
}
