/*
 * Pager adapter backed by a caller-supplied fragment list, with optional titles copied into an
 * array when it is built. saveState and restoreState are overridden so the adapter stores and
 * restores no page state.
 */
package app.pager2;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TitledFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept by reference, not copied, so getCount and getItem read the caller's current list.
     */
    public List<Fragment> fragments;
    public String[] titles;

    public TitledFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        // A null title list leaves titles null, which getPageTitle treats as no titles.
        if (titles != null) {
            this.titles = titles.toArray(new String[titles.size()]);
        } else {
            this.titles = null;
        }
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the title array get an empty title, e.g. three fragments with two titles
        // gives "" at position 2.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return "";
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //do nothing
    }

    /**
     * Returning null, with restoreState ignoring its input, means this adapter restores no saved
     * fragment state.
     */
    @Nullable
    @Override
    public Parcelable saveState() {
        return null;//不保存任何已创建的 Fragment
    }

}
