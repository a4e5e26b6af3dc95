/*
 * Lets the user browse topics by category tabs or search for them, then either picks a topic or
 * opens its detail, depending on pageFrom. When pageFrom is 1, the title and hint change, a row
 * for creating the typed topic appears, and a pick posts a StringPairEvent on RxBus and closes the
 * screen. Any other value opens the topic detail instead. Typing switches between the category
 * pager (empty input) and the guess list (non-empty input), and each change calls
 * fetchGuessTopics, whose replies are dropped if the field text has moved on. loadTopicTypes
 * builds one TopicTabFragment per category returned by the server.
 */
package com.eltalin.moduledynamic.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicTopicEntity;
import com.eltalin.base.network.entity.dynamic.DynamicTopicTypeBean;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.moduledynamic.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import dynamic.adapter.TopicAdapter;

import dynamic.TopicTabFragment;

import app.route.DynamicRouter;

import app.pager2.TitledFragmentAdapter;

import app.event2.StringPairEvent;

@Route(path = "/dinamic/SelectTopicActivity")
public class SelectTopicActivity extends BaseActivity implements TextWatcher {

    public LinearLayout createContainer, viewPagerContainer, guessContainer;
    /**
     * Intent key written by launch and read in installViews.
     */
    final static String EXTRA_PAGE_FROM = "extra_page_from";

    @Autowired
    int pageFrom;
    public EditText searchInput;
    public TextView createTopicText, guessLabel;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView clearButton;

    public TopicAdapter guessAdapter;
    public RecyclerView guessList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_topic;
    }

    @Override
    public void installViews() {
        // Read from the intent with a default of 0, so this value replaces any value set by route
        // injection.
        pageFrom = getIntent().getIntExtra(EXTRA_PAGE_FROM, 0);
        mTitleBar.setTitle(pageFrom == 1 ? "选择话题" : "话题广场");
        // Back goes through closeWithAnimation, so it uses the slide-down exit.
        mTitleBar.setLeftBtnListener(this::onBackClick);
        searchInput = findViewById(R.id.et_content);
        searchInput.setHint(pageFrom == 1 ? "搜索或创建新话题" : "搜索感兴趣的话题");
        clearButton = findViewById(R.id.img_clear_text);
        searchInput.addTextChangedListener(this);
        // Clicks for this button and the create row are handled in the onClick override below.
        clearButton.setOnClickListener(this);
        viewPagerContainer = findViewById(R.id.ll_viewpager_container);
        tabLayout = findViewById(R.id.tab_container);
        viewPager = findViewById(R.id.viewpager);

        createContainer = findViewById(R.id.ll_create_container);
        createTopicText = findViewById(R.id.tv_topic);
        createTopicText.setOnClickListener(this);

        guessContainer = findViewById(R.id.ll_search_guess_container);
        guessLabel = findViewById(R.id.tv_guess);
        guessList = findViewById(R.id.rv_guess);

        initGuessList();
        loadTopicTypes();

    }

    private void onBackClick(View view) {
        closeWithAnimation();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clearing the text fires afterTextChanged, which brings back the category pager.
        if (view.getId() == R.id.img_clear_text) {
            searchInput.setText("");
        }

        // 点击本话题
        if (view.getId() == R.id.tv_topic) {
            // The typed text is sent with the id "-1" instead of an id from the server.
            selectTopic("-1", createTopicText.getText().toString().trim());
        }
    }

    public static void launch(Activity from, int pageFrom) {
        from.startActivity(new Intent(from, SelectTopicActivity.class).putExtra(EXTRA_PAGE_FROM, pageFrom));
        // Slide-up entry. It pairs with the exit animation in closeWithAnimation.
        from.overridePendingTransition(R.anim.dialog_slide_in_from_bottom, R.anim.dialog_slide_out_from_bottom);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is trimmed, so input made only of spaces counts as empty.
        String input = searchInput.getText().toString().trim();

        // 新的本话题
        createTopicText.setText(input);

        if ("".equals(input)) {
            clearButton.setVisibility(View.GONE);
            viewPagerContainer.setVisibility(View.VISIBLE);
            createContainer.setVisibility(View.GONE);
            guessContainer.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            viewPagerContainer.setVisibility(View.GONE);
            guessContainer.setVisibility(View.VISIBLE);
            createContainer.setVisibility(pageFrom == 1 ? View.VISIBLE : View.GONE);//动态需要显示创建话题
            // Each edit sends a request. The text check in onSuccess keeps only the reply for the
            // latest input.
            fetchGuessTopics(input);
        }
    }

    /**
     *
     * @param input 输入的内容
     */
    public final void fetchGuessTopics(String input) {
        BizLayer.getInstance().getDynamicModule().getGuessTopic(input, new AresSubscriber<List<DynamicTopicEntity>>() {
            @Override
            public void onSuccess(List<DynamicTopicEntity> reminds) {
                // Ignore replies for a query that no longer matches the field.
                if (!input.equals(searchInput.getText().toString().trim())) {
                    return;
                }
                //如果搜索完话题能再次匹配到，则不可创建
                createContainer.setVisibility(pageFrom == 1 ? View.VISIBLE : View.GONE);
                guessLabel.setVisibility(View.VISIBLE);
                List<DynamicTopicEntity> accurateTopic=new ArrayList<>();
                String currentInput = searchInput.getText().toString().trim();
                // Only the first exact, case-sensitive name match is kept. For example, input
                // "run" with replies "run" and "running" shows just "run" and hides the create
                // row.
                for(DynamicTopicEntity  topicEntity: reminds){
                    if(topicEntity.getTopicName().equals(currentInput)){
                        //有匹配出来的话题
                        accurateTopic.add(topicEntity);
                        break;
                    }
                }
                if(!accurateTopic.isEmpty()){
                    guessAdapter.setList(accurateTopic);
                    createContainer.setVisibility(View.GONE);
                    guessLabel.setVisibility(View.VISIBLE);
                }else {
                    // With no suggestions, the label is hidden and the adapter's empty view shows.
                    guessLabel.setVisibility(reminds.isEmpty() ? View.GONE : View.VISIBLE);
                    guessAdapter.setList(reminds);
                }
            }


        });
    }

    public final void loadTopicTypes() {
        BizLayer.getInstance().getDynamicModule().getTopicType(new AresSubscriber<List<DynamicTopicTypeBean>>() {
            @Override
            public void onSuccess(List<DynamicTopicTypeBean> topicTypeBeans) {
                List<Fragment> fragments = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (DynamicTopicTypeBean topicTypeBean : topicTypeBeans) {
                    titles.add(topicTypeBean.getTypeName());
                    // Each tab gets its category id, plus pageFrom so picks inside the tab follow
                    // the same mode.
                    fragments.add(TopicTabFragment.newInstance(topicTypeBean.getTypeId(), pageFrom));
                }
                viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
                // The offscreen limit equals the tab count, so every category page stays created
                // once built.
                viewPager.setOffscreenPageLimit(titles.size());
                tabLayout.setViewPager(viewPager);
            }
        });
    }

    //猜你想列表
    public final void initGuessList() {
        guessAdapter = new TopicAdapter();
        guessList.setLayoutManager(new LinearLayoutManager(this));
        // Shown when a search returns no topics.
        guessAdapter.setEmptyView(getEmptyView(com.eltalin.base.R.mipmap.icon_empty_data, "什么都没有哦"));
        guessList.setAdapter(guessAdapter);
        guessAdapter.setOnItemClickListener((adapter, view, position) -> {
            onGuessItemClick(adapter, view, position);
        });
    }

    /**
     *  点击猜你想
     */
    private void onGuessItemClick(BaseQuickAdapter adapter, View view, int position){
        DynamicTopicEntity topic = guessAdapter.getItem(position);
        // Suggestions without an id are ignored on click.
        if (topic.getTopicId() == null) {
            return;
        }
        if(pageFrom==1){
            // In selection mode the topic is returned to the caller. Otherwise its detail page
            // opens.
            selectTopic(topic.getTopicId(), topic.getTopicName());
        }else{
            /**
             * 没有从动态进入话题的
             */
            DynamicRouter.openTopicDetail(topic.getTopicId());
        }
    }

    public final void selectTopic(String topicId, String topicName) {
        StringPairEvent event = new StringPairEvent(topicId, topicName);
        // Subscribers to StringPairEvent on RxBus receive the id and name before this screen
        // closes.
        RxBus.getDefault().post(event);
        closeWithAnimation();
    }

    public final void closeWithAnimation() {
        finish();
        // Exit animation that matches the slide-up entry from launch.
        overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
    }

}
