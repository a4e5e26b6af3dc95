/*
 * Shows one page of topic strings in a RecyclerView, with an empty state made of hint text and an
 * image when the initial list is empty. newInstance stores the topics, highlight words, hint,
 * image URL and click listener in fields. onCreateView then calls bindViews, which builds a
 * TopicAdapter sharing the topics list. The adapter marks highlight words with colored spans,
 * shows the send icon only when a listener exists, and reports clicks with the marked-up text.
 * refreshTopics replaces the list contents in place and redraws.
 */
package com.eltalin.base.talksubject;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends Fragment {
    /**
     * Inflates with a null root, then bindViews wires the list and the empty state from the fields
     * set by newInstance.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_talk_subject_list, null);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Holds the configuration for one tab, which setupTabs turns into one TopicFragment.
     */
    public static class TabData {
        public String imageUrl;
        public String emptyHint;
        public String tabTitle;
        public int tabIndex;
        public List<String> topics;
        public List<String> highlightWords;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getEmptyHint() {
            return emptyHint;
        }

        public List<String> getHighlightWords() {
            return highlightWords;
        }

        public List<String> getTopics() {
            return topics;
        }

        public String getTabTitle() {
            return tabTitle;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setEmptyHint(String emptyHint) {
            this.emptyHint = emptyHint;
        }

        public void setHighlightWords(List<String> highlightWords) {
            this.highlightWords = highlightWords;
        }

        public void setTopics(List<String> topics) {
            this.topics = topics;
        }

        public void setTabTitle(String tabTitle) {
            this.tabTitle = tabTitle;
        }

        public void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }
    }

    public interface TopicClickListener {
        void onTopicClick(String text);
    }

    public List<String> topics;
    public List<String> highlightWords;
    public RecyclerView recyclerView;
    public TopicAdapter adapter;

    /**
     * Copies the new items into the same list instance the adapter holds, so notifyDataSetChanged
     * sees them without a new adapter. If this is called before onCreateView, emptyView is still
     * null. The exception is swallowed after topics has already changed, so the new items still
     * appear once the view is created.
     */
    public void refreshTopics(List<String> list) {
        try {
            topics.clear();
            topics.addAll(list);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    public String imageUrl;
    public String emptyHint;
    public View emptyView;
    public TextView emptyTextView;
    public ImageView emptyImageView;

    /**
     * Values are kept in plain fields rather than a Bundle, so they exist only on this instance.
     */
    public static TopicFragment newInstance(List<String> topics, List<String> highlightWords, String emptyHint, String imageUrl, TopicClickListener listener) {
        TopicFragment fragment = new TopicFragment();
        fragment.topics = topics;
        // A null list becomes an empty one, so clear, addAll and getItemCount never see null.
        if (fragment.topics == null) {
            fragment.topics = new ArrayList<>();
        }
        // The listener also decides whether rows show the send icon.
        fragment.listener = listener;
        fragment.highlightWords = highlightWords;
        fragment.emptyHint = emptyHint;
        fragment.imageUrl = imageUrl;
        return fragment;
    }

    public TopicClickListener listener;

    /**
     * Declared as an inner, non-static class so that binding reads the fragment's current
     * listener.
     */
    public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {


        public Context context;
        public List<String> items;
        public List<String> highlights;

        /**
         * items is held by reference, so refreshTopics changes what this adapter shows.
         */
        public TopicAdapter(Context context, List<String> items, List<String> highlights) {
            this.context = context;
            this.items = items;
            this.highlights = highlights;
        }

        @Override
        public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_talk_subject, parent, false);
            return new TopicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final TopicViewHolder holder, int position) {
            try {
                // Each highlight word is wrapped in a colored span before HTML rendering. For
                // example, "play game" with the highlight "game" becomes "play <span
                // style='color:#1FCFC7'>game</span>". Words are applied in list order.
                String topic = items.get(position);
                if (null != highlights) {
                    for (String tag : highlights) {
                        topic = topic.replace(tag, "<span style='color:#1FCFC7'>" + tag + "</span>");
                    }
                }
                holder.contentText.setText(Html.fromHtml(topic));
                holder.sendView.setVisibility(null != listener ? View.VISIBLE : View.GONE);
                // The reported text keeps the span markup, and TalkSubjectView's wrapper strips it
                // before forwarding.
                final String clickTopic = topic;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onTopicClick(clickTopic);
                        }
                    }
                });
            } catch (Exception ex) {
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class TopicViewHolder extends RecyclerView.ViewHolder {

            public TextView contentText;
            public View sendView;

            public TopicViewHolder(@NonNull View itemView) {
                super(itemView);
                contentText = itemView.findViewById(R.id.tv_content);
                sendView = itemView.findViewById(R.id.ivSend);
            }

        }

    }

    /**
     * The empty state appears only when the initial topic list is empty. The hint and image are
     * set only when non-empty strings were given, and otherwise the layout's defaults remain.
     */
    public void bindViews(View view) {
        recyclerView = view.findViewById(R.id.list_rv);
        emptyView = view.findViewById(R.id.talkSubjectEmptyView);

        if (topics == null) {
            topics = new ArrayList<>();
        }
        emptyView.setVisibility(View.GONE);
        if (topics.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        emptyTextView = view.findViewById(R.id.tvEmpty);
        emptyImageView = view.findViewById(R.id.ivEmpty);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoadUtil.loadPhoto(getContext(), imageUrl, emptyImageView);
        }
        if (!TextUtils.isEmpty(emptyHint)) {
            emptyTextView.setText(emptyHint);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares the topics list, which lets refreshTopics update it in place.
        adapter = new TopicAdapter(getContext(), topics, highlightWords);
        recyclerView.setAdapter(adapter);
    }
}
