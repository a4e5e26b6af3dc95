/*
 * Confirm-dialog callback for SearchUserDialog. Cancel does nothing; submit sends a magicChanges
 * request for the chosen user with the dialog's roomId and userId, and passes the result to
 * MagicChangeSubscriber.
 */
package app.room.dialog;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.SearchUser;

import app.dialog5.CommonConfirmDialog;

public class MagicChangeListener implements CommonConfirmDialog.ChoiceListener {

    public final SearchUserDialog dialog;
    public final SearchUser user;

    public MagicChangeListener(SearchUserDialog dialog, SearchUser user) {
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void selectCancel() {
    }

    @Override
    public void selectSubmit() {
        BizLayer.getInstance().getChatRoomModule().magicChanges(
                user.getUid(), 2, dialog.roomId, dialog.userId, 1, new MagicChangeSubscriber(this));
    }

}
