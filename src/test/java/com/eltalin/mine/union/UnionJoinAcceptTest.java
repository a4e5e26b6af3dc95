package com.eltalin.mine.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.route.MessageRouter;
import app.route.MineNavigator;
import host.AppHost;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import union.AllUnionFragment;
import union.MineUnionFragment;

/**
 * The union owner's side of a join: another user applies from the all-unions list, the owner gets
 * the join card in a chat with the applicant, accepts it there (the card then shows the outcome and
 * no buttons), and my union then lists the member.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionJoinAcceptTest {

    @Test
    public void ownerAcceptsJoinCardAndSeesTheMember() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo joiner = AppHost.signIn("13800000091");
        String joinerName = joiner.getUserInfo().getUserName();
        UserLoginInfo owner = AppHost.signIn("13800000092");
        // The owner's device: signed in, its IM connected as the main screen asks after sign-in.
        UserCache.saveLoginInfo(owner);
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        JSONObject create = new JSONObject();
        create.put("action_type", 1);
        create.put("type_id", 1);
        create.put("label", "Card Union");
        create.put("notice", "owners decide");
        create.put("logo", AppHost.backend().url() + "media/u.png");
        BizLayer.getInstance().getUnionModule().createUnion(create, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();

        // The applicant taps join on the union's row of all unions and confirms.
        UserCache.saveLoginInfo(joiner);
        Activity unions = openMineUnion(app);
        RecyclerView all = fragment(unions, AllUnionFragment.class).recyclerView;
        row(all, "Card Union").findViewById(com.eltalin.mine.R.id.tv_action).performClick();
        AppHost.settle();
        AppHost.find(unions, "submint_tv").performClick();
        AppHost.settle();
        unions.finish();

        // The owner: the join card in the chat with the applicant, accepted.
        UserCache.saveLoginInfo(owner);
        Shadows.shadowOf(app).clearNextStartedActivities();
        MessageRouter.openConversation(joiner.getUserInfo().getAccid(), joinerName);
        Activity chat = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        RecyclerView list = (RecyclerView) AppHost.find(chat, "rc_message_list");
        RecyclerView.Adapter<ViewHolder> adapter = (BaseAdapter<?>) list.getAdapter();
        // the applicant's header card, then the join card
        assertEquals(2, adapter.getItemCount());
        ViewHolder card = (ViewHolder) list.findViewHolderForAdapterPosition(1);
        assertTrue(AppHost.texts(card.itemView).toString(), AppHost.texts(card.itemView).contains(joinerName + "申请加入公会"));
        TextView agree = card.itemView.findViewById(com.eltalin.message.R.id.tv_agree);
        // the first tap closes the chat's once-only guide (over the whole screen), the second is on 同意
        AppHost.tap(agree);
        AppHost.tap(agree);
        AppHost.settle();
        // the handled card: its outcome, and neither button to answer again
        List<String> handled = AppHost.texts(card.itemView);
        assertTrue(handled.toString(), handled.contains("已同意") && !handled.contains(agree.getText().toString()) && !handled.contains("拒绝"));
        chat.finish();

        Activity mine = openMineUnion(app);
        String shown = AppHost.describe(mine);
        assertTrue(shown, shown.contains("公会成员(2)"));
        // the member list, given room for all its rows
        RecyclerView members = fragment(mine, MineUnionFragment.class).getView().findViewById(com.eltalin.mine.R.id.recyclerView);
        members.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(8000, android.view.View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 8000);
        assertTrue(shown, AppHost.texts(members).contains(joinerName));
    }

    private static Activity openMineUnion(Application app) throws Exception {
        Shadows.shadowOf(app).clearNextStartedActivities();
        MineNavigator.openMineUnion();
        Activity unions = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AppHost.settle();
        return unions;
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static android.view.View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppHost.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row of " + text);
    }
}
