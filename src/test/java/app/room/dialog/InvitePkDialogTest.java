package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/**
 * A host opens the PK dialog in its room, chooses the 15-minute PK, switches to the invite tab,
 * finds the other room's host (who takes PK invites) and invites them. Opened again, the dialog has
 * kept the chosen length and the other host's row reads "邀请中".
 */
@RunWith(RobolectricTestRunner.class)
public class InvitePkDialogTest {

    @Test
    public void hostChoosesPkLengthAndInvitesAnotherRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();

        // the other host takes PK invites (the switch of their own PK dialog)
        UserLoginInfo other = AppHost.signIn("13800000192");
        UserCache.saveLoginInfo(other);
        String otherRoom = AppHost.createRoom("Rival lounge", "1").getRoomId();
        BizLayer.getInstance().getChatRoomModule().setOpenStatus(otherRoom, 1, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();

        UserCache.saveLoginInfo(AppHost.signIn("13800000191"));
        String roomId = AppHost.createRoom("PK lounge", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        InvitePkDialog dialog = open(room, roomId);
        RadioButton fifteen = (RadioButton) AppHost.find(room, "rb_three");
        assertEquals("15分钟", fifteen.getText().toString());
        fifteen.performClick();
        AppHost.settle();
        AppHost.find(room, "ll_title_invitation").performClick();
        View row = row(room, other.getUserInfo().getUserName());
        assertNotNull(AppHost.describe(room), row);
        TextView invite = row.findViewById(id(room, "btn_pk"));
        assertEquals("邀请PK", invite.getText().toString());
        invite.performClick();
        AppHost.settle();
        assertTrue("the dialog closes once the invite is sent", dialog.getDialog() == null || !dialog.getDialog().isShowing());

        open(room, roomId);
        assertTrue("the chosen length was kept", ((RadioButton) AppHost.find(room, "rb_three")).isChecked());
        AppHost.find(room, "ll_title_invitation").performClick();
        row = row(room, other.getUserInfo().getUserName());
        assertEquals("邀请中", ((TextView) row.findViewById(id(room, "btn_pk"))).getText().toString());
    }

    /** The PK dialog, opened as the room's host-seat PK button opens it. */
    private static InvitePkDialog open(Activity room, String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean("isChatRoom", true);
        InvitePkDialog dialog = (InvitePkDialog) BaseDialogFragment.showDialog((androidx.fragment.app.FragmentActivity) room, InvitePkDialog.class, bundle);
        AppHost.settle();
        return dialog;
    }

    /** The invite list's row showing the given name, after a layout pass. */
    private static View row(Activity room, String name) {
        RecyclerView list = (RecyclerView) AppHost.find(room, "rv_invite");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
