/*
 * Builds the emoji picker: a horizontal RecyclerView of tab icons above a ViewPager of emoji
 * pages, both found inside the anchor view. addTabs fills emojiTabs and pageFragments side by
 * side, so a tab's index is also its page's index. Tapping a tab moves the pager, and selecting a
 * page moves the tab highlight. Panels not opened from messages get big, egg, gif and custom pages
 * after the cached group. setListener must come before init or setup, because the listener is
 * handed to pages as they are created.
 */
package emoji;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.UserCache;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.richtext.entity.EmojiFatherBean;
import com.eltalin.room.R;

import app.route.MessageRouter;
import app.pager2.TitledFragmentAdapter;
import app.emoji.EmojiGridAdapter;
import app.emoji.EmojiPageFragment;
import app.emoji.EmojiTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择面板
 */
public class EmojiPanel {

	private RecyclerView emojiRecycler;
	private ViewPager viewPager;
	private EmojiTabAdapter emojiAdapter;
	/**
	 * Holds the tab models in display order; after setup only their select flags change, and
	 * onPageSelected indexes this list by page position.
	 */
	private List<EmojiFatherBean> emojiTabs;
	private List<Fragment> pageFragments;
	private TitledFragmentAdapter pagerAdapter;
	private app.emoji.EmojiPanel.EmojiSelectListener listener;

	public EmojiPanel() {
	}

	public void init(final FragmentActivity activity, View anchor) {
		setup(activity, anchor, false);
	}

	//从信息面板打开的
	public void setup(final FragmentActivity activity, View anchor, boolean comeFromMessage) {

		// Fresh lists are made on each call; addTabs must fill both before the adapters below are
		// built.
		emojiTabs = new ArrayList<>();
		pageFragments = new ArrayList<>();
		ArrayList<String> titles = new ArrayList<>();
		addTabs(comeFromMessage);

		emojiRecycler = anchor.findViewById(R.id.emoji_rv);
		viewPager = anchor.findViewById(R.id.emoji_vp);

		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		emojiRecycler.setLayoutManager(manager);
		emojiAdapter = new EmojiTabAdapter(activity);
		emojiRecycler.setAdapter(emojiAdapter);
		emojiAdapter.initData(emojiTabs);

		emojiAdapter.setListener(new EmojiTabAdapter.OnTabClickListener() {
			@Override
			public void onTabClick(int pos) {
				viewPager.setCurrentItem(pos);
			}
		});
		// Adds one blank title per tab, because the adapter requires a titles list while the strip
		// is drawn from emojiTabs.
		for (int i = 0; i < emojiTabs.size(); i++) {
			titles.add("");
		}
		pagerAdapter = new TitledFragmentAdapter(activity.getSupportFragmentManager(), pageFragments, titles);
		viewPager.setAdapter(pagerAdapter);
		// A limit equal to the page count keeps every page alive once created, so swiping back
		// does not rebuild it.
		viewPager.setOffscreenPageLimit(pageFragments.size());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Clears every flag, marks the selected page's own tab and reloads the strip; this
				// relies on emojiTabs and pageFragments having equal length and order.
				for (EmojiFatherBean emoji : emojiTabs) {
					emoji.setSelect(false);
				}
				emojiTabs.get(position).setSelect(true);
				emojiAdapter.initData(emojiTabs);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		viewPager.setOffscreenPageLimit(titles.size());
	}

	//表情面板标签面板
	public final void addTabs(boolean comeFromMessage) {
		// Each cached group that is processed gets a tab copy holding just its icon, plus a page
		// built from its expression list.
		ArrayList<EmojiFatherBean> emojiFatherList = UserCache.getEmojiList();
		// The i != 1 test ends the loop after index 0, so at most the first cached group becomes a
		// tab; an empty cache adds none here.
		for (int i = 0; i < emojiFatherList.size() && i != 1; i++) {
			EmojiFatherBean bean = emojiFatherList.get(i);
			EmojiFatherBean father = new EmojiFatherBean();
			father.setIcon(bean.getIcon());
			// The first tab starts highlighted, matching the pager's initial page 0.
			father.setSelect(i == 0);
			// Without an icon string, the tab falls back to a local drawable.
			if (TextUtils.isEmpty(father.getIcon())) {
				father.setDrawableId(R.drawable.chat_room_icon_normal_emoji_tab);
			}
			emojiTabs.add(father);
			if (bean.getType() == 1) {
				pageFragments.add(EmojiPageFragment.newInstance(bean.getExpressionList(), 7, bean.getType(), listener));
			} else {
				pageFragments.add(EmojiPageFragment.newInstance(bean.getExpressionList(), 4, bean.getType(), listener));
			}
		}

		// From the message panel only the cached group appears; otherwise four tabs follow it,
		// each added together with its page so that indexes stay aligned.
		if (!comeFromMessage) {
			EmojiFatherBean bigEmoji = new EmojiFatherBean(2, R.drawable.chat_room_icon_big_emoji_tab, false);

			emojiTabs.add(bigEmoji);
			EmojiFatherBean eggEmoji = new EmojiFatherBean(2, R.drawable.chat_room_icon_egg_emoji_tab, false);
			emojiTabs.add(eggEmoji);
			pageFragments.add(EmojiPageFragment.newInstance(createBigEmojis(), 4, 2, listener));
			pageFragments.add(EmojiPageFragment.newInstance(createEggEmojis(), 4, 2, listener));

			//动图面板
			EmojiFatherBean gifEmoji = new EmojiFatherBean();
			gifEmoji.setDrawableId(R.mipmap.icon_emoji_gif);
			gifEmoji.setSelect(false);
			emojiTabs.add(gifEmoji);
			// The gif and custom pages come from MessageRouter rather than EmojiPageFragment, so
			// the listener is not passed to them here.
			pageFragments.add(MessageRouter.getGifItemFragment(3,4));
			//自定义图片
			EmojiFatherBean customEmoji = new EmojiFatherBean();
			customEmoji.setDrawableId(R.mipmap.icon_emoji_collect);
			customEmoji.setSelect(false);
			emojiTabs.add(customEmoji);
			pageFragments.add(MessageRouter.getGifItemFragment(4,4));
		}
	}

	//创建大表情
	public List<EmojiData> createBigEmojis() {
		// Builds a new list on every call: 16 fixed entries, each with a label, a drawable, a
		// bracketed text code and a fourth value of 3.
		List<EmojiData> chatBigEmojiDatas = new ArrayList<>();
		chatBigEmojiDatas.add(new EmojiData("爆灯", R.drawable.big_emoij_15, "[爆灯大]", 3));
		chatBigEmojiDatas.add(new EmojiData("哈哈哈", R.drawable.big_emoij_01, "[哈哈哈大]", 3));
		chatBigEmojiDatas.add(new EmojiData("666", R.drawable.big_emoij_14, "[666大]", 3));
		chatBigEmojiDatas.add(new EmojiData("谢谢大佬", R.drawable.big_emoij_12, "[谢谢大佬大]", 3));
		chatBigEmojiDatas.add(new EmojiData("暗示", R.drawable.big_emoij_16, "[暗示大]", 3));
		chatBigEmojiDatas.add(new EmojiData("喜欢你", R.drawable.big_emoij_13, "[喜欢你大]", 3));
		chatBigEmojiDatas.add(new EmojiData("赞", R.drawable.big_emoij_10, "[赞大]", 3));
		chatBigEmojiDatas.add(new EmojiData("谢谢", R.drawable.big_emoij_09, "[谢谢大]", 3));
		chatBigEmojiDatas.add(new EmojiData("好的", R.drawable.big_emoij_02, "[好的大]", 3));
		chatBigEmojiDatas.add(new EmojiData("为什么", R.drawable.big_emoij_03, "[为什么大]", 3));
		chatBigEmojiDatas.add(new EmojiData("哇~", R.drawable.big_emoij_05, "[哇~大]", 3));
		chatBigEmojiDatas.add(new EmojiData("嘿嘿", R.drawable.big_emoij_04, "[嘿嘿大]", 3));
		chatBigEmojiDatas.add(new EmojiData("无语", R.drawable.big_emoij_07, "[无语大]", 3));
		chatBigEmojiDatas.add(new EmojiData("机智", R.drawable.big_emoij_11, "[机智大]", 3));
		chatBigEmojiDatas.add(new EmojiData("哭泣", R.drawable.big_emoij_08, "[哭泣大]", 3));
		chatBigEmojiDatas.add(new EmojiData("惊恐", R.drawable.big_emoij_06, "[惊恐大]", 3));
		return chatBigEmojiDatas;
	}

	//创建蛋蛋表情
	public List<EmojiData> createEggEmojis() {
		// Has the same shape as createBigEmojis: 16 new entries on each call, every code sharing
		// one prefix, and a fourth value of 3.
		List<EmojiData> chatEggEmojiDatas = new ArrayList<>();
		chatEggEmojiDatas.add(new EmojiData("扣鼻屎", R.drawable.egg_emoji_0, "[旦旦扣鼻屎]", 3));
		chatEggEmojiDatas.add(new EmojiData("呕吐", R.drawable.egg_emoji_1, "[旦旦呕吐]", 3));
		chatEggEmojiDatas.add(new EmojiData("卖萌", R.drawable.egg_emoji_2, "[旦旦卖萌]", 3));
		chatEggEmojiDatas.add(new EmojiData("大骂", R.drawable.egg_emoji_3, "[旦旦大骂]", 3));
		chatEggEmojiDatas.add(new EmojiData("开心", R.drawable.egg_emoji_4, "[旦旦开心]", 3));
		chatEggEmojiDatas.add(new EmojiData("吐血", R.drawable.egg_emoji_5, "[旦旦吐血]", 3));
		chatEggEmojiDatas.add(new EmojiData("有钱任性", R.drawable.egg_emoji_6, "[旦旦有钱任性]", 3));
		chatEggEmojiDatas.add(new EmojiData("摔东西", R.drawable.egg_emoji_7, "[旦旦摔东西]", 3));
		chatEggEmojiDatas.add(new EmojiData("爱心", R.drawable.egg_emoji_8, "[旦旦爱心]", 3));
		chatEggEmojiDatas.add(new EmojiData("惊讶", R.drawable.egg_emoji_9, "[旦旦惊讶]", 3));
		chatEggEmojiDatas.add(new EmojiData("发怒", R.drawable.egg_emoji_10, "[旦旦发怒]", 3));
		chatEggEmojiDatas.add(new EmojiData("大笑", R.drawable.egg_emoji_11, "[旦旦大笑]", 3));
		chatEggEmojiDatas.add(new EmojiData("大哭", R.drawable.egg_emoji_12, "[旦旦大哭]", 3));
		chatEggEmojiDatas.add(new EmojiData("打人", R.drawable.egg_emoji_13, "[旦旦打人]", 3));
		chatEggEmojiDatas.add(new EmojiData("抱大腿", R.drawable.egg_emoji_14, "[旦旦抱大腿]", 3));
		chatEggEmojiDatas.add(new EmojiData("等你哦", R.drawable.egg_emoji_15, "[旦旦等你哦]", 3));
		return chatEggEmojiDatas;
	}

	/**
	 * This takes effect only on pages built by a later setup or init call.
	 */
	public void setListener(app.emoji.EmojiPanel.EmojiSelectListener listener) {
		this.listener = listener;
	}
}
