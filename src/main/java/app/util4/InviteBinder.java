/*
 * Sends the stored referrer id to the server so it can bind the new user to whoever shared the
 * invite. The id comes from the two temporary fields in UserCache, and they are cleared when the
 * request's onFinallyEnd callback runs.
 */
package app.util4;

import android.text.TextUtils;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.InvitedUserRequest;

public class InviteBinder {

    /**
     * 绑定被邀请人和分享人之间的关系
     */
    public static void bindInvitedUser() {

        // Returns early only when both are empty; a single non-empty value is enough to send.
        if (TextUtils.isEmpty(UserCache.tempKey) && TextUtils.isEmpty(UserCache.tempValue)) {
            return;
        }

        InvitedUserRequest mReq = new InvitedUserRequest();
        // tempValue wins when set. For example, tempKey "a" with tempValue empty sends "a";
        // tempKey "a" with tempValue "b" sends "b".
        if (TextUtils.isEmpty(UserCache.tempValue)) {
            mReq.setRecUid(UserCache.tempKey);
        } else {
            mReq.setRecUid(UserCache.tempValue);
        }

        BizLayer.getInstance().getAccountModule().bindInvitedUsers(mReq, new AresSubscriber() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Once cleared, a later call returns early rather than sending the same referrer
                // again.
                UserCache.tempValue = null;
                UserCache.tempKey = null;
            }
        });
    }
}
