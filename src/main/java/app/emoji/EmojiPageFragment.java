/*
 * One page of the emoji panel: a grid of emojis in a RecyclerView whose clicks become
 * EmojiPanel.EmojiSelectListener calls chosen by mode. newInstance stores the list, column count,
 * mode and listener in fields, not in the arguments Bundle, so a fragment recreated by the
 * framework has them unset. initView then falls back to 7 columns and sets no adapter when the
 * list is null.
 */
package app.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.richtext.entity.EmojiData;

import emoji.EmojiCodeUtils;

import java.util.List;

public class EmojiPageFragment extends Fragment {

    public RecyclerView recyclerView;
    public EmojiGridAdapter adapter;
    public List<EmojiData> emojis;
    public int spanCount;
    public int mode;
    public EmojiPanel.EmojiSelectListener listener;

    public static EmojiPageFragment newInstance(List<EmojiData> emojis, int spanCount, int mode,EmojiPanel.EmojiSelectListener listener) {
        EmojiPageFragment fragment = new EmojiPageFragment();
        fragment.emojis = emojis;
        fragment.spanCount = spanCount;
        fragment.mode = mode;
        fragment.listener=listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so layout parameters on the XML root are not applied.
        View layout = inflater.inflate(R.layout.fragment_emojii_item, null);
        initView(layout);
        return layout;
    }

    public void initView(View view) {

        recyclerView = view.findViewById(R.id.emoji_rv);
        recyclerView.setHasFixedSize(true);
        if (spanCount <= 0) {

            spanCount = 7;
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        if (emojis!=null) {
            adapter = new EmojiGridAdapter(getActivity(), spanCount);
            recyclerView.setAdapter(adapter);
            adapter.initData(emojis);
            adapter.setListener(new EmojiGridAdapter.OnEmojiClickListener() {
                @Override
                public void onEmojiClick(EmojiData emojiData) {





                    // Mode 2 passes the file name as both name and URL, mode 3 passes the whole
                    // EmojiData to selectBigEmoji, and any other mode passes the name and icon
                    // URL. Outside mode 3 the emoji type is derived from the name passed. A null
                    // listener makes the click do nothing.
                    if (mode == 2) {
                        String emojiName = emojiData.getFileName();
                        String emojiUrl = emojiData.getFileName();

                        if (listener != null) {

                            listener.selectEmoji(emojiName, emojiUrl, EmojiCodeUtils.getEmojiType(emojiName), mode);
                        }
                    } else if (mode==3)
                    {
                        if (listener != null) {

                            listener.selectBigEmoji(emojiData);

                        }
                    } else {
                        String emojiName = emojiData.getName();
                        String emojiUrl = emojiData.getIcon();
                        if (listener != null) {

                            listener.selectEmoji(emojiName, emojiUrl, EmojiCodeUtils.getEmojiType(emojiName), mode);

                        }
                    }
                    

                }
            });
        }
    }
}
