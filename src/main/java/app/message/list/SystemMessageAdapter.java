/*
 * Binds one row per SystemMessageData. The row's JSON message is parsed into an
 * AssistantMsgDetail, and convert fills the title, content, avatar, picture, a nested key/value
 * list and a jump area from it. Selection state comes from the HandleAssistantMsg passed in:
 * positions holds the list that getPos returned, and convert reads it and adds to it.
 * highlightText turns highlight entries into HTML anchors, which TextLinkUtils renders in the
 * title and content views. Rows whose JSON cannot be parsed are blanked by clearRow. URLs for the
 * click handlers travel in view tags.
 */
package app.message.list;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClickableItems;
import app.listener.LongClickableItems;
import app.util.TimeUtils;
import app.util4.IdChangeChecker;
import app.util4.RequestHeaderBuilder;
import app.util4.TextLinkUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.AssistantMsgDetail;
import com.eltalin.base.network.entity.message.HandleAssistantMsg;
import com.eltalin.base.network.entity.message.SystemMessageData;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;
import com.eltalin.message.activity.SystemMessageActivity;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageData, BaseViewHolder> implements ClickableItems, LongClickableItems, UpFetchModule {
    public Context context;
    /**
     * Compared against "4" in convert; only that type can show the subtitle key/value pair.
     */
    public String type;
    /**
     * Optional; when null, taps on the content picture do nothing.
     */
    public PictureClickListener listener;
    public HandleAssistantMsg assistantMsg;
    /**
     * Adapter positions of checked rows. convert reads it to set each checkbox and appends to it
     * while isAllSelected is true.
     */
    public List<Integer> positions;
    /**
     * Read on every bind, so a change only appears on rows as they are rebound.
     */
    public boolean selectMode;

    public SystemMessageAdapter(String type, HandleAssistantMsg assistantMsg, Context context) {
        super(R.layout.item_system_msg);
        this.type = type;
        this.assistantMsg = assistantMsg;
        // assistantMsg must be non-null. Later adds to positions go to the list object that getPos
        // returned.
        this.positions = assistantMsg.getPos();
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, SystemMessageData content) {
        // Bind-time adapter position, used both as the checkbox tag and as the key in positions.
        // It goes stale if rows move without a rebind.
        final int position = holder.getAdapterPosition();
        final CheckBox checkBox = holder.getView(R.id.assistant_checkbox);
        // These ids send taps on the checkbox, item layout, detail button and reply view to the
        // item-child click listener; fl_content goes to the child long-click listener.
        addChildClickViewIds(R.id.assistant_checkbox);
        View mask = holder.getView(R.id.msg_assistant_mask);
        addChildClickViewIds(R.id.item_layout);
        addChildLongClickViewIds(R.id.fl_content);
        RoundImageView lordHeadIcon = holder.getView(R.id.lord_head);
        RoundImageView contentIcon = holder.getView(R.id.iv_content);
        TextView time = holder.getView(R.id.assistant_time);
        View bottom_area = holder.getView(R.id.bottom_area);
        View visitDetail = holder.getView(R.id.visit_detail);
        addChildClickViewIds(R.id.visit_detail);
        TextView clubName = holder.getView(R.id.community_theme_title);
        TextView subtitle = holder.getView(R.id.subtitle);
        TextView subcontent = holder.getView(R.id.subContent);
        TextView reply = holder.getView(R.id.community_card_reply);
        addChildClickViewIds(R.id.community_card_reply);
        RecyclerView recyclerView = holder.getView(R.id.assistant_item_recyclerView);
        // The detail button is disabled while the mask is shown, and the checkbox tag carries the
        // row position for the click handler.
        if (selectMode) {
            checkBox.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);
            visitDetail.setEnabled(false);
            checkBox.setTag(position);
        } else {
            checkBox.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
            visitDetail.setEnabled(true);
        }

        // With everything selected, each row adds its position only when it is bound. Positions of
        // rows that were never bound are not added.
        if (assistantMsg.isAllSelected()) {
            if (!positions.contains(position)) {
                positions.add(position);
            }
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(positions.contains(position));
        }
        // Seconds are turned into milliseconds, e.g. 1700000000 becomes 1700000000000. If getTimes
        // returns an int, the L suffix keeps the multiply in long range past about 2.1 million
        // seconds.
        time.setText(TimeUtils.formatTimestamp(content.getTimes() * 1000L));

        final AssistantMsgDetail message;

        String msgContent = content.getMessage();

        // If parsing throws or yields null, the row's content views are cleared and hidden.
        try {
            message = JSON.parseObject(msgContent, AssistantMsgDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
            clearRow(holder);
            return;
        }
        if (message == null) {
            clearRow(holder);
            return;
        }
        // A null or empty button title falls back to a fixed default label.
        if (TextUtils.isEmpty(message.getButtonTitle())) {
            holder.setText(R.id.tv_look, "立即查看");
        }else{
            holder.setText(R.id.tv_look, message.getButtonTitle());
        }
        // Both titles are matched by exact string equality. The logistics flag is applied at the
        // end of convert and overrides the jump-area visibility set before it.
        final boolean isCircleActivity = message.getTitle().equals("圈子活动");
        boolean isLogisticsMessage = message.getTitle().equals("物流信息");

        // The click URL rides on the reply view's tag for the child-click handler; the tag is null
        // when the message has no URL.
        reply.setTag(message.getClickUrl());
        // Hidden first, then shown again by the jump section below when there is a target.
        visitDetail.setVisibility(View.GONE);
        reply.setEnabled(true);
        // Title highlights become anchors, which TextLinkUtils renders in #2FC2FF.
        String title = highlightText(message.getTitle(), message.getTitleHighlights());
        TextLinkUtils.setHtmlTextWithColor(clubName, title, Color.parseColor("#2FC2FF"), false);
        String contentString = message.getContent();
        // Empty content hides the reply view. Text and a long-click listener from an earlier bind
        // stay on the hidden view.
        if(TextUtils.isEmpty(contentString)) {
            reply.setVisibility(View.GONE);
        }else {
            reply.setVisibility(View.VISIBLE);
            int index = 0 ;
            int heightLength= 0 ;
            String contentWord = message.getContentWord();
            if(contentString.contains(contentWord)){
                index = contentString.indexOf(contentWord);
                heightLength = contentWord.length()+index;
            }
            SpannableString spannableString = new SpannableString(contentString);
            if (index > 0) {
                //主内容低明度
                if (IdChangeChecker.isValidAndDifferent(0,index)) {
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.assistant_style1), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //主内容高明度
                if (IdChangeChecker.isValidAndDifferent(index,heightLength)) {
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.assistant_style2), index, heightLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //剩余为低明度
                if (IdChangeChecker.isValidAndDifferent(heightLength,contentString.length())) {
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.assistant_style1), heightLength, contentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                //全部显示为低明度
                if (IdChangeChecker.isValidAndDifferent(0,contentString.length())) {
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.assistant_style1), 0, contentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The text shown is the HTML from highlightText. Newlines become <br/> only when the
            // message has highlights.
            String content_ = highlightText(message.getContent(), message.getContentHighlights());
            TextLinkUtils.setHtmlTextWithColor(reply, content_, Color.parseColor("#2FC2FF"), false);
            reply.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v){
                    // A long press opens the copy dialog for the whole SystemMessageData.
                    // getContext() must be a FragmentActivity or the cast throws.
                    SystemMessageActivity.showCopyDialog((FragmentActivity) getContext(),content);
                    return true;
                }
            });
        }

        final List<AssistantMsgDetail.ContentData> conArray = message.getConArray();
        String avatar = message.getAvatar();
        // A missing avatar hides the head icon; otherwise the image loader fills it.
        if (TextUtils.isEmpty(avatar)) {
            lordHeadIcon.setVisibility(View.GONE);
        } else {
            lordHeadIcon.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(lordHeadIcon.getContext(), avatar, lordHeadIcon);
        }
        final String picture = message.getPicture();
        if(TextUtils.isEmpty(picture)) {
            contentIcon.setVisibility(View.GONE);
        }else {
            contentIcon.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(contentIcon.getContext(), picture, contentIcon);
            // The listener captures this bind's picture URL, so a tap reports the URL of the
            // message currently shown.
            contentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPictureClick(v,picture);
                    }
                }
            });
        }


        // A null or empty list hides the nested list. Otherwise a new ContentAdapter and
        // LinearLayoutManager are built on every bind.
        if (conArray == null || conArray.size() == 0) {
            recyclerView.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            ContentAdapter adapter = new ContentAdapter(conArray);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
        //处理跳转
        if (TextUtils.isEmpty(message.getClickUrl()) && TextUtils.isEmpty(message.getJumpAndroidPath())) {
            visitDetail.setVisibility(View.GONE);
            if (TextUtils.isEmpty(message.getReason())) {
                bottom_area.setVisibility(View.GONE);
            }else {
                bottom_area.setVisibility(View.VISIBLE);
            }

        } else {
            if(!TextUtils.isEmpty(message.getClickUrl())) {
                // For type 161, the URL gets an input query parameter carrying the signed header,
                // e.g. "u" becomes "u?input=<header>". Other types use clickUrl as is.
                if (content.getTypes() == 161) {
                    String clickUrl2 = String.format("%s?input=%s", message.getClickUrl(), RequestHeaderBuilder.buildSignedHeader());
                    visitDetail.setTag(clickUrl2);
                } else {
                    visitDetail.setTag(message.getClickUrl());
                }
            }

            visitDetail.setVisibility(View.VISIBLE);
            bottom_area.setVisibility(View.VISIBLE);
        }
        // Only type "4" with a non-empty subtitle key shows the subtitle pair; every other case
        // hides both views.
        if ("4".equals(type)) {
            if (!TextUtils.isEmpty(message.getSubtitleKey())) {
                subtitle.setVisibility(View.VISIBLE);
                subcontent.setVisibility(View.VISIBLE);
                subtitle.setText(message.getSubtitleKey());
                subcontent.setText(message.getSubtitleValue());
            } else {
                subtitle.setVisibility(View.GONE);
                subcontent.setVisibility(View.GONE);
            }
        } else {
            subtitle.setVisibility(View.GONE);
            subcontent.setVisibility(View.GONE);
        }


        //处理物流详情
        if (isLogisticsMessage) {
            // Logistics rows always show the detail area, with an empty-string tag in place of a
            // URL.
            visitDetail.setVisibility(View.VISIBLE);
            bottom_area.setVisibility(View.VISIBLE);
            visitDetail.setTag("");
        }
    }

    /**
     * Holds the key and value views of one nested entry inflated from list_assistant_time_item.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView valueView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.assistant_time_title);
            valueView = (TextView) itemView.findViewById(R.id.assistant_time);
        }
    }

    /**
     * Inner class so onCreateViewHolder can inflate with the outer adapter's context. A row whose
     * entry is null keeps the text it showed before.
     */
    public class ContentAdapter extends RecyclerView.Adapter<ContentViewHolder> {
        public List<AssistantMsgDetail.ContentData> contents;

        public ContentAdapter(List<AssistantMsgDetail.ContentData> contents) {
            this.contents = contents;
        }

        @Override
        public void onBindViewHolder(ContentViewHolder holder, int position) {
            AssistantMsgDetail.ContentData key = contents.get(position);
            if (key != null) {
                holder.titleView.setText(key.getKeys());
                holder.valueView.setText(key.getValues());
            }
        }

        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_assistant_time_item, parent, false);
            return new ContentViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // contents must be non-null; convert only builds this adapter for a non-empty list.
            return contents.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; this class does not turn on stable ids.
            return position;
        }
    }

    /**
     * Receives the tapped view and that row's picture URL.
     */
    public interface PictureClickListener {
        void onPictureClick(View view,String pictureUrl);
    }

    /**
     * With null items the string is returned unchanged, newlines included. Otherwise "\n" becomes
     * "<br/>" and every occurrence of each highlight is wrapped in an anchor to its jump route.
     * For example, "hi\nBob" with "Bob"/"r" yields "hi<br/><a href ='r'>Bob</a>". Later items
     * search the already rewritten text, inserted tags included. text must not be null when items
     * is non-null.
     */
    public final String highlightText(String text, List<AssistantMsgDetail.Highlight> items){
        if (items == null){
            return text;
        }
        String result = text.replaceAll("\\n", "<br/>");
        for (AssistantMsgDetail.Highlight item : items) {
            // Null or empty entries are skipped. String.replace is literal, not regex, so
            // highlight text with special characters needs no escaping.
            if (TextUtils.isEmpty(result)
                    || item == null || TextUtils.isEmpty(item.getHighlightContent())) {
                continue;
            }
            result = result.replace(item.getHighlightContent(), "<a href ='" + item.getJumpRoute() + "'>" + item.getHighlightContent() + "</a>");
        }

        return result;
    }
    public void setListener(PictureClickListener listener){
        this.listener = listener;
    }

    /**
     * Blanks both texts, drops both URL tags and hides every optional view, so a recycled row
     * shows nothing of its previous message. The checkbox and time, set before parsing, stay as
     * they were set.
     */
    private void clearRow(BaseViewHolder holder) {
        holder.setText(R.id.community_theme_title, "");
        holder.setText(R.id.community_card_reply, "");
        holder.getView(R.id.community_card_reply).setTag(null);
        holder.getView(R.id.visit_detail).setTag(null);
        int[] ids = {R.id.community_card_reply, R.id.lord_head, R.id.iv_content, R.id.assistant_item_recyclerView,
                R.id.visit_detail, R.id.bottom_area, R.id.subtitle, R.id.subContent};
        for (int id : ids) {
            holder.getView(id).setVisibility(View.GONE);
        }
    }
}
