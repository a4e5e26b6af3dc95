/*
 * Base for the gift fragments: it makes the shared root view transparent and holds the one
 * listener through which subclasses report tips, card clicks, gift sends, gift picks and pushes to
 * the host.
 */
package ixlavex;

import android.graphics.Color;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.ixlavex.view.IxlaVexCardView;

import java.util.List;

public abstract class IxlaVexBaseFragment extends BaseLazyFragment {
    /**
     * Set by the host through setListener; subclasses check it for null before each call.
     */
    public IxlaVexListener listener;

    @Override
    public void installViews() {
        mLlBaseRoot.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setListener(IxlaVexListener listener) {
        this.listener = listener;
    }

    public static interface IxlaVexListener {
        void showTips(String tips, String title);

        void onCardClicked(IxlaVexCardView card);

        void sendGift(IxlaVexData giftData);

        void onIxlaVexSelected(IxlaVexData giftData);

        void onPushIxlaVex(List<IxlaVexData> dataList);
    }
}
