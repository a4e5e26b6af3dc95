/*
 * Shows an action sheet for a player in the drawing game. bindViews compares the "action_uid"
 * argument with the current user to decide whether the sit-up row or the kick row becomes visible.
 * onClick forwards taps on the look-info, sit-up and kick rows to an ActionListener supplied by
 * the caller, while the cancel row only closes the sheet. The listener is read only at click time,
 * so it may be set before or after the view is created.
 */
package app.room.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.room.R;

import app.base.BaseSimpleDialog;

public class GuessDrawActionDialog extends BaseSimpleDialog implements View.OnClickListener{

    public TextView lookInfoView;
    public TextView sitUpView;
    public TextView kickView;
    public TextView cancelView;
    /**
     * Null until setActionListener is called. Action taps are ignored while it is null, and none
     * of the three actions dismisses the sheet by itself.
     */
    public GuessDrawActionDialog.ActionListener actionListener;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_action_look_info) {
            if (actionListener != null) {
                actionListener.onLookInfo();
            }
        } else if (v.getId() == R.id.tv_action_sit_up) {
            if (actionListener != null) {
                actionListener.onSitUp();
            }
        } else if (v.getId() == R.id.tv_action_kick) {
            if (actionListener != null) {
                actionListener.onKick();
            }
        } else if (v.getId() == R.id.tv_action_cancel) {
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guess_draw_action, container, false);
        bindViews(view);
        return view;
    }

    public final void bindViews(View root) {
        // With no arguments, isSelf stays false and the kick row is the one shown.
        boolean isSelf = false;
        if (getArguments() != null) {
            String actionUid = getArguments().getString("action_uid");
            // The current user's id is the receiver of equals, so a missing "action_uid" simply
            // compares as not equal.
            isSelf = UserCache.getAccid().equals(actionUid);
        }

        lookInfoView = (TextView) root.findViewById(R.id.tv_action_look_info);
        lookInfoView.setOnClickListener(this);

        sitUpView = (TextView) root.findViewById(R.id.tv_action_sit_up);
        sitUpView.setOnClickListener(this);
        kickView = (TextView) root.findViewById(R.id.tv_action_kick);
        kickView.setOnClickListener(this);
        cancelView = (TextView) root.findViewById(R.id.tv_action_cancel);
        cancelView.setOnClickListener(this);

        // This only makes one row visible and changes no other visibility: the current user gets
        // the sit-up row, and anyone else gets the kick row.
        if (isSelf) {
            sitUpView.setVisibility(View.VISIBLE);
        } else {
            kickView.setVisibility(View.VISIBLE);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onLookInfo();
        void onSitUp();
        void onKick();
    }
}
