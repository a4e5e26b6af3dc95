/*
 * Base for greeting message lists, where each subclass binds its own content and then calls
 * bindStatus and bindDeleteButton for shared behaviour. Status 0 shows the tv_state label and
 * disables sending, while status 1 hides it and enables sending. In edit mode approved messages
 * show a shaking delete button, and its tap sends a delete edit request that DeleteSubscriber
 * finishes by removing the item.
 */
package app.greet;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;

public abstract class GreetMsgAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    //是否是编辑模式
    public boolean editMode;

    public GreetMsgAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Any status other than 0 or 1 leaves the state label and send button as the recycled view
     * last had them.
     */
    public void bindStatus(@NonNull BaseViewHolder holder, CustomizeGreetMsg item, TextView tvSend){
        //  审核状态 0:未审核 1:已通过
        if(item.getStatus() == 0){
            holder.setGone(R.id.tv_state,false);
            tvSend.setEnabled(false);
        }else if(item.getStatus() == 1){
            holder.setGone(R.id.tv_state,true);
            tvSend.setEnabled(true);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinding all rows makes each delete button appear or disappear to match the new mode.
        notifyDataSetChanged();
    }

    public void bindDeleteButton(View button, CustomizeGreetMsg item) {
        if (editMode && item.getStatus() == 1) {
            button.setVisibility(View.VISIBLE);
            button.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bell_shake));
        } else {
            button.setVisibility(View.GONE);
            button.clearAnimation();
        }
        // The listener is set even while the button is hidden, so it always points at the item
        // bound now.
        button.setOnClickListener(v -> deleteMsg(item,v));
    }

    private void deleteMsg(CustomizeGreetMsg item, View v) {
        // The request carries only the id, with isDel 1 and type 3, not the full message.
        CustomizeGreetMsg unqualified = new CustomizeGreetMsg();
        unqualified.setIsDel(1);
        unqualified.setType(3);
        unqualified.setId(item.getId());
        BizLayer.getInstance().getMineModule().editCustomizeGreetMsg(unqualified, new DeleteSubscriber(this,item));
    }
}
