/*
 * Shows a pager of friend entries loaded from the network, and keeps a process-wide map of which
 * users have been followed. installViews builds the adapter over the `friends` list.
 * netWorkRequest fills that same list and then notifies the adapter. This means installViews must
 * have run before the callback arrives, because `squareAdapter` is lateinit. SquareItemFragment
 * reads and writes the companion map.
 */
package com.eltalin.nearby

import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import app.nearby2.MakeFriendPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalin.base.base.BaseLazyFragment
import com.eltalin.base.network.AresSubscriber
import com.eltalin.base.network.biz.BizLayer
import com.eltalin.base.network.entity.sayu.MakeFriendEntity

@Route(path = "/near/SquareFragment")
class SquareFragment : BaseLazyFragment() {
    private lateinit var squareAdapter: MakeFriendPagerAdapter;

    override fun getLayoutId(): Int = R.layout.fragemnt_square

    override fun installViews() {
        val viewPager = findViewById(R.id.view_pager) as ViewPager
        // The adapter gets the same list instance that netWorkRequest refills, so
        // notifyDataSetChanged alone makes it show new data.
        squareAdapter = MakeFriendPagerAdapter(childFragmentManager, 1, friends)
        viewPager.adapter = squareAdapter
        viewPager.addOnPageChangeListener(PageChangeListener())
    }

    class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {

        }


        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }


        override fun onPageSelected(arg0: Int) {

        }
    }

    /**
     * Initialised when the fragment is constructed, so the list already exists when installViews
     * passes it to the adapter.
     */
    private val friends: MutableList<MakeFriendEntity> = mutableListOf()


    override fun netWorkRequest() {
        mCurrentPage = 1
        BizLayer.getInstance().sayuModule.friendList(-1, "", mCurrentPage, PAGE_SIZE, object : AresSubscriber<List<MakeFriendEntity>>() {
            override fun onSuccess(list: List<MakeFriendEntity>?) {
                list?.apply {
                    // mCurrentPage was just set to 1, so this branch always runs here and the
                    // response replaces the list instead of adding to it.
                    if (mCurrentPage == 1) {
                        friends.clear()
                    }
                    list.forEach {
                        friends.add(it)
                    }
                }
                // This also runs when the response list is null, in which case `friends` keeps its
                // old entries.
                squareAdapter.notifyDataSetChanged()
            }
        });
    }


    /**
     * Held in the companion, so one map is shared by every SquareItemFragment and outlives any
     * single fragment instance; it is kept only in memory.
     */
    companion object ReadTracker {
        private var readUsers: MutableMap<String, String> = HashMap();
        fun getReadUsers(): MutableMap<String, String> {
            return readUsers
        }

        /**
         * A user who is missing from the map gives null, which TextUtils.isEmpty treats as empty,
         * so the user is reported as not read.
         */
        fun isRead(userId: String) = !TextUtils.isEmpty(readUsers[userId]);

        fun markRead(userId: String) {
            readUsers.put(userId, "1");
        }
    }


}
