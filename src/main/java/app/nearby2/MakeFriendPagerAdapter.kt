/*
 * Backs a pager with one SquareItemFragment per MakeFriendEntity. FragmentStatePagerAdapter
 * creates each page on demand and keeps only the saved state of pages it destroys. Reassigning
 * mData changes the count, so the pager must be told to refresh.
 */
package app.nearby2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.eltalin.base.network.entity.sayu.MakeFriendEntity
import com.eltalin.nearby.SquareItemFragment

class MakeFriendPagerAdapter(
    fm: FragmentManager,
    behavior: Int,
    data: List<MakeFriendEntity>
) :
    FragmentStatePagerAdapter(fm, behavior) {

    var mData: List<MakeFriendEntity> = data

    override fun getCount() = mData.size

    override fun getItem(position: Int): Fragment {
        return SquareItemFragment.newInstance(mData[position])
    }

}
