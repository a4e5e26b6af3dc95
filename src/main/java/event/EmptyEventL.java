package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * 最简单的事件 可复制出多个
 */

public class EmptyEventL extends BaseBusEvent {


}
