package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.scrollcard.R;
import com.stone.card.library.CardAdapter;

import java.util.List;

/**
 * The cards of the swipe page, one user each: photo, name, gender and age, and signature. The
 * two buttons on a card are handed to the listener, which swipes the card left or right.
 * The list is the fragment's own, so a change to it shows after notifyDataSetChanged.
 */
public class ScrollCardAdapter extends CardAdapter {

    public interface ScrollCardListener {
        void onClickLeft(View view);

        void onClickRight(View view);
    }

    private final Context context;
    private final List<MakeFriendEntity> cards;
    private ScrollCardListener listener;

    public ScrollCardAdapter(Context context, List<MakeFriendEntity> cards) {
        this.context = context;
        this.cards = cards;
    }

    public void setListener(ScrollCardListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_scroll_card;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int index) {
        return cards.get(index);
    }

    @Override
    public void bindView(View view, int index) {
        MakeFriendEntity item = cards.get(index);
        // The first album photo fills the card; without an album the avatar does.
        List<String> album = item.getAlbum();
        String photo = album != null && !album.isEmpty() ? album.get(0) : item.getAvatar();
        ImageLoadUtil.loadImageBasic(context, photo, (ImageView) view.findViewById(R.id.iv_card_image));
        ((TextView) view.findViewById(R.id.tv_card_name)).setText(item.getNickName());
        ((GenderAgeView) view.findViewById(R.id.gender_age_view)).setGenderAndAge(item.getGender(), item.getAge());
        ((TextView) view.findViewById(R.id.tv_card_slogan)).setText(item.getSlogan());
        view.findViewById(R.id.iv_card_left).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickLeft(v);
            }
        });
        view.findViewById(R.id.iv_card_right).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickRight(v);
            }
        });
    }
}
