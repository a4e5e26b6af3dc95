/*
 * Builds a rounded white panel in code, with a title over a scrolling list, and makes it the
 * popup's content. The same constructor then asks the server for topics. The answer comes later
 * and replaces the list's rows on success, so the popup can be shown before the topics arrive and
 * starts empty. A tap on a row goes to whichever listener is set at that moment.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicTopicEntity;
import com.eltalin.base.widget.BasePopupWindow;

import java.util.List;

/**
 * Chooses a topic for a new post (DynamicPublishActivity): the recommended topics the server gives
 * (getDynamicIndexTopic), one "#name" row each in a scrolling list. A tap hands the topic to the
 * listener, which closes the popup. The rows are built in code.
 */
public class TopicPickerPopup extends BasePopupWindow {

    public interface TopicSelectListener {
        void onTopicSelected(DynamicTopicEntity topicEntity);
    }

    private final LinearLayout list;
    private final int width;
    private final int height;
    /**
     * Read when a row is tapped, not when rows are built, so it may be set after the topics have
     * loaded.
     */
    private TopicSelectListener listener;

    public TopicPickerPopup(Activity activity, int width, int height) {
        super(activity);
        this.width = width;
        // Width and height are stored before initPopupWindow runs at the end of the constructor,
        // because the override reads them.
        this.height = height;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);
        TextView title = new TextView(activity);
        title.setText("选择话题");
        title.setTextColor(Color.parseColor("#262628"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(title);
        ScrollView scroll = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // Height 0 with weight 1 gives the scroll view whatever height the popup leaves below the
        // title.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // mView has to be set before initPopupWindow, which makes it the popup's content.
        mView = root;
        initPopupWindow();
        // Only success is handled, so on any other outcome the list stays empty.
        loadTopics();
    }

    @Override
    public void initPopupWindow() {
        super.initPopupWindow();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new GradientDrawable());
        popupWindow.setContentView(mView);
    }

    public View getLayoutView() {
        return mView;
    }

    public void setOnTopicSelectListener(TopicSelectListener listener) {
        this.listener = listener;
    }

    private void loadTopics() {
        BizLayer.getInstance().getDynamicModule().getDynamicIndexTopic(new AresSubscriber<List<DynamicTopicEntity>>() {
            @Override
            public void onSuccess(List<DynamicTopicEntity> topics) {
                showTopics(topics);
            }
        });
    }

    private void showTopics(List<DynamicTopicEntity> topics) {
        // Old rows are removed first, so each answer replaces the list; a null list leaves it
        // empty.
        list.removeAllViews();
        if (topics == null) {
            return;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        for (DynamicTopicEntity topic : topics) {
            TextView row = new TextView(mContext);
            // e.g. a topic named music shows as "#music".
            row.setText("#" + topic.getTopicName());
            row.setTextColor(Color.parseColor("#FF4461"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Each row's lambda captures the topic of its own loop pass, so a tap reports the
            // topic that row shows.
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTopicSelected(topic);
                }
            });
            // Rows are fixed at 40 dp, 120 px at density 3; the scroll view scrolls once their
            // total passes its height.
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        }
    }
}
