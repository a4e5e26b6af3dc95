/*
 * Passes each successfully fetched headline to the HeadLineView given at construction, which
 * rebinds it.
 */
package com.eltalin.room.widget;

import com.eltalin.base.model.message.HeadlineBean;
import com.eltalin.base.network.AresSubscriber;

public class HeadlineSubscriber  extends AresSubscriber<HeadlineBean> {
    private HeadLineView headLineView;
    public HeadlineSubscriber(HeadLineView headLineView) {
        this.headLineView = headLineView;
    }
    @Override
    public void onSuccess(HeadlineBean headlineBean) {
        headLineView.bindHeadline(headlineBean);
    }
}
