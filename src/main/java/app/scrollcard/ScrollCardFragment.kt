/*
 * Shows a swipeable stack of people loaded page by page from the server and reacts to swipes.
 * onViewCreated wires the adapter, the panel's switch listener and the click handlers, then loads
 * the first page through getHttpData, which fills the shared cards list and notifies the adapter.
 * A swipe other than left asks refreshWithFlags whether swiping is still allowed and sends a
 * greeting through greet. canScroll, set by that check, gates both the buttons and the panel. When
 * the panel shows the same index twice, the next page is fetched.
 */
package app.scrollcard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalin.base.UserCache
import com.eltalin.base.base.BaseLazyFragment
import com.eltalin.base.eventbus.MyInfoRefreshEvent
import com.eltalin.base.eventbus.base.RxBus
import com.eltalin.base.network.AresSubscriber
import com.eltalin.base.network.biz.BizLayer
import com.eltalin.base.network.entity.sayu.MakeFriendEntity
import com.eltalin.base.rxbus.main.MainSayHelloAnimalEvent
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent
import com.eltalin.guaizhu.pbase.util.ToastUtil
import com.eltalin.scrollcard.R
import com.stone.card.library.CardItemView
import com.stone.card.library.CardSlidePanel

import app.route.MainRouter
import app.util.CacheStore
import app.util.DisplayUtils

import app.adapter.ScrollCardAdapter

import app.analytics.AnalyticsTracker

@Route(path = "/card/ScrollCardFragment")
class ScrollCardFragment : BaseLazyFragment() {
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE entries, and nothing here sets it
     * back to true.
     */
    private var hasMore = true
    val logTag = "ScrollCardFragment"
    private lateinit var adapter: ScrollCardAdapter
    /**
     * Handed to the adapter in onViewCreated. Every change to it is followed by
     * notifyDataSetChanged.
     */
    private val cards = ArrayList<MakeFriendEntity>()
    lateinit var slidePanel: CardSlidePanel
    lateinit var notScrollView: TextView
    /**
     * Set true before any server check is made. After that, each refreshWithFlags result
     * overwrites it.
     */
    var canScroll = false

    /**
     * 判断是否可以滑动
     */
    private fun refreshWithFlags(refresh: Boolean, showSvipGuideIfFail: Boolean) {
        // The server check decides whether swiping is allowed. Failure disables the panel and
        // shows the error text. Success enables the panel, hides that text and may load data.
        BizLayer.getInstance().sayuModule.checkCanScroll(object : AresSubscriber<Any>() {
            override fun onError(errorCode: Int, error: String) {
                super.onError(errorCode, error)
                canScroll = false
                slidePanel.setCanScroll(canScroll)
                // Only error code 60001, and only when showSvipGuideIfFail is true, opens the web
                // page.
                if (errorCode == 60001) {
                    if (showSvipGuideIfFail) openSvipPage()
                }
                notScrollView.text = error
                notScrollView.visibility = View.VISIBLE
                // The panel stays visible on failure. Only its scrolling is turned off while the
                // message is shown.
                slidePanel.visibility = View.VISIBLE
            }

            override fun onSuccess(data: Any) {
                canScroll = true
                slidePanel.setCanScroll(canScroll)
                // With refresh true the current page is fetched again. With false a fetch happens
                // only when no cards are loaded. Every caller shown here passes false.
                if (refresh) {
                    getHttpData();
                } else {
                    if (cards.isEmpty()) {
                        getHttpData();
                    }
                }
                notScrollView.visibility = View.GONE
                slidePanel.visibility = View.VISIBLE
            }

            override fun onErrorToast(): Boolean {
                return false
            }
        });
    }

    /**
     * 问候单个
     */
    private fun greet(entity: MakeFriendEntity) {
        // Sending a greeting to oneself is refused by comparing the card's uid with the cached
        // user's uid as text.
        if (entity.uid == UserCache.getInstance().userInfo.uid.toString()) {
            ToastUtil.showMessage("不可以给自己发消息哦")
            return
        }
        BizLayer.getInstance().mineModule.greet(entity.uid, object : AresSubscriber<Map<*, *>>() {
            override fun onSuccess(data: Map<*, *>) {
                // giftIcon may be absent from the map, in which case a null is posted with the
                // event.
                val giftIcon = data["giftIcon"] as String?
                RxBus.getDefault().post(MainSayHelloAnimalEvent(giftIcon))
                val gender = UserCache.getInstance().userInfo.gender
                // The server message is shown only to users whose cached gender value is 2.
                if (gender == 2) {
                    ToastUtil.showMessage(data["msg"] as String?)
                }
                // Marks the entity as greeted.
                entity.setSayHello(true)
                // Writes false under task_first_sayhi and clears the card's flag, so this branch
                // runs at most once per card.
                if (entity.isShowSayHiTask) {
                    CacheStore.getInstance().put("task_first_sayhi", false)
                    entity.isShowSayHiTask = false
                }
            }

            override fun onError(errorCode: Int, error: String) {
                // Codes 934 and 753 skip the base error handling. Both record an analytics event
                // and post UmoneyNotEnoughEvent, 934 with 0 and 753 with the error text.
                when (errorCode) {
                    934 -> {
                        AnalyticsTracker.getInstance().record(entity.uid, entity.nickName, "打招呼心动")
                        RxBus.getDefault().post(UmoneyNotEnoughEvent(0))
                    }
                    753 -> {
                        AnalyticsTracker.getInstance().record(entity.uid, entity.nickName, "打招呼心动")
                        RxBus.getDefault().post(UmoneyNotEnoughEvent(error))
                    }
                    else -> {
                        super.onError(errorCode, error)
                    }
                }
            }
        })
    }

    private fun openSvipPage() {
        MainRouter.openTransWeb("show/page/halfScreenPage#/svip?times=0", "")
    }

    override fun installViews() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_scroll_card
    }

    lateinit var childTitleView: TextView


    /**
     * Left empty; the first page is requested at the end of onViewCreated instead.
     */
    override fun netWorkRequest() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childTitleView = this.findViewById(R.id.tv_child_title)
        slidePanel = this.findViewById(R.id.image_slide_panel)
        notScrollView = this.findViewById(R.id.tv_not_scroll)

        val params = childTitleView.layoutParams as ConstraintLayout.LayoutParams
        val res = context?.resources
        // The top margin is 10dp plus the status bar height. For example, a dp_10 of 30px and a
        // 72px status bar give 102. Without resources, 10dp is converted by DisplayUtils.
        params.topMargin = if (res != null) {
            (res.getDimension(R.dimen.dp_10) + DisplayUtils.getStatusBarHeight(context)).toInt()
        } else {
            DisplayUtils.dpToPx(10f) + DisplayUtils.getStatusBarHeight(context)
        }
        // The !! throws if the fragment has no context at this point.
        adapter = ScrollCardAdapter(context!!, cards)
        adapter.setListener(object : ScrollCardAdapter.ScrollCardListener {
            override fun onClickLeft(view: View?) {
                // 触发向左滑动
                if (canScroll) {
                    // 0 makes the top card leave to the left and 1 to the right. Taps do nothing
                    // while canScroll is false.
                    slidePanel.vanishOnBtnClick(0)
                }
            }

            override fun onClickRight(view: View?) {
                // 触发向右滑动
                if (canScroll) {
                    slidePanel.vanishOnBtnClick(1)
                }
            }
        });


        slidePanel.setCardSwitchListener(object : CardSlidePanel.CardSwitchListener {
            // Starts at -1, so the first onShow never counts as a repeat.
            private var currentIndex = -1
            override fun onShow(index: Int) {
                // 同一位置再次出现时加载下一页
                if (currentIndex == index) {
                    // The page number is advanced before the request. If a later page fails,
                    // getHttpData moves it back.
                    mCurrentPage++
                    showLoadingView()
                    getHttpData()
                }
                currentIndex = index
            }

            /**
             *  index 位置    fromType   消失方向
             */
            override fun onCardVanish(index: Int, fromType: Int) {
                // Any vanish whose fromType is not 0, the value the left button passes, rechecks
                // permission and greets that card.
                if (fromType != 0) {
                    refreshWithFlags(false, true)
                    greet(cards[index])
                }
            }

            override fun onItemScroll(cardItemView: CardItemView, alpha: Float) {
                val iv_close_top = cardItemView.findViewById<ImageView>(R.id.iv_close_top)
                val iv_like_top = cardItemView.findViewById<ImageView>(R.id.iv_like_top)
                // At exactly 0 both icons are hidden first. The else branch below then shows the
                // close icon with imageAlpha 0.
                if (alpha == 0f) {
                    iv_like_top.visibility = View.GONE
                    iv_close_top.visibility = View.GONE
                }
                // Only the magnitude matters here, capped at 255. For example -300 gives 255 and
                // -120.7 gives 120.
                var clampedAlpha = Math.abs(alpha)
                if (clampedAlpha > 255) {
                    clampedAlpha = 255f
                }
                var iconAlpha = (clampedAlpha / 255 * 255).toInt()
                iconAlpha = Math.abs(iconAlpha)
                // A positive offset shows the like icon. A zero or negative offset shows the close
                // icon.
                if (alpha > 0) {
                    iv_like_top.visibility = View.VISIBLE
                    iv_close_top.visibility = View.GONE
                    iv_like_top.imageAlpha = iconAlpha
                } else {
                    iv_like_top.visibility = View.GONE
                    iv_close_top.visibility = View.VISIBLE
                    iv_close_top.imageAlpha = iconAlpha
                }
            }
        })
        // The listener is registered before the adapter is attached, so the first card's onShow is
        // received.
        slidePanel.setAdapter(adapter)


        //是否可以继续联系
        notScrollView.setOnClickListener { refreshWithFlags(false, true) }

        // A profile refresh event runs the check again without opening the web page.
        observerRxBus(MyInfoRefreshEvent::class.java) { refreshWithFlags(false, false) }
        this.canScroll = true
        getHttpData()
    }

    fun getHttpData() {
        // Requests page mCurrentPage with PAGE_SIZE entries. The result either replaces or extends
        // cards.
        BizLayer.getInstance().sayuModule.friendList(-5, "", mCurrentPage, PAGE_SIZE, object : AresSubscriber<List<MakeFriendEntity>>() {
            override fun onSuccess(data: List<MakeFriendEntity>) {
                // The toast appears for an empty result on any page, not only the first.
                if (data.isEmpty()) {
                    ToastUtil.showMessage("没有任何人了");
                }
                // Page 1 replaces the list and picks the empty or normal view. Later pages append
                // to it.
                if (mCurrentPage == 1) {
                    // The page size grows to the first page's length when that is larger. If it
                    // returns 20 and a later page returns 7, hasMore turns false.
                    PAGE_SIZE = maxOf(PAGE_SIZE, data.size)
                    if (data.isEmpty()) showEmptyView() else showNormalView()

                    cards.clear()
                    cards.addAll(data)
                } else {
                    cards.addAll(data)
                }
                // For example, with PAGE_SIZE 20 a third page of 19 entries sets hasMore to false.
                if (data.size < PAGE_SIZE) {
                    hasMore = false
                }
                adapter.notifyDataSetChanged()
            }

            override fun onError(errorCode: Int, info: String) {
                super.onError(errorCode, info)
                // A failed first page shows the error view. A failed later page moves mCurrentPage
                // back, so the next repeated onShow asks for that page again: a failure on 3 goes
                // back to 2, then 3.
                if (mCurrentPage == 1) {
                    isNetWorking = false
                    showErrorView()
                } else {
                    mCurrentPage--
                }
            }

            // hideLayoutPage runs here on both the success and the error path, removing the
            // loading layout set by showLoadingView.
            override fun onFinallyEnd() {
                super.onFinallyEnd()
                hideLayoutPage()
            }
        });
    }
}
