/*
 * Shows a paged two-column grid of MakeFriendEntity items from the Sayu module's videoDatingList
 * request, with pull-to-refresh and load-more. installViews wires refresh and paging, then loads
 * the first page. netWorkRequest resets the shared mCurrentPage to 1, while load-more calls
 * requestVideoDatingList with whatever page mCurrentPage holds, so every request path reads that
 * one field. A failed first page shows an error view, a failed later page only marks load-more
 * failed, and an empty result goes through showEmptyState. Item taps either start a video call or
 * open a chat room or profile through the injected services.
 */
package com.eltalin.find.fragment

import adapter.MakeFriendAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalin.base.IService.call.ICallService
import com.eltalin.base.IService.chatroom.IChatRoomService
import com.eltalin.base.base.BaseLazyFragment
import com.eltalin.base.network.AresSubscriber
import com.eltalin.base.network.biz.BizLayer
import com.eltalin.base.network.entity.sayu.MakeFriendEntity
import com.eltalin.sayu.R
import app.decoration.EvenGridSpacingDecoration
import ext.checkPageData
import ext.initPaging
import ext.initRefresh
import app.route.UserNavigator
import app.util.DisplayUtils

@Route(path = "/make/P2pXysFragment")
class VtoVFragment : BaseLazyFragment() {

  @Autowired
  @JvmField
  var mChatRoomService: IChatRoomService? = null

  @Autowired
  @JvmField
  var mICallService: ICallService? = null

  /**
   * Looked up through findViewById on every access, so it is null until the view exists, which is
   * why callers use safe calls.
   */
  private val swipeRefreshLayout: SwipeRefreshLayout?
    get() = findViewById(R.id.swipe)
  private val recyclerView: RecyclerView?
    get() = findViewById(R.id.rcvVideo)

  override fun getLayoutId(): Int {
    return R.layout.fragment_v_to_v
  }

  override fun installViews() {
    swipeRefreshLayout?.initRefresh {
      keyword = ""
      netWorkRequest()
    }
    initRecyclerView()
    netWorkRequest()
  }

  /**
   * Pull-to-refresh and the first load both start again from page 1.
   */
  override fun netWorkRequest() {
    mCurrentPage = 1
    requestVideoDatingList()
  }

  private var keyword: String = ""

  val adapter: MakeFriendAdapter by lazy { MakeFriendAdapter() }

  /**
   * The same subscriber handles first-page and load-more responses, told apart only by
   * mCurrentPage.
   */
  fun requestVideoDatingList() {
    BizLayer.getInstance().getSayuModule()
      .videoDatingList(60, "", mCurrentPage, PAGE_SIZE, object : AresSubscriber<List<MakeFriendEntity>>() {
        override fun onError(code: Int, msg: String) {
          super.onError(code, msg)
          swipeRefreshLayout?.isRefreshing = false
          // A page above 1 means a load-more call, so existing items stay and only the footer
          // shows failure.
          if (mCurrentPage > 1) {
            adapter.loadMoreModule.loadMoreFail()
            return
          }
          val errorView = getErrorView(msg)
          adapter.setEmptyView(errorView)
        }

        // The spinner is also cleared here, so it stops whichever outcome the request ends with.
        override fun onFinallyEnd() {
          super.onFinallyEnd()
          swipeRefreshLayout?.isRefreshing = false
        }

        override fun onSuccess(list: List<MakeFriendEntity>?) {
          // A null list counts as empty, and checkPageData's return value becomes mCurrentPage for
          // the next load-more.
          mCurrentPage = adapter.checkPageData(list ?: arrayListOf(), mCurrentPage, { showEmptyState() })
        }
      })
  }

  private fun initRecyclerView() {
    // Two columns, with 5 dp of spacing converted to pixels.
    recyclerView?.addItemDecoration(EvenGridSpacingDecoration(2, DisplayUtils.dipToPx(5f), true))
    recyclerView?.setAdapter(adapter)
    // Load-more does not reset mCurrentPage, unlike netWorkRequest.
    adapter.initPaging { requestVideoDatingList() }
    adapter.setOnItemChildClickListener { adapter, view, i ->
      val item = adapter.data[i] as MakeFriendEntity
      when (view.id) {
        R.id.iv_call_video -> mICallService?.callVideo(activity, item.uid.toString(), 12)
        R.id.riv_head -> {
          // open the user's chat room if there is one, otherwise the user's profile
          val chatRoom = item.chatRoom
          // A room id of 0 is treated as no room, so the profile opens instead.
          if (chatRoom != null && chatRoom.id != 0) {
            mChatRoomService?.enterRoom(chatRoom.id.toString())
          } else {
            UserNavigator.openPersonalDetail(item.uid)
          }
        }
        else -> {
        }
      }
    }
  }

  private fun showEmptyState() {
    val view = layoutInflater.inflate(R.layout.layout_empty_view, null, false)
    (view.findViewById<View>(R.id.iamge_empty) as ImageView).visibility = View.VISIBLE
    (view.findViewById<View>(R.id.text_empty) as TextView).text = "暂无相关数据"
    // Current items are cleared so the empty view is shown rather than stale data.
    adapter.setList(null)
    adapter.setEmptyView(view)
  }

  companion object

}
