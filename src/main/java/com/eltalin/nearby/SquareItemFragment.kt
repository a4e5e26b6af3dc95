/*
 * Shows one friend card built from a MakeFriendEntity passed in the arguments, with a follow
 * button and a private-chat button. newInstance stores the entity, and installViews reads it back
 * and fills the views. installViews sets the follow button from SquareFragment's shared map. A
 * successful follow request disables the button and records the uid in that map, so cards built
 * afterwards show the user as already followed.
 */
package com.eltalin.nearby

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.route.MessageRouter
import app.util4.VipTextColors
import com.eltalin.base.base.BaseLazyFragment
import com.eltalin.base.network.AresSubscriber
import com.eltalin.base.network.biz.BizLayer
import com.eltalin.base.network.entity.message.FollowUserStatusRequest
import com.eltalin.base.network.entity.sayu.MakeFriendEntity
import com.eltalin.base.widget.app.GenderAgeView
import com.eltalin.base.widget.app.LevelView
import com.eltalin.imageloader.ImageLoadUtil
import com.eltalin.network.response.HttpResponse

class SquareItemFragment : BaseLazyFragment() {


    companion object FragmentFactory {
        /**
         * The bundle key "entity" must match the key read in installViews, and the entity travels
         * through the bundle as a Serializable.
         */
        fun newInstance(entity: MakeFriendEntity): SquareItemFragment {
            val args = Bundle()
            args.putSerializable("entity", entity)
            val fragment = SquareItemFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_square_item

    /**
     * Assigned in installViews; the click handlers and FollowCallback read it, so they depend on
     * installViews having run first.
     */
    private lateinit var entity:MakeFriendEntity

    override fun installViews() {
        val avatar = findViewById(R.id.iv_avatar) as ImageView
        val nickName = findViewById(R.id.tvNickName) as TextView
        val genderAge = findViewById(R.id.genderAgeView2) as GenderAgeView
        val level = findViewById(R.id.levelView) as LevelView
        val sign = findViewById(R.id.tvSign) as TextView
        val follow: View = findViewById(R.id.tvGuanzhu)
        val privateChat: View = findViewById(R.id.tvPrivateChat)
        // The fragment must be created through newInstance, because the non-null cast throws if
        // the argument is absent.
        entity = arguments?.getSerializable("entity") as MakeFriendEntity;
        ImageLoadUtil.loadImageAdjusted(getContext(), entity.avatar, avatar)
        nickName.setText(entity.getNickName())
        VipTextColors.setPinkColor(nickName, !TextUtils.isEmpty(entity.vipIcon))

        genderAge.setGenderAndAge(entity.gender, entity.age)
        // The entity carries no level, so the badge shows the no-level icon.
        level.setLevel(0)
        sign.text = entity.slogan
        // A user followed from any other card in this process shows as followed here too.
        updateFollowButton(SquareFragment.isRead(entity.uid))
        follow.setOnClickListener({ v -> onFollowClick(v) })
        privateChat.setOnClickListener({ v -> onChatClick(v) })


    }

    private fun onFollowClick(v: View) {
        // The request lists only this card's uid.
        var request = FollowUserStatusRequest()
        var uidRels = ArrayList<String>()
        uidRels.add(entity.uid)
        request.uidRels = uidRels
        request.status = 1
        BizLayer.getInstance().accountModule
                .postFollowOrUnfollowUser(request, FollowCallback(this))
    }

    private fun onChatClick(v: View?) {
        MessageRouter.openConversation(entity.uid, entity.nickName)
    }

    /**
     * When true, the button shows the followed label and is disabled so the follow request cannot
     * be sent again; when false, it stays enabled.
     */
    private fun updateFollowButton(isRead: Boolean) {
        val follow = findViewById(R.id.tvGuanzhu) as TextView
        when (isRead) {
            true -> {
                follow.setText("已关注")
                follow.isEnabled = false
            }
            false -> {
                follow.setText("关注")
                follow.isEnabled = true
            }
        }
    }

    /**
     * Updates the button and the shared map only on success. onError just defers to the base
     * class, so after a failure the button stays enabled and the user can retry.
     */
    private class FollowCallback(private val fragment: SquareItemFragment) : AresSubscriber<HttpResponse<*>>() {
        override fun onError(e: Throwable?) {
            super.onError(e)
        }

        override fun onSuccess(response: HttpResponse<*>?) {
            fragment.updateFollowButton(true)
            // Recording the uid makes cards created later start in the followed state.
            SquareFragment.markRead(fragment.entity.uid)
        }
    }


    override fun netWorkRequest() {
    }

}
