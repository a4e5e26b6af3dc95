/*
 * Shows one page of gifts in a four-column grid and keeps its selection in step with a shared hub.
 * A factory stores the page's list and type values in fields, and onCreateView inflates the
 * layout. initViews then builds the adapter from that list, toggles the empty label and registers
 * with the GiftListenerHub singleton. When the hub reports a selection, onGiftSelected marks the
 * matching gift and reloads the adapter. onDestroyView unregisters, so a destroyed view is no
 * longer updated.
 */
package app.gift.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.ui.GiftGridAdapter;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.gift.Gift;

import gift.GiftListenerHub;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示一项礼物的fragment
 */
public class GiftListFragment extends Fragment implements GiftListenerHub.GiftListener {

    public List<Gift> gifts = new ArrayList<>();
    public int giftType;
    public int packIndex;
    public RecyclerView giftList;
    public GiftGridAdapter adapter;
    public int tabPosition;
    public TextView emptyView;
    public int selectedType;

    /**
     * Values go into plain fields, not arguments. The list reference is the caller's own, so the
     * selection flags set later are visible through it.
     */
    public static GiftListFragment newInstance(int giftType, int packIndex, int tabPosition, List<Gift> gifts, int selectedType) {
        GiftListFragment fragment = new GiftListFragment();
        fragment.giftType = giftType;
        fragment.packIndex = packIndex;
        fragment.gifts = gifts;
        fragment.tabPosition = tabPosition;
        fragment.selectedType = selectedType;
        return fragment;
    }

    /**
     * Leaves giftType, packIndex and selectedType at 0, and those zeros are what the adapter then
     * receives.
     */
    public static GiftListFragment newInstance(int tabPosition, List<Gift> gifts) {
        GiftListFragment fragment = new GiftListFragment();
        fragment.gifts = gifts;
        fragment.tabPosition = tabPosition;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_give_gift, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GiftListenerHub.getInstance().removeListener(this);
    }

    public void initViews(View view) {
        giftList = view.findViewById(R.id.rv_gift_list);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        giftList.setLayoutManager(manager);
        adapter = new GiftGridAdapter(getActivity(), true, giftType, packIndex, selectedType);
        giftList.setAdapter(adapter);
        adapter.initData(gifts);
        emptyView = view.findViewById(R.id.tv_pack_no_data);
        updateEmptyState(gifts.size() == 0);
        // The listener is added here and removed in onDestroyView, so the registration follows the
        // view's lifetime.
        GiftListenerHub.getInstance().addListener(this);
    }

    public void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        emptyView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_AFB2BF));
        giftList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGiftSelected(int tabIndex, int packIndex, Gift gift) {
        if (gift != null) {
            // Every flag is cleared first, then one match is marked. With ids [5, 7, 7] and a gift
            // of id 7 on tab 0, selectIndex ends at 2, because later matches overwrite earlier
            // ones. If nothing matches, no item stays chosen.
            int selectIndex = -1;
            for (int i = 0; i < gifts.size(); i++) {
                gifts.get(i).setChoosed(false);
                // Tab index 2 matches on getGift() instead of getId().
                if (tabIndex == 2) {
                    if (gift.getGift() == gifts.get(i).getGift()) {
                        selectIndex = i;
                    }
                } else {
                    if (gift.getId() == gifts.get(i).getId()) {
                        selectIndex = i;
                    }
                }
            }
            if (selectIndex >= 0) {
                gifts.get(selectIndex).setChoosed(true);
            }
            adapter.initData(gifts);
        }
    }
}
