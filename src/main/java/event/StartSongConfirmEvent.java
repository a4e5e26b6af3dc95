package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Posted when the user confirms taking over the KTV song (StartSongTipDialog in SongPlayer). No payload.
 */
public class StartSongConfirmEvent extends BaseBusEvent {
}
