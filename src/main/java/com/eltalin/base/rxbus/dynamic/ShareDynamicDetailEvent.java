/*
 * Event whose public fields are assigned directly; the constructor sets only type.
 */
package com.eltalin.base.rxbus.dynamic;

import com.eltalin.base.eventbus.base.BaseBusEvent;

// 分享动态详情
public class ShareDynamicDetailEvent extends BaseBusEvent {
    public int type;
    public String dynamicId;
    public boolean isTop;
    public String uid;

    /**
     * dynamicId and uid start null, isTop false.
     */
    public ShareDynamicDetailEvent(int type){
        this.type = type;
    }
}
