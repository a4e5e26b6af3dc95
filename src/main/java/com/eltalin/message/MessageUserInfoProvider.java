/*
 * Registers user, group and group-member providers with the Rong IM kit and answers user lookups
 * by batching network requests. getUserInfo returns null at once and queues the id.
 * requestUserInfo debounces, so fetchRunnable runs 500 ms after the last request, drains the queue
 * and sends chunks of at most 100 to loadUserProfiles. That method pushes each result into
 * RongYunManager.refreshUserInfo. Group lookups return null, and getGroupMembers never calls its
 * callback.
 */
package com.eltalin.message;

import android.content.Context;
import android.net.Uri;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.UserProfileList;
import com.eltalin.imageloader.ImageLoadUtil;

import app.thread.AppExecutor;
import app.chat2.MessageTypeChecker;

import io.rong.imkit.RongIM;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

public class MessageUserInfoProvider {

    /**
     * A set, so an id requested several times before the batch runs is fetched once.
     */
    public CopyOnWriteArraySet<String> pendingUserIds = new CopyOnWriteArraySet<String>();
    public Runnable fetchRunnable = new Runnable() {
        @Override
        public void run() {
            Object[] accountIds = pendingUserIds.toArray();
            // Removing exactly the snapshot keeps ids added meanwhile for the next run.
            pendingUserIds.removeAll(Arrays.asList(accountIds));
            int size = accountIds.length;
            if (size <= 0) {
                return;
            }

            int realCount = 100;
            // Example: 250 ids give ceil(2.5) = 3 chunks covering indexes 0-99, 100-199 and
            // 200-249, with the last chunk's end clamped to size.
            int count = (int) Math.ceil(size * 1.0f / realCount);
            if (count == 1) {
                loadUserProfiles(accountIds);
            } else {
                for (int i = 0; i < count; i++) {
                    int startIndex = i * realCount;
                    int fcount = realCount + startIndex;
                    if (i == count - 1) {
                        fcount = size;
                    }
                    int len = fcount - startIndex;
                    Object[] data = new Object[len];
                    System.arraycopy(accountIds, startIndex, data, 0, data.length); //一次请求不能超过100个
                    loadUserProfiles(data);
                }
            }
        }
    };

    private UserInfo getUserInfo(String accountId) {
        // These two ids are never requested; for all others the return is null until the fetched
        // profile arrives through refreshUserInfo.
        if (!accountId.equals("__group_apply__") && !accountId.equals("0")) {
            requestUserInfo(accountId);
        }
        return null;
    }

    public static Group getGroupInfo(String groupId) {
        return null;
    }

    public static GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return null;
    }

    public static void getGroupMembers(String groupId, RongMentionManager.IGroupMemberCallback callback) {
    }

    /**
     * Calls prepare, registerProviders and onInitDone in that order; prepare and onInitDone have
     * empty bodies.
     */
    public void init(Context context) {
        prepare(context);
        registerProviders(context);
        onInitDone();
    }

    public final void onInitDone() {
    }

    public final void registerProviders(Context context) {
        RongUserInfoManager.getInstance().setUserInfoProvider(new RongUserInfoManager.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return MessageUserInfoProvider.this.getUserInfo(userId);
            }
        }, true);

        RongUserInfoManager.getInstance().setGroupInfoProvider(new RongUserInfoManager.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                return MessageUserInfoProvider.getGroupInfo(groupId);
            }
        }, true);

        RongUserInfoManager.getInstance().setGroupUserInfoProvider(new RongUserInfoManager.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
                return MessageUserInfoProvider.getGroupUserInfo(groupId, userId);
            }
        }, true);
        RongIM.getInstance().setGroupMembersProvider((groupId, callback) -> getGroupMembers(groupId, callback));
    }

    public final void prepare(Context context) {
    }

    public final void loadUserProfiles(Object[] accountIds) {
        BizLayer.getInstance().getAccountModule().loadUserProfileList(accountIds, new AresSubscriber<UserProfileList>() {

            @Override
            public void onSuccess(UserProfileList response) {
                // Null or empty responses are dropped without touching cached user info.
                if (response == null || response.getList() == null || response.getList().isEmpty()) {
                    return;
                }
                for (UserProfileList.ListDTO item : response.getList()) {
                    // The per-item catch keeps one bad entry, such as an unparsable icon URL, from
                    // skipping the rest; icons are requested through buildResizedUrl with 150.
                    try {
                        RongYunManager.getInstance().refreshUserInfo(item.getUid(), item.getNickName(), Uri.parse(ImageLoadUtil.buildResizedUrl(item.getIcon(), 150)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void requestUserInfo(String accountId) {
        // Ids matched by MessageTypeChecker.isSpecialId are not queued.
        if (MessageTypeChecker.isSpecialId(accountId)) {
            return;
        }
        pendingUserIds.add(accountId);
        // Removing the pending run before reposting restarts the 500 ms timer, so a burst of
        // requests becomes one batch.
        AppExecutor.getInstance().removeCallbacks(fetchRunnable);
        AppExecutor.getInstance().postDelayed(fetchRunnable, 500L);
    }
}
