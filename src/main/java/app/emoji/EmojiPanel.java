/*
 * Builds the emoji picker inside a given view: a horizontal strip of tabs driven by
 * EmojiTabAdapter and a ViewPager holding one fragment per tab. loadTabs fills tabs and fragments
 * in parallel, so index i in each list refers to the same page, and the page callback relies on
 * that match. Tab clicks move the pager, and page changes move the selection flag and refresh the
 * strip, so the two stay in step whichever side the user touches. setPersonal and setListener take
 * effect only if called before setup, because loadTabs reads both while creating the fragments.
 */
package app.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.R;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.richtext.entity.EmojiFatherBean;

import app.pager2.TitledFragmentAdapter;
import emoji.EmojiDataManager;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanel {
     public TextView sureButton;
     public ImageView deleteButton;
     public RecyclerView recyclerView;
     public List<EmojiFatherBean> tabs;
     public ViewPager viewPager;
     public EmojiTabAdapter tabAdapter;
     public List<Fragment> fragments;
     public TitledFragmentAdapter pagerAdapter;
     public EmojiSelectListener listener;
     public void show(FragmentActivity activity, View emoji) {
         showInActivity(activity,emoji,false);
     }

     /**
      * Requires emoji to contain emoji_rv, emoji_vp, iv_edit_del and tv_edit_sure; the delete and
      * confirm buttons are switched to show only on page 0 once a tab is clicked or a page is
      * selected.
      */
     public  void setup(FragmentActivity activity, View emoji,Fragment fragment,boolean onlyPicture) {

        loadTabs(onlyPicture);

        recyclerView = emoji.findViewById(R.id.emoji_rv);
        viewPager = emoji.findViewById(R.id.emoji_vp);

        deleteButton = emoji.findViewById(R.id.iv_edit_del);
        sureButton = emoji.findViewById(R.id.tv_edit_sure);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        tabAdapter = new EmojiTabAdapter(activity);
        recyclerView.setAdapter(tabAdapter);
        tabAdapter.initData(tabs);
        tabAdapter.setListener(new EmojiTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Any exception from switching pages or updating the buttons is ignored.
                try {
                    viewPager.setCurrentItem(position);

                    if (position == 0) {

                        deleteButton.setVisibility(View.VISIBLE);
                        sureButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteButton.setVisibility(View.GONE);
                        sureButton.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                }


            }
        });
        // One empty title per tab, so the title list has the same length as the fragment list.
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            titles.add("");

        }
        // A fragment host uses its child fragment manager so the pages belong to that fragment
        // rather than to the activity.
        if (fragment != null)
        {
            pagerAdapter = new TitledFragmentAdapter(fragment.getChildFragmentManager(), fragments, titles);

        }else

        {
            pagerAdapter = new TitledFragmentAdapter(activity.getSupportFragmentManager(), fragments, titles);

        }
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so the pager keeps all pages alive; the titles size set
        // again below is the same number.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every flag and sets the new page's one; tabAdapter.initData copies the
                // list but shares the same bean objects, so the strip redraws with the new
                // selection.
                for (EmojiFatherBean emojiFatherBean : tabs) {
                    emojiFatherBean.setSelect(false);
                }
                tabs.get(position).setSelect(true);
                deleteButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                sureButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                tabAdapter.initData(tabs);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setOffscreenPageLimit(titles.size());
    }

    public void showInActivity(FragmentActivity activity, View emoji, boolean hasCollect) {
        setup(activity, emoji,null,false);
    }

    public void showInFragment(FragmentActivity activity, Fragment fragment, View emoji) {
        setup(activity, emoji,fragment,false);
    }

    public void release() {
    }

    public boolean personal;

    public void loadTabs(boolean onlyPicture) {
        tabs = new ArrayList<>();
        fragments = new ArrayList();
        List<EmojiFatherBean> emojiDataList = EmojiDataManager.getInstance().getEmojiList();
        // With onlyPicture the condition stops after index 0. Example: three groups give five
        // tabs, three plus the two routed ones, and only one tab with onlyPicture.
        for (int i = 0; i < emojiDataList.size()&&(!onlyPicture||i<=0); i++) {
            EmojiFatherBean emojiFatherBean = emojiDataList.get(i);
            EmojiFatherBean tab = new EmojiFatherBean();
            tab.setIcon(emojiFatherBean.getIcon());
            if (i == 0) {
                tab.setSelect(true);
                tab.setDrawableId(R.mipmap.icon_normal_emoji_tab);


            } else {
                tab.setSelect(false);
                tab.setDrawableId(R.mipmap.icon_big_emoji);


            }

            tabs.add(tab);

            // Groups of type 1 get a 7-column grid and all others 4 columns; the type is also
            // passed on as the page's mode.
            if (emojiFatherBean.getType() == 1) {
                fragments.add(EmojiPageFragment.newInstance(emojiFatherBean.getExpressionList(), 7, emojiFatherBean.getType(),listener));

            } else {
                fragments.add(EmojiPageFragment.newInstance(emojiFatherBean.getExpressionList(), 4, emojiFatherBean.getType(),listener));

            }


        }
        if(!onlyPicture) {
            EmojiFatherBean gifTab = new EmojiFatherBean();
            gifTab.setDrawableId(R.mipmap.icon_emoji_gif);
            gifTab.setSelect(false);
            tabs.add(gifTab);
            // Both extra pages come from the /message/GifItemFragment route with 4 columns; type
            // is 5 or 6 when personal is set and 1 or 2 otherwise.
            fragments.add((Fragment) ARouter.getInstance().build("/message/GifItemFragment")
                    .withInt("type", personal?5:1)
                    .withInt("column", 4)
                    .navigation());

            EmojiFatherBean collectTab = new EmojiFatherBean();
            collectTab.setDrawableId(R.mipmap.icon_emoji_collect);
            collectTab.setSelect(false);
            tabs.add(collectTab);
            fragments.add((Fragment) ARouter.getInstance().build("/message/GifItemFragment")
                    .withInt("type",personal?6: 2)
                    .withInt("column", 4)
                    .navigation());
        }
    }
    public void selectFirst(){
        selectTab(0);
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }

    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    public void selectTab(int position) {
        // Out-of-range positions and calls before setup are ignored; the jump is made without
        // smooth scrolling.
        if (viewPager != null && tabs!=null && position>=0 && position<tabs.size()) {
            viewPager.setCurrentItem(position,false);

        }

    }
    public interface EmojiSelectListener {
        void selectBigEmoji(EmojiData emojiData);
        void  selectEmoji(String emojiName, String emojiUrl, int emojiType, int mode);
    }
}
