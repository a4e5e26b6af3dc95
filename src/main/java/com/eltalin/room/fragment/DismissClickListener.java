/*
 * Dialog click handler that closes the SystemAlertDialog passed to onClick and does nothing else
 * when the button is pressed.
 */
package com.eltalin.room.fragment;

import alert.SystemAlertDialog;

class DismissClickListener implements SystemAlertDialog.ClickListener {
    DismissClickListener(ChatRoomBaseFragment2 fragment) {
        this.fragment = fragment;
    }
    private final ChatRoomBaseFragment2 fragment;
    @Override
    public void onClick(SystemAlertDialog dialog) {
        dialog.dismiss();
    }
}
