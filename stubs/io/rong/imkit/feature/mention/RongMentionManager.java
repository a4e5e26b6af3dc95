// Stand-in for RongCloud IM kit's @-mention helper: written from the app's calls.
package io.rong.imkit.feature.mention;

import java.util.List;

import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    /** Where the app hands the members of a group for the @ picker. */
    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    /** Asked for the members of a group. */
    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IGroupMembersProvider groupMembersProvider;

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        this.groupMembersProvider = provider;
    }

    public IGroupMembersProvider getGroupMembersProvider() {
        return groupMembersProvider;
    }
}
