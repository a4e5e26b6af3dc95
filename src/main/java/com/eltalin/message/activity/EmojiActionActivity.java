/*
 * Shows the user's favorite emojis from EmojiFavorites in a five-column grid and lets them select
 * several to move or delete. The action button switches the adapter in and out of edit mode and
 * reveals the action bar. Checkbox callbacks keep checkedCount in step with the selection so the
 * move and delete buttons are enabled only while something is checked. After a move or delete, the
 * list is reloaded from EmojiFavorites, edit mode ends and the title count is rebuilt.
 */
package com.eltalin.message.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.R;

import java.util.List;

import app.message.list.EmojiAdapter;
import app.util4.EmojiFavorites;

@SuppressLint("SetTextI18n")
@Route(path = "/sysmsg/EmojiActionActivity")
public class EmojiActionActivity extends BaseActivity {

    public TextView actionButton;
    public TextView frontButton;
    public TextView deleteButton;
    public RecyclerView emojiList;
    public EmojiAdapter adapter;
    /**
     * Number of currently checked items, kept by the checked listener and reset to 0 by every
     * button handler; the move and delete buttons are enabled only while it is above 0.
     */
    public int checkedCount = 0;
    public RelativeLayout actionLayout;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emoji_action;
    }

    @Override
    public void installViews() {
        ImageView ivBack = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        actionButton = findViewById(R.id.tv_action);
        frontButton = findViewById(R.id.tv_to_Front);
        deleteButton = findViewById(R.id.tv_delete);
        emojiList = findViewById(R.id.rl_emoji);
        actionLayout = findViewById(R.id.rl_action);
        // initEmojiList uses actionButton and titleView, so every findViewById above must run
        // before it.
        initEmojiList();
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button's own text is the mode state: the first label means idle (enter edit
                // mode), the second means editing (leave it).
                if (actionButton.getText().toString().trim().equals("整理")) {
                    actionLayout.setVisibility(View.VISIBLE);
                    actionButton.setText("完成");
                    adapter.setEditMode(true);


                } else if (actionButton.getText().toString().trim().equals("完成")) {
                    actionLayout.setVisibility(View.GONE);
                    actionButton.setText("整理");
                    adapter.setEditMode(false);
                    // Leaving edit mode clears each item's checked flag, and notifyDataSetChanged
                    // redraws all cells so no checkbox stays ticked.
                    for (com.eltalin.base.network.entity.message.EmojiResponse emojiResponse : adapter.getData()) {
                        emojiResponse.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Either branch starts from an empty selection, so the count and both buttons are
                // reset together.
                checkedCount = 0;
                frontButton.setEnabled(false);
                deleteButton.setEnabled(false);
            }
        });
        frontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Walks from the last position to the first, so touchFavorite is called for
                // checked items in reverse display order.
                for (int i = adapter.getItemCount() - 1; i > -1; i--) {
                    com.eltalin.base.network.entity.message.EmojiResponse emojiResponse = adapter.getItem(i);
                    if (emojiResponse.isChecked()) {
                        EmojiFavorites.touchFavorite(emojiResponse);
                    }
                }
                // The grid is rebuilt from the favorites store instead of being patched, so it
                // shows whatever order and content touchFavorite left.
                List<com.eltalin.base.network.entity.message.EmojiResponse> list = EmojiFavorites.getFavorites();
                adapter.setEditMode(false);
                adapter.setList(list);
                actionLayout.setVisibility(View.GONE);
                actionButton.setText("整理");
                // With nothing left, the action button is disabled so edit mode cannot be entered
                // on an empty grid.
                if (list == null || list.size() == 0) {
                    actionButton.setEnabled(false);
                    titleView.setText("未添加表情");
                } else {
                    titleView.setText("添加的单个表情(" + list.size() + ")");
                }
                checkedCount = 0;
                frontButton.setEnabled(false);
                deleteButton.setEnabled(false);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the favorites store is changed in this loop; the adapter keeps its items
                // until setList below, so the positions read here stay valid.
                for (int i = adapter.getItemCount() - 1; i > -1; i--) {
                    com.eltalin.base.network.entity.message.EmojiResponse emojiResponse = adapter.getItem(i);
                    if (emojiResponse.isChecked()) {
                        EmojiFavorites.removeFavorite(emojiResponse);
                    }
                }
                ToastUtil.showMessage("删除成功");
                List<com.eltalin.base.network.entity.message.EmojiResponse> list = EmojiFavorites.getFavorites();
                adapter.setEditMode(false);
                adapter.setList(list);
                actionLayout.setVisibility(View.GONE);
                actionButton.setText("整理");
                if (list == null || list.size() == 0) {
                    actionButton.setEnabled(false);
                    titleView.setText("未添加表情");
                } else {
                    // For example, 7 remaining favorites give a title ending in "(7)".
                    titleView.setText("添加的单个表情(" + list.size() + ")");

                }
                checkedCount = 0;
                frontButton.setEnabled(false);
                deleteButton.setEnabled(false);

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initEmojiList() {
        // Five emojis per row; the variable name notwithstanding, this is a grid.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 5);
        emojiList.setLayoutManager(linearLayoutManager);
        adapter = new EmojiAdapter();
        emojiList.setAdapter(adapter);
        List<com.eltalin.base.network.entity.message.EmojiResponse> list = EmojiFavorites.getFavorites();
        // On an empty store this returns before setting the list and before the checked listener
        // is registered, leaving the action button disabled.
        if (list == null || list.size() == 0) {
            actionButton.setEnabled(false);
            titleView.setText("未添加表情");
            return;
        }
        adapter.setList(list);
        titleView.setText("添加的单个表情(" + list.size() + ")");
        // Registers the checkbox as a child click target so the adapter can report its toggles.
        adapter.addChildClickViewIds(R.id.cb_emoji);
        adapter.setOnEmojiCheckedListener(new EmojiAdapter.OnEmojiCheckedListener() {
            @Override
            public void onChecked(boolean checked, com.eltalin.base.network.entity.message.EmojiResponse emojiResponse, int position) {
                // The checked state is written back onto the adapter item so the move and delete
                // loops can read it with isChecked.
                adapter.getItem(position).setChecked(checked);
                if (checked) {
                    checkedCount++;
                } else {
                    // The count is never allowed below 0. For example, checking two items gives 2,
                    // unchecking one gives 1 and the buttons stay on, and unchecking the other
                    // gives 0 and disables them.
                    if (checkedCount > 0) {
                        checkedCount--;
                    }
                }
                if (checkedCount > 0) {
                    frontButton.setEnabled(true);
                    deleteButton.setEnabled(true);
                } else {
                    frontButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                }
            }
        });

    }


}
