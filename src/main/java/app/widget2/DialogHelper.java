/*
 * Opens the dynamic-feed dialogs for delete, comment and share actions through one shared
 * instance. Each show method returns at once when ClickUtils reports a double click. Otherwise it
 * packs its arguments into a Bundle and hands the dialog class to BaseDialogFragment.showDialog.
 * The wrapper methods fill in a fixed value and delegate to the general one.
 */
package app.widget2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.util.ClickUtils;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.dynamic.DynamicDetailBean;
import com.eltalin.moduledynamic.widget.DeleteCommentDialog;
import com.eltalin.moduledynamic.widget.DeleteDialog;
import com.eltalin.moduledynamic.widget.ShareDynamicDialog;

public class DialogHelper {
    public static DialogHelper instance;

    public static DialogHelper getInstance(){
        if (instance == null){
            synchronized (DialogHelper.class){
                if (instance == null){
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    public void showDeleteDialog(FragmentActivity fragmentActivity, String replyId){
        if (ClickUtils.isDoubleClick()){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("replyId", replyId);
        BaseDialogFragment.showDialog(fragmentActivity, DeleteDialog.class,bundle);
    }

    /**
     * Always passes isDelete as false to showCommentDialog.
     */
    public void showDeleteCommentDialog(FragmentActivity fragmentActivity, String replyId,int comment_use,int dynamic_use){
        showCommentDialog(fragmentActivity, false, replyId,comment_use,dynamic_use);
    }
    /**
     * comment_use and dynamic_use are stored under the keys comment_user_id and entity_user_id,
     * not under their parameter names.
     */
    public void showCommentDialog(FragmentActivity fragmentActivity, boolean isDelete,
                                  String replyId,int comment_use,int dynamic_use){
        if (ClickUtils.isDoubleClick()){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDelete", isDelete);
        bundle.putString("replyId", replyId);
        bundle.putInt("comment_user_id", comment_use);
        bundle.putInt("entity_user_id", dynamic_use);
        BaseDialogFragment.showDialog(fragmentActivity, DeleteCommentDialog.class,bundle);
    }
    public void setDeleteMode(boolean delete) {
    }

    /**
     * Uses type 0 for come_in_type.
     */
    public void showShareDialog(FragmentActivity fragmentActivity, DynamicDetailBean dataMap, boolean isHoster){
        showShareDialogWithType(fragmentActivity, dataMap, isHoster, 0);
    }



    public void showShareDialogWithType(FragmentActivity fragmentActivity, DynamicDetailBean dataMap, boolean isHoster,int type){
        if (ClickUtils.isDoubleClick()){
            return;
        }
        Bundle bundle = new Bundle();
        // The bean is stored as a Serializable under the key shartData.
        bundle.putSerializable("shartData", dataMap);
        bundle.putBoolean("isHoster", isHoster);
        bundle.putInt("come_in_type", type);
        BaseDialogFragment.showDialog(fragmentActivity, ShareDynamicDialog.class,bundle);
    }
}
