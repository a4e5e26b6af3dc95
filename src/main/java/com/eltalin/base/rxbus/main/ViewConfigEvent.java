/*
 * Bus event that adds no fields or methods to BaseBusEvent.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class ViewConfigEvent extends BaseBusEvent {
}
