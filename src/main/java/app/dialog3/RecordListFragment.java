/*
 * Fragment showing a horizontal list of either past fruit-game records or reward gifts, chosen by
 * type: 0 means records and any other value means gifts. The ofRecords and ofGifts factories set
 * the type and the matching list, and give the other list an empty ArrayList. onCreateView builds
 * only the adapter for that type, and initData pushes the matching list into it. setRecords and
 * setGifts later replace a list and refresh through the same initData.
 */
package app.dialog3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.game.FruitNowGameLastRecord;
import com.eltalin.base.network.entity.chatroom.game.FruitNowGameRewardGift;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : record list
 * </pre>
 */
public class RecordListFragment extends Fragment {

    /**
     * Chooses the content: 0 for records, anything else for gifts. initView, initData and
     * RecordAdapter all read it.
     */
    public int type;
    public List<FruitNowGameLastRecord> records;
    public List<FruitNowGameRewardGift> gifts;
    public RecyclerView list;

    public RecordAdapter recordAdapter;
    public GiftAdapter giftAdapter;

    /**
     * Produces a gift fragment only when type is nonzero. With type 0, the gifts are stored but
     * the records adapter is shown instead, fed an empty list.
     */
    public static RecordListFragment ofGifts(int type, List<FruitNowGameRewardGift> gifts) {
        final RecordListFragment fragment = new RecordListFragment();
        fragment.type = type;
        fragment.records = new ArrayList<>();
        fragment.gifts = gifts;
        return fragment;
    }

    public static RecordListFragment ofRecords(int type, List<FruitNowGameLastRecord> records) {
        final RecordListFragment fragment = new RecordListFragment();
        fragment.type = type;
        fragment.records = records;
        fragment.gifts = new ArrayList<>();
        return fragment;
    }

    /**
     * Only the adapter for the current type exists, so this must run after initView. The list of
     * the other kind is ignored.
     */
    public void initData() {
        if (type == 0) {
            recordAdapter.setList(records);
        } else {
            giftAdapter.setList(gifts);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout attributes on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_fruit_record, null);

        initView(view);

        return view;
    }

    public void initView(View v) {
        list = (RecyclerView) v.findViewById(R.id.list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation puts the items in a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(layoutManager);

        if (type == 0) {
            recordAdapter = new RecordAdapter();
            list.setAdapter(recordAdapter);

        } else {
            giftAdapter = new GiftAdapter();
            list.setAdapter(giftAdapter);
        }

        // Fills the new adapter with the list supplied by the factory.
        initData();
    }

    /**
     * Must be called after onCreateView, because initData needs the adapter. On a gift fragment
     * the records are stored but not shown.
     */
    public void setRecords(List<FruitNowGameLastRecord> records) {
        this.records = records;
        initData();
    }

    /**
     * Same as setRecords but for gifts; they are shown only when type is nonzero.
     */
    public void setGifts(List<FruitNowGameRewardGift> gifts) {
        this.gifts = gifts;
        initData();
    }

    public class GiftAdapter extends BaseQuickAdapter<FruitNowGameRewardGift, BaseViewHolder> {

        public GiftAdapter() {
            super(R.layout.item_gift_record);
        }

        @Override
        public void convert(BaseViewHolder helper, FruitNowGameRewardGift gift) {
            RoundImageView logoImg = helper.getView(R.id.logo_riv);
            TextView nameTv = helper.getView(R.id.name_tv);
            TextView coinTv = helper.getView(R.id.coin_tv);
            ImageLoadUtil.loadImageSimple(RecordListFragment.this.getActivity(), gift.getIcon(), logoImg);
            nameTv.setText(gift.getName());
            // Worth is shown through String.valueOf, with no unit or formatting.
            coinTv.setText(String.valueOf(gift.getWorth()));

        }
    }

    public class RecordAdapter extends BaseQuickAdapter<FruitNowGameLastRecord, BaseViewHolder> {


        public RecordAdapter() {
            super(R.layout.item_fruit_record);
        }

        @Override
        public void convert(BaseViewHolder helper, FruitNowGameLastRecord record) {
            RoundImageView logoImg = helper.getView(R.id.logo_riv);
            // The new marker is set visible or gone on every bind, because recycled holders keep
            // the visibility from their previous position.
            ImageView newIcon = helper.getView(R.id.record_new_iv);
            TextView nameTv = helper.getView(R.id.name_tv);
            ImageLoadUtil.loadImageSimple(RecordListFragment.this.getActivity(), record.getIcon(), logoImg);
            // Only the first record of the record list is marked as new
            if (type == 0 && helper.getLayoutPosition() == 0) {
                newIcon.setVisibility(View.VISIBLE);

            } else {
                newIcon.setVisibility(View.GONE);
            }
            nameTv.setText(record.getName());
        }
    }
}
