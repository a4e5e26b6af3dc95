/*
 * A bottom-anchored dialog that turns game details cached in StaticStore into a share link and
 * shows share targets in a horizontal list. bindView calls initShareView, which takes the cached
 * GameData once, overwrites the title and image, and appends query parameters to shareUrl. It then
 * fills a ShareAdapter. A click closes the dialog and dispatches on the item's tag to ShareHelper
 * or UserNavigator using those fields. Only the "goodFriend" entry is added, so the other branches
 * run only if more MoreData items are added.
 */
package app.dialog4

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eltalin.base.UserCache
import com.eltalin.base.network.entity.GameData
import com.eltalin.base.network.entity.chatroom.MoreData
import com.eltalin.base.network.entity.message.ChatRoomShareOption
import com.eltalin.main.R
import app.config.AppGlobals
import com.chad.library.adapter.base.BaseQuickAdapter
import app.dialog5.BaseDialog
import app.share.ShareHelper
import app.route.UserNavigator
import app.util.StaticStore

class ShareDialog : BaseDialog() {

    /**
     * Ends with "?" so the game parameter appended in initShareView becomes the first query part.
     */
    public var shareUrl = "http://mp.cdn." + AppGlobals.context.getString(com.eltalin.base.R.string.api_domain) + "/action/activity/page/share#/game?"
    public var shareTitle = "分享小游戏"
    public val shareContent = "快来和我一起玩吧"
    /**
     * Replaced by the game's icon in initShareView before any share uses it.
     */
    var shareImage = "https://media.example/app/icon/20250306-160723.png"

    val placeholder = ""

    override fun bindView(bindView: View?) {
        initShareView()
    }


    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_fragment_shared
    }

    fun initShareView() {
        // The cast throws if nothing is stored under this key or the value is not a GameData, so
        // the entry must be set before the dialog binds its view.
        val gameData: GameData = StaticStore.get("cache_game_details") as GameData
        // Removed right after reading, so a later call finds no entry and the cast above fails.
        StaticStore.remove("cache_game_details")
        shareImage = gameData.icon
        shareTitle = gameData.name
        // For example, param "id=7", icon "I", name "N" and accid "u1" give shareUrl followed by
        // "id=7&icon=I&name=N&uid=u1".
        shareUrl = StringBuffer(shareUrl).append(gameData.param).append("&icon=").append(shareImage).append("&name=").append(shareTitle)
            .append("&uid=").append(UserCache.getAccid()).toString()


        val moreAndShares: MutableList<MoreData> = ArrayList()
        // The tag "goodFriend" selects the friend-list branch in the click handler below.
        moreAndShares.add(MoreData("goodFriend", R.string.good_friend, R.mipmap.icon_chat_room_qunzu))


        val shareRecycler = findViewById<RecyclerView>(R.id.rv_share)
        shareRecycler.setHasFixedSize(true)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        shareRecycler?.layoutManager = manager
        val adapter = ShareAdapter()
        shareRecycler?.adapter = adapter
        adapter.addData(moreAndShares)

        adapter.setOnItemClickListener { _, _, position ->
            run {
                // The dialog closes before the chosen share target is opened.
                dismissAllowingStateLoss()
                // Built on every click but read only by the "goodFriend" branch. It carries the
                // full share URL in customId.
                val shareObject = ChatRoomShareOption().apply {
                    strText = "[小游戏分享]"
                    customImage = shareImage
                    title = shareTitle
                    customContent = shareContent
                    // Qualified so it reads the dialog's finished URL inside the apply block.
                    customId = this@ShareDialog.shareUrl
                    headUrl = UserCache.getLoginInfo().userInfo.avatar
                    msgType = "3"
                    shareType = "3"
                }
                // Tags not listed fall into the empty else branch, so the click only closes the
                // dialog.
                when (adapter.getItem(position).tag) {
                    "qqFriend" ->
                        ShareHelper.getInstance().shareToQq(activity, shareTitle, shareUrl, shareContent, shareImage)

                    "wechatFriend" ->
                        ShareHelper.getInstance().shareToWeChat(
                            true,
                            activity,
                            0x04,
                            shareTitle,
                            shareContent,
                            shareImage,
                            shareUrl
                        )

                    "wechatCircle" ->
                        ShareHelper.getInstance().shareToWeChat(
                            false,
                            activity,
                            0x04,
                            shareTitle,
                            shareContent,
                            shareImage,
                            shareUrl
                        )

                    "sina" ->
                        ShareHelper.getInstance().shareToSina(activity, shareTitle, shareUrl, shareContent, shareImage)

                    "qzone" ->
                        ShareHelper.getInstance().shareToQzone(
                            activity,
                            shareTitle,
                            shareUrl,
                            shareContent,
                            shareUrl,
                            shareContent,
                            shareImage
                        )

                    "goodFriend" ->
                        UserNavigator.openFriendListShare(0, shareObject)

                    else -> {}
                }


            }
        }
    }

    /**
     * Binds each MoreData to one item view, setting its icon from the drawable id and its text
     * from the string id resolved through the app context.
     */
    class ShareAdapter : BaseQuickAdapter<MoreData, BaseViewHolder>(R.layout.item_more_or_share) {
        override fun convert(helper: BaseViewHolder, item: MoreData) {
            // 设置图片
            val ivNewsOrFriend = helper.getView<ImageView>(R.id.iv_photo)
            ivNewsOrFriend.setImageResource(item.getmDrawableId())

            // 设置文字
            val tvNewsOrFriend = helper.getView<TextView>(R.id.tv_content)
            tvNewsOrFriend.text = AppGlobals.context.getString(item.getmStringId())
            // Runs on every bind and registers ll_main for the adapter's child-click events.
            addChildClickViewIds(R.id.ll_main)
        }
    }
}
