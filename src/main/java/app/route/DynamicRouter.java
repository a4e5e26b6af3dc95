/*
 * Opens dynamic-feed screens and returns feed fragments through ARouter, all under the dinamic
 * route group. Fragment getters put their arguments into a Bundle and hand it to the postcard with
 * with(bundle), so the created fragment receives them as arguments. Activity openers attach extras
 * one by one. Several methods share DynamicPublishActivity or DynamicListFragment and differ only
 * in the extras they send.
 */
package app.route;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicRouter {
    public static Fragment getDynamicListFragment(String userId) {
        // A fresh Bundle is built on each call; with(bundle) replaces the postcard's own extras
        // with it.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        return (Fragment) ARouter.getInstance().build("/dinamic/DynamicListFragment").with(bundle).navigation();
    }

    public static Fragment getDynamicListFragmentWithSource(String userId, int source) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        // Adds source alongside userId; otherwise identical to getDynamicListFragment.
        bundle.putInt("source", source);
        return (Fragment) ARouter.getInstance().build("/dinamic/DynamicListFragment").with(bundle).navigation();
    }

    public static void openDynamicNotifications() {
        ARouter.getInstance().build("/dinamic/DynamicNotificationListActivity").navigation();
    }

    public static void openDynamicPublish() {
        ARouter.getInstance().build("/dinamic/DynamicPublishActivity").navigation();
    }

    public static void openDynamicPublishTopic(String topicId, String topicName) {
        // Uses the same publish route as openDynamicPublish and openDynamicPublishLongClick, each
        // sending a different set of extras.
        ARouter.getInstance().build("/dinamic/DynamicPublishActivity").withString("topicId", topicId).withString("topicName", topicName).navigation();
    }

    public static void openDynamicPublishLongClick(boolean longClick) {
        ARouter.getInstance().build("/dinamic/DynamicPublishActivity").withBoolean("longClick", longClick).navigation();
    }

    public static Fragment getVisitorFindMainFragment() {
        // Takes no arguments, so the visitor fragment is created with empty extras.
        return (Fragment) ARouter.getInstance().build("/dinamic/VisitorFindMainFragment").navigation();
    }

    public static void openAllComments(String dynamicId, String replyId) {
        ARouter.getInstance().build("/dinamic/AllCommentListActivity").withString("mDynamicId", dynamicId).withString("mReplyId", replyId).navigation();
    }

    public static void openDynamicDetail(String dynamicId, boolean clickChild, boolean showKeyboard) {
        // Dynamic ids travel under mDynamicId for the detail, all-comments and liked-people pages
        // alike.
        ARouter.getInstance().build("/dinamic/DynamicDetailActivity").withString("mDynamicId", dynamicId).withBoolean("isClickChild", clickChild).withBoolean("isShowKeyboard", showKeyboard).navigation();
    }

    public static void openDynamicLikedPeople(String dynamicId) {
        ARouter.getInstance().build("/dinamic/DynamicLikedPeopleListActivity").withString("mDynamicId", dynamicId).navigation();
    }

    public static void openTopicDetail(String topicId) {
        ARouter.getInstance().build("/dinamic/TopicDetailActivity").withString("topicId", topicId).navigation();
    }
}
