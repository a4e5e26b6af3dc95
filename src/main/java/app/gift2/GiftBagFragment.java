/*
 * Shows one category of gifts in a four-column grid and keeps the chosen gift in step through
 * GiftListenerHub. onCreate restores the fields from the arguments Bundle, and onCreateView builds
 * the grid from the gifts list. The fragment is registered with the hub while its view exists and
 * removed in onDestroyView. Each selection callback marks the matching gift as chosen and hands
 * the whole list back to the adapter.
 */
package app.gift2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.eltalin.base.network.entity.gift.Gift;
import com.eltalin.room.R;

import gift.GiftListenerHub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftBagFragment extends Fragment implements GiftListenerHub.GiftListener {
    public GiftGridAdapter giftAdapter;
    public List<Gift> gifts = new ArrayList<>();
    public TextView emptyView;

    public int giftType;
    public int giftId;
    public int sendCount;
    public String targetId;
    public int comboTime;

    /**
     * Arguments go to the fields and into a Bundle, which onCreate reads back, so a fragment the
     * system re-creates keeps them. giftPos is stored as giftId and category as sendCount.
     */
    public static GiftBagFragment newInstance(int gift_main_type, int giftPos, int category, List<Gift> gift, String targetId, int comboTime) {
        GiftBagFragment bagFragment = new GiftBagFragment();
        bagFragment.giftType = gift_main_type;
        bagFragment.giftId = giftPos;
        bagFragment.gifts = gift;
        bagFragment.sendCount = category;
        bagFragment.targetId = targetId;
        bagFragment.comboTime=comboTime;
        Bundle args = new Bundle();
        args.putInt("giftType", gift_main_type);
        args.putInt("giftId", giftPos);
        // Precondition: the list passed in must implement Serializable, or this cast throws
        // ClassCastException.
        args.putSerializable("gifts", (Serializable) gift);
        args.putInt("sendCount", category);
        args.putString("targetId", targetId);
        args.putInt("comboTime", comboTime);
        bagFragment.setArguments(args);
        return bagFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            giftType = args.getInt("giftType");
            giftId = args.getInt("giftId");
            // This reads the list back from the Bundle, so a re-created fragment still has a list
            // for initViews. The cast is unchecked.
            gifts = (List<Gift>) args.getSerializable("gifts");
            sendCount = args.getInt("sendCount");
            targetId = args.getString("targetId");
            comboTime = args.getInt("comboTime");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_give_gift, null);
        initViews(view);
        return view;
    }

    public void initViews(View view) {

        RecyclerView rvGiftList = view.findViewById(R.id.rv_gift_list);
        rvGiftList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter receives the page's gift type, the category id stored in giftId and the
        // combo time.
        giftAdapter = new GiftGridAdapter(getActivity(),false, giftType,giftId,comboTime);
        rvGiftList.setAdapter(giftAdapter);
        giftAdapter.initData(gifts);

        emptyView = view.findViewById(R.id.tv_pack_no_data);

        // An empty list shows the placeholder text instead of the grid. gifts must be non-null
        // here, because size() is called on it directly.
        showEmptyView(gifts.size()==0);

        // The listener is registered only after giftAdapter exists, because onGiftSelected calls
        // giftAdapter.initData. The registration is undone in onDestroyView.
        GiftListenerHub.getInstance().addListener(this);
    }

    public void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Each call restyles the placeholder with a fixed text colour and a top icon.
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size first.
        emptyView.setTextColor(Color.parseColor("#3B3D3F"));
        Drawable btnPackNoData = ContextCompat.getDrawable(getContext(), R.mipmap.icon_pack_no_data);
        btnPackNoData.setBounds(0, 0, btnPackNoData.getMinimumWidth(), btnPackNoData.getMinimumHeight());
        emptyView.setCompoundDrawables(null, btnPackNoData, null, null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GiftListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onGiftSelected(int position, int count, Gift gift) {
        // A null gift is ignored. Every gift is first unchosen, then the last one with the
        // selected gift's id is marked chosen. When no gift on this page matches, the page ends
        // with nothing chosen, so a pick on another page clears this one.
        if (gift != null) {
            int choosePosition = -1;
            for (int i = 0; i < gifts.size(); i++) {
                gifts.get(i).setChoosed(false);
                boolean matchGift = position == 2 ? gift.getId() == gifts.get(i).getId() : gift.getId() == gifts.get(i).getId();
                if (matchGift) {
                    choosePosition = i;
                }
            }
            if (choosePosition >= 0) {
                gifts.get(choosePosition).setChoosed(true);
            }
            // The full list goes back to the adapter so the grid redraws the new choice.
            giftAdapter.initData(gifts);
        }
    }
}
