/*
 * Shows search results for a keyword. The keyword arrives as the intent_content extra, is placed
 * in an editable box, and is handed to a SearchRoomFragment that fills the screen's container.
 * Editing the box and pressing an action key replaces the keyword and hands it to the same
 * fragment again, so one fragment serves every search on this screen.
 */
package com.eltalin.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.fragment.SearchRoomFragment;

import app.util.StringUtils;

import app.util4.ViewUtils;

public class ChatRoomSearchResultActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Latest keyword: set from the intent, then from the trimmed input on each editor action, and
     * read by initData.
     */
    public String keyword;
    public EditText inputEditText;
    public ImageView clearButton;
    public SearchRoomFragment searchFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void installViews() {
        keyword = getIntent().getStringExtra("intent_content");
        inputEditText = (EditText) findViewById(R.id.input_data_et);
        clearButton = (ImageView) findViewById(R.id.delete_iv);

        // The listener is attached before setText, so the initial keyword already sets the clear
        // button's visibility. For a keyword such as abc the button shows, and the cursor then
        // goes to index 3, the end.
        ViewUtils.setTextChangeListener(inputEditText, name -> updateClearButtonVisibility(name));
        inputEditText.setText(keyword);
        inputEditText.setSelection(keyword.length());
        inputEditText.setOnEditorActionListener(this);

        searchFragment = SearchRoomFragment.newInstance();
        // The fragment is committed before initData passes it the keyword.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, searchFragment).commitAllowingStateLoss();

        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);

        // Clearing the text hides the button through the listener above, but the keyword and
        // results stay as they were until the next editor action.
        clearButton.setOnClickListener(v -> inputEditText.setText(""));

        initData();
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void updateClearButtonVisibility(String text) {
        clearButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Callers pass the keyword under the same extra key that installViews reads back.
     */
    public static void start(Activity activity, String keyword) {
        Intent intent = new Intent(activity, ChatRoomSearchResultActivity.class);
        intent.putExtra("intent_content", keyword);
        activity.startActivity(intent);
    }

    /**
     * An empty keyword shows a prompt toast and leaves the fragment with its previous keyword.
     * Otherwise the keyboard is hidden before the keyword is passed on.
     */
    public void initData() {
        String keyword = this.keyword;
        if (StringUtils.isEmpty(keyword)) {
            ToastUtil.showMessage(R.string.input_toast_label);
            return;
        }
        ViewUtils.hideKeyboard(this);

        searchFragment.setKeyword(keyword);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_GO) {
            // A trimmed empty keyword is stored before initData rejects it, so keyword can be
            // blank while the fragment still holds the last search.
            this.keyword = inputEditText.getText().toString().trim();
            initData();
        }
        return true;
    }
}
