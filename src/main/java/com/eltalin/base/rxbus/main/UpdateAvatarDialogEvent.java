/*
 * Mutable bus event wrapping one UpdateAvatarDialogEntry, held by reference, with a toString that
 * shows the wrapped entry.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.UpdateAvatarDialogEntry;

public class UpdateAvatarDialogEvent extends BaseBusEvent {

    private UpdateAvatarDialogEntry updateAvatarDialogEntry;

    public UpdateAvatarDialogEvent(UpdateAvatarDialogEntry updateAvatarDialogEntry) {
        this.updateAvatarDialogEntry = updateAvatarDialogEntry;
    }

    public UpdateAvatarDialogEntry getUpdateAvatarDialogEntry() {
        return updateAvatarDialogEntry;
    }

    public void setUpdateAvatarDialogEntry(UpdateAvatarDialogEntry updateAvatarDialogEntry) {
        this.updateAvatarDialogEntry = updateAvatarDialogEntry;
    }

    /**
     * Builds text such as UpdateAvatarDialogEvent{updateAvatarDialogEntry=...}. The entry part
     * comes from the entry's own toString, or is the word null when no entry is held.
     */
    @Override
    public String toString() {
        return "UpdateAvatarDialogEvent{" +
                "updateAvatarDialogEntry=" + updateAvatarDialogEntry +
                '}';
    }
}
