/*
 * A non-cancelable dialog that loads a city-match offer and shows its candidate names in a
 * four-column grid with one selection. It then submits the digits of the selected name as a user
 * id, together with the typed reason. bindView creates the shared name list and the adapter before
 * initData starts the request, so the async callback can refill that list and notify the adapter.
 * Only the close button, a null offer or a successful submit closes it.
 */
package com.eltalin.main.nearby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.CityPairEntry;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.main.R;
import com.eltalin.network.response.HttpResponse;

import app.dialog5.BaseDialog;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class CityPairDialog extends BaseDialog {

    /**
     * Set only in the success callback from the latest response, and read there to fill the price
     * label.
     */
    private CityPairEntry cityPairEntry;

    /**
     * The adapter holds this same list instance, so it is cleared and refilled rather than
     * replaced.
     */
    private List<String> personNames;
    private PersonAdapter personAdapter;
    private EditText reasonEdit;
    private TextView countText;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_city_pair;
    }

    @Override
    public void bindView(View view) {
        personNames = new ArrayList<>();

        reasonEdit = (EditText) view.findViewById(R.id.reason_et);
        countText = (TextView) view.findViewById(R.id.tvCoinPrice);

        RecyclerView mlistRv = view.findViewById(R.id.mlistRv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mlistRv.setLayoutManager(gridLayoutManager);

        personAdapter = new PersonAdapter(getContext(), personNames);
        mlistRv.setAdapter(personAdapter);

        // Runs after the adapter is attached so the callback's notifyDataSetChanged reaches the
        // grid.
        initData();

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.iv_submit).setOnClickListener(this);

    }

    @Override
    public void dismiss() {
        // Dismissing with state loss allowed avoids the IllegalStateException a fragment dialog
        // throws when it is dismissed after its state has been saved.
        super.dismissAllowingStateLoss();
    }

    public void initData() {

        BizLayer.getInstance().getMineModule().getCityMatchPop(new AresSubscriber<CityPairEntry>() {
            @Override
            public void onSuccess(CityPairEntry data) {
                // A null offer closes the dialog instead of showing an empty grid.
                if (data == null) {
                    dismissAllowingStateLoss();
                    return;
                }

                cityPairEntry = data;

                countText.setText("速配人数(" + cityPairEntry.getUCoinPrice() + "U币/人)");


                // Clearing before adding keeps the grid showing exactly the latest candidates,
                // with no duplicates from an earlier load.
                personNames.clear();
                personNames.addAll(data.getPeople());
                personAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Size, dim and cancel settings are applied only when both the dialog and its window
        // exist.
        if (dialog != null && dialog.getWindow() != null) {

            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //背景变暗
            layoutParams.dimAmount = 0.5f;

            window.setAttributes(layoutParams);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();

            // The width is fixed at 280 dp converted to pixels, and the height follows the
            // content.
            params.width = DisplayUtils.dipToPx(280);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            // Back presses and outside touches do nothing, which leaves closing to the buttons and
            // callbacks.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_submit) {
            submitMatch();
        } else if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    /**
     * Keeps the digit characters of the name in their order and drops everything else. For
     * example, "Li 10 24" gives "1024". Character.isDigit also accepts non-ASCII Unicode digits.
     */
    private String extractDigits(String name) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    public void submitMatch() {
        // Returns an empty string when nothing has loaded, because index 0 does not exist then.
        String userId = personAdapter.getSelectedId();
        String content = reasonEdit.getText().toString();


        // Sends even when the reason is empty. The dialog closes only on success, after showing
        // the response content as a toast.
        BizLayer.getInstance().getMineModule().sendCityMatch(userId, content, new AresSubscriber<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                ToastUtil.showMessage(response.content);

                dismissAllowingStateLoss();


            }
        });


    }

    /**
     * A single-selection grid adapter. selectedIndex starts at 0, so the first name counts as
     * chosen until the user taps another.
     */
    public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonHolder> {

        private final Context context;
        private final List<String> names;
        private int selectedIndex = 0;

        public PersonAdapter(Context context, List<String> names) {
            this.context = context;
            this.names = names;
        }

        public String getSelectedId() {

            // An out-of-range index throws inside get and is turned into an empty id.
            try {
                return extractDigits(names.get(selectedIndex));
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public void onBindViewHolder(@NonNull PersonHolder holder, int position) {
            try {
                String name = names.get(position);
                holder.textView.setText(name);
                // The selected cell gets the selected state and white text, and every other cell
                // gets dark text, so each rebind restyles all cells.
                if (selectedIndex == position) {
                    holder.textView.setSelected(true);
                    holder.textView.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.textView.setSelected(false);
                    holder.textView.setTextColor(Color.parseColor("#262628"));
                }

                // The listener captures the position at bind time, and the full rebind redraws
                // both the old and the new selection.
                holder.textView.setOnClickListener(v -> {
                    selectedIndex = position;
                    notifyDataSetChanged();
                });
            } catch (Exception e) {

            }


        }

        @NonNull
        @Override
        public PersonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_city_pair_person, parent, false);
            return new PersonHolder(view);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count follows each refill from initData.
            return names.size();
        }

        public class PersonHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            public PersonHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
