/*
 * Lets the user pick one wallet screen entry from a four-column grid and reports the pick on
 * confirmation. The caller supplies the entry list before the view is bound. Tapping a cell moves
 * the single checked flag to that entry and records its position. The confirm view then passes the
 * recorded position and entry to the listener and closes the dialog.
 */
package wallet.dialog;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.WalletScreenAdapter;

import com.eltalin.base.network.entity.mine.wallet.WalletScreenEntry;
import com.eltalin.mine.R;

import app.decoration.EvenGridSpacingDecoration;

import app.dialog5.BaseDialog;

import java.util.List;

import app.util.DisplayUtils;

public class WalletScreenDialog extends BaseDialog {
    public SelectListener listener;

    public List<WalletScreenEntry> entries;

    public WalletScreenEntry selectedEntry;

    /**
     * Starts at 0, with selectedEntry null, so confirming before any tap reports position 0 and a
     * null entry.
     */
    public int selectedPosition;

    public WalletScreenAdapter adapter;

    public interface SelectListener {
        void onSelect(int pos, WalletScreenEntry entry);
    }

    /**
     * Must be called before bindView, because both the first setList and the tap handler read this
     * list; the dialog flips check flags on these same entry objects.
     */
    public void setEntries(List<WalletScreenEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_wallet_screen;
    }

    @Override
    public void bindView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.wallet_screen_rv);
        adapter = new WalletScreenAdapter();
        // Four columns with 14 dp spacing converted to pixels. For example, position 5 falls in
        // the second row, second column.
        recyclerView.addItemDecoration(new EvenGridSpacingDecoration(4, DisplayUtils.dipToPx(14.0F), true));
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.wallet_screen_tv);
        adapter.setOnItemChildClickListener((clickedAdapter, clickedView, position) -> {
            if (clickedView.getId() == R.id.wallet_screen_tv) {
                // Clearing every flag first keeps at most one entry checked. setList with the same
                // list then redraws the grid with the new check.
                for (WalletScreenEntry walletScreenEntry : entries) {
                    walletScreenEntry.setCheck(false);
                }
                selectedEntry = entries.get(position);
                selectedPosition = position;
                entries.get(position).setCheck(true);
                adapter.setList(entries);
            }
        });
        adapter.setList(entries);
        // The dialog is dismissed even when no listener is set.
        view.findViewById(R.id.ubi_recharge_tv).setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onSelect(selectedPosition, selectedEntry);
            }
            dismiss();
        });
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
