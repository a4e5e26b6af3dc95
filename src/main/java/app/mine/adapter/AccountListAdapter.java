/*
 * Binds an account list to item_account rows for an ItemLayoutAdapter. It shows each account's
 * avatar, name and shine uid, a check mark for logged-in accounts, and a logout button whose
 * visibility depends on the account's role. Row taps and logout taps go through onSelectClick and
 * onLogoutClick to the Listener. List changes from setAccounts and removeAt, and taps from
 * onItemTapped, go to the base class's observer.
 */
package app.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.network.entity.user.AccountEntry;
import com.eltalin.base.widget.app.ShineUidView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import java.util.ArrayList;
import java.util.List;

import itemadapter.ItemLayoutAdapter;
import itemadapter.ItemViewHolder;

public class AccountListAdapter extends ItemLayoutAdapter<AccountEntry.AccountEntryInner, AccountListAdapter.ViewHolder> {

    /**
     * The adapter owns this list: it is final and is refilled in place rather than replaced.
     */
    public final List<AccountEntry.AccountEntryInner> accounts = new ArrayList<>();

    public Listener listener;

    @Override
    public View createView(Context context, int i) {
        // Inflating with a null parent drops the root's XML layout params, so full width and
        // wrap-content height are set on the next line.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_account, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return inflate;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void bindView(Context context, ViewHolder viewH, View item, int position) {
        AccountEntry.AccountEntryInner accountEntryInner = accounts.get(position);
        ImageLoadUtil.loadImageSimple(context, accountEntryInner.avatar, viewH.avatarView);
        viewH.nameView.setText(accountEntryInner.nickName);
        viewH.shineIdView.bindUid(String.valueOf(accountEntryInner.uid), accountEntryInner.shineUid,accountEntryInner.nobleShineId);
        // The plain id view is hidden whenever a shine uid is shown, either as a noble id or as a
        // positive shineUid.
        if (accountEntryInner.nobleShineId || accountEntryInner.shineUid>0) {
            viewH.idView.setVisibility(View.GONE);
        } else {
            viewH.idView.setVisibility(View.VISIBLE);
        }
        // The main account never shows logout. Other accounts show it only while some main account
        // is logged in, as found by hasMainLoggedIn.
        if (accountEntryInner.mainAccount) {
            viewH.logoutView.setVisibility(View.GONE);
            viewH.logoutView.setVisibility(View.GONE);
        } else {
            if (hasMainLoggedIn()) {
                viewH.logoutView.setVisibility(View.VISIBLE);
            } else {
                viewH.logoutView.setVisibility(View.GONE);
            }
        }
        if (accountEntryInner.loginStatus) {
            viewH.checkView.setVisibility(View.VISIBLE);
        } else {
            viewH.checkView.setVisibility(View.GONE);
        }
        // The handlers capture the position bound here, so the rows must be rebound after the list
        // changes for a tap to reach the right entry.
        viewH.rootView.setOnClickListener(v -> onSelectClick(position, v));
        viewH.logoutView.setOnClickListener(v -> onLogoutClick(position, v));
    }

    private void onSelectClick(int position, View v) {
        notifyAccountSelected(position);
    }

    private void onLogoutClick(int position, View v) {
        if (listener != null) {
            // The account is read from the list at tap time, using the captured position.
            listener.onLogout(accounts.get(position), position);
        }
    }


    @Override
    public ViewHolder createViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    public List<AccountEntry.AccountEntryInner> getAccounts() {
        // Returns the live internal list, not a copy, so changes made through it reach the
        // observer only through a separate notification.
        return accounts;
    }

    public boolean hasMainLoggedIn() {
        // Returns true as soon as any entry is both main and logged in. An empty list gives false.
        for (int i = 0; i < accounts.size(); i++) {
            AccountEntry.AccountEntryInner account = accounts.get(i);
            if (account.mainAccount && account.loginStatus) {
                return true;
            }
        }
        return false;
    }

    public void onItemTapped(int index) {
        // The null check makes this a no-op until an observer is attached.
        if (observer != null) {
            observer.onItemChanged(index);
        }
    }

    /**
     * Removes the entry from the list before passing the index to the observer.
     */
    public void removeAt(int index) {
        // The entry is removed before the observer is told, so the observer already sees the
        // shorter list. The observer must be set before calling this.
        accounts.remove(index);
        observer.onItemRemoved(index);
    }

    public final void notifyAccountSelected(int index) {
        if (listener != null) {
            listener.onAccountSelected(index);
        }
    }

    public void setAccounts(List<AccountEntry.AccountEntryInner> items) {
        // The caller's items are copied into the owned list, so later changes to that list do not
        // reach the adapter. The observer must be set before calling this.
        accounts.clear();
        accounts.addAll(items);
        observer.onDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives a row tap as its position, and a logout tap as the account together with its
     * position.
     */
    public interface Listener {

        void onAccountSelected(int position);

        void onLogout(AccountEntry.AccountEntryInner inner, int position);

    }

    public static class ViewHolder implements ItemViewHolder {

        public final View rootView;
        public final RoundImageView avatarView;
        public final TextView nameView;
        public final ShineUidView shineIdView;
        public final ImageView checkView;
        public final TextView logoutView;
        public final View idView;

        /**
         * Looks up the row's child views once per holder, so bindView only updates their contents.
         */
        public ViewHolder(View view) {
            rootView = view.findViewById(R.id.cl_root);
            avatarView = view.findViewById(R.id.riv_avatar);
            nameView = view.findViewById(R.id.tv_name);
            shineIdView = view.findViewById(R.id.shine_id_view);
            checkView = view.findViewById(R.id.iv_check);
            logoutView = view.findViewById(R.id.tv_log_out);
            idView = view.findViewById(R.id.tv_id);
        }

    }
}
