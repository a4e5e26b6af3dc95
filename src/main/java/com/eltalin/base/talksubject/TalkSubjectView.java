/*
 * Hosts a tab strip and pager of topic lists, optionally led by a 常用 tab that orders topics by how
 * often they were clicked. setupTabs must run after construction to build the pages: it loads
 * saved counts from CacheStore into topicEntries and wraps the caller's listener. Each click
 * through that wrapper goes to countTopic, then to sortAndShowTopics, which pushes the reordered
 * strings to the common tab's TopicFragment. The click then reaches the caller with its HTML
 * removed. Views are looked up once in initViews, which every constructor reaches.
 */
package com.eltalin.base.talksubject;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.R;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;

import app.util.CacheStore;
import app.pager2.TitledFragmentAdapter;
import model.TopicCount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TalkSubjectView extends FrameLayout {
    public View contentView;

    //常用话题列表
    public TopicFragment topicFragment;

    /**
     * Applies the background to the inflated content layout rather than to this frame.
     */
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        contentView.setBackgroundResource(resid);
    }

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Holds the usage counts behind the common tab. setupTabs replaces it with the cached list,
     * and after each click it is kept sorted with the most-used topic first.
     */
    public List<TopicCount> topicEntries = new ArrayList<>();

    public TalkSubjectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalkSubjectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The two- and three-argument constructors chain down to here, so initViews runs once per
     * instance.
     */
    public TalkSubjectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Looks up the topic by exact string match. The first click on "hi" appends a new TopicCount,
     * and a second click increments that entry's count. A null topic throws NullPointerException.
     */
    public final void countTopic(String topic) {
        boolean exists = false;
        for (TopicCount topicCount : topicEntries) {
            if (topic.equals(topicCount.topic)) {
                topicCount.count++;
                exists = true;
                break;
            }
        }
        if (!exists) {
            topicEntries.add(new TopicCount(topic));
        }
    }

    public final void initViews() {
        // The layout is inflated without a parent, so the layout_ attributes on its root are
        // ignored and addView applies default FrameLayout params.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chatinput_topic_library, null);
        addView(contentView);
        // These lookups run after addView, so findViewById can reach the ids inside the inflated
        // layout.
        emptyView = findViewById(R.id.talkSubjectEmptyView);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
    }

    public View emptyView;

    /**
     * Does nothing until setupTabs has created the common tab. Otherwise it sorts by count,
     * highest first; for example counts [1,3,2] become [3,2,1]. Collections.sort is stable, so
     * equal counts keep their order. Only the topic strings are passed on to the fragment.
     */
    public final void sortAndShowTopics() {
        if (null == topicFragment) {
            return;
        }
        Collections.sort(topicEntries, new Comparator<TopicCount>() {
            @Override
            public int compare(TopicCount entry1, TopicCount entry2) {
                return entry2.count - entry1.count;
            }
        });
        List<String> topics = new ArrayList<>();
        for (TopicCount entry : topicEntries) {
            topics.add(entry.topic);
        }
        topicFragment.refreshTopics(topics);
    }

    /**
     * Builds one page per TabData, preceded by a 常用 page when hasCommonTopics is true. A null list
     * returns before the empty view is hidden or any page is made.
     */
    public void setupTabs(FragmentActivity mActivity, List<TopicFragment.TabData> list, boolean hasCommonTopics, final TopicFragment.TopicClickListener listener) {
        if (null == list) {
            return;
        }
        // Records usage and re-sorts the common tab, then forwards the text with markup such as
        // the adapter's highlight spans stripped by Html.fromHtml. When listener is null, clicks
        // are ignored entirely.
        final TopicFragment.TopicClickListener topicClickListener = new TopicFragment.TopicClickListener() {
            @Override
            public void onTopicClick(String text) {
                if (null != listener) {
                    countTopic(text);
                    sortAndShowTopics();
                    String lastSend = Html.fromHtml(text).toString();
                    listener.onTopicClick(lastSend);
                }
            }
        };

        emptyView.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<Fragment>();

        if (hasCommonTopics) {
            titles.add("常用");

            // Restores the saved usage list from JSON. With nothing cached, topics stays null,
            // TopicFragment substitutes an empty list, and topicEntries keeps its current
            // contents.
            String topicStr = CacheStore.getInstance().getString("comm_talk_list", "");
            List<String> topics = null;
            if (!TextUtils.isEmpty(topicStr)) {
                topicEntries = JSON.parseArray(topicStr, TopicCount.class);
                topics = new ArrayList<>();
                for (TopicCount entry : topicEntries) {
                    topics.add(entry.topic);
                }
            }
            // The common tab gets no highlight words, hint or image, so its empty state shows
            // whatever the layout defines.
            topicFragment = TopicFragment.newInstance(topics, null, null, null, topicClickListener);
            fragments.add(topicFragment);
        }

        for (TopicFragment.TabData data : list) {
            titles.add(data.getTabTitle());
            // Without a common tab, the other pages get a null listener, so their send icons are
            // hidden and row clicks do nothing.
            if (hasCommonTopics) {
                fragments.add(TopicFragment.newInstance(data.getTopics(), data.getHighlightWords(), data.getEmptyHint(), data.getImageUrl(), topicClickListener));
            } else {
                fragments.add(TopicFragment.newInstance(data.getTopics(), data.getHighlightWords(), data.getEmptyHint(), data.getImageUrl(), null));
            }
        }

        // Titles and fragments are appended in the same order, so index i of each list belongs to
        // the same page.
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(mActivity.getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }
}
