/*
 * Shows the user's bet history in a bottom-sheet list, loaded 20 records per page. windowStyle
 * serves as the page number, and the value 1 is treated as the first page. The first page replaces
 * the list and chooses between the title row and an empty view. Each load-more increments
 * windowStyle and appends the next page. A page with fewer than 20 records ends loading.
 */
package app.fruit.dialog;

import app.dialog.BaseBottomDialog;
import app.util.DisplayUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.game.BlessingRecord;
import com.eltalin.room.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class BlessingRecordDialog extends BaseBottomDialog {
    public RecyclerView recordRv;
    public LinearLayout titleLayout;

    public RecordAdapter recordAdapter;

    public BlessingRecordDialog() {

    }

    @Override
    public void bindView(View view) {
        recordRv = view.findViewById(R.id.list_rv);
        titleLayout = view.findViewById(R.id.title_layout);
        // The title row stays hidden until a non-empty first page arrives.
        titleLayout.setVisibility(View.INVISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recordRv.setLayoutManager(linearLayoutManager);

        recordAdapter = new RecordAdapter();
        recordRv.setAdapter(recordAdapter);
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter is advanced before the request, so the callback compares
                // windowStyle against the page that was just requested.
                windowStyle += 1;
                getHttpData();
            }
        });

        view.findViewById(R.id.close_dialog_iv).setOnClickListener(view1 -> dismiss());
        // Loads the first page when the view is bound.
        getHttpData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_blessing_record;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Same window setup as the bag dialog: transparent, at the bottom, full width, 400 dp
            // high, cancelled by an outside touch.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtils.dipToPx(400);
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    public void getHttpData() {
        BizLayer.getInstance().getChatRoomModule().getRecordList(windowStyle, 20, new AresSubscriber<List<BlessingRecord>>() {
            @Override
            public void onSuccess(List<BlessingRecord> blessingRecords) {
                // Only the first page resets the list; e.g. when windowStyle is 3, the records are
                // appended after pages 1 and 2.
                if (windowStyle == 1) {
                    if (blessingRecords.size() == 0) {
                        titleLayout.setVisibility(View.INVISIBLE);
                        recordAdapter.setEmptyView(getEmptyView(R.mipmap.icon_blessing_no_data, "暂无记录"));
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                        recordAdapter.removeEmptyView();
                    }
                    recordAdapter.setList(blessingRecords);
                } else {
                    recordAdapter.addData(blessingRecords);
                }
                // Marks the current load as finished before checking whether the page was the last
                // one.
                recordAdapter.getLoadMoreModule().loadMoreComplete();
                // A page shorter than the page size means there is nothing more to load
                if (blessingRecords.size() < 20) {
                    recordAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    public View getEmptyView(int icon, String text) {
        // Inflated with no parent; the adapter sets it as its empty view.
        View view = LayoutInflater.from(activity).inflate(com.eltalin.base.R.layout.layout_empty_view, null);
        ImageView iconIv = view.findViewById(com.eltalin.base.R.id.iamge_empty);
        TextView textTv = view.findViewById(com.eltalin.base.R.id.text_empty);
        textTv.setTextColor(Color.parseColor("#616DCC"));
        iconIv.setImageResource(icon);
        textTv.setText(text);
        return view;
    }

    /**
     * Implementing LoadMoreModule gives the adapter the load-more module used in bindView and
     * getHttpData.
     */
    public class RecordAdapter extends BaseQuickAdapter<BlessingRecord, BaseViewHolder> implements LoadMoreModule {

        public RecordAdapter() {
            super(R.layout.item_blessing_bag_record);
        }

        @Override
        public void convert(BaseViewHolder holder, BlessingRecord item) {
            holder.setText(R.id.datetime_tv, item.getTime());
            holder.setText(R.id.choose_tv, item.getBugName());
            holder.setText(R.id.count_tv, item.getBetNum());
            StringBuffer stringBuffer = new StringBuffer();
            // Joins the result lines with newlines and no trailing newline; e.g. ["a", "b"] gives
            // "a\nb", and an empty list gives "".
            for (int i = 0; i < item.getBetResult().size(); i++) {
                stringBuffer.append(item.getBetResult().get(i));
                if (i != item.getBetResult().size() - 1) {
                    stringBuffer.append("\n");
                }
            }
            holder.setText(R.id.harvest_tv, stringBuffer.toString());
        }
    }
}
