/*
 * Mutable bus event wrapping one ShowMesssageAlertModel, which comes in through the only
 * constructor. The model is stored by reference, so later changes to that model object are seen by
 * anyone reading it from the event.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.message.ShowMesssageAlertModel;

public class MessageCustomDailogEvent extends BaseBusEvent {

    private ShowMesssageAlertModel showMesssageAlertModel;


    public ShowMesssageAlertModel getShowMesssageAlertModel() {
        return showMesssageAlertModel;
    }

    public void setShowMesssageAlertModel(
            ShowMesssageAlertModel showMesssageAlertModel) {
        this.showMesssageAlertModel = showMesssageAlertModel;
    }

    public MessageCustomDailogEvent(
            ShowMesssageAlertModel showMesssageAlertModel) {

        this.showMesssageAlertModel = showMesssageAlertModel;
    }


}
