/*
 * Hosts a two-page pager that cannot be swiped: page 0 shows a profile's current guard and page 1
 * lets the viewer buy guard, both built from the PersonalDetail in this dialog's arguments. The
 * pages never call the dialog directly. They dispatch through the GuardDialogManager singleton,
 * which calls showFirstPage, next or close here. The dialog registers with the manager once its
 * pages are set up and unregisters on dismiss.
 */
package guard;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.pager2.TitledFragmentAdapter;
import app.dialog5.BaseDialog;

import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.widget.viewpager.NoScrollWrapHeightViewPager;
import com.eltalin.mine.R;

import java.util.ArrayList;
import java.util.List;

public class GuardDialog extends BaseDialog implements GuardDialogManager.GuardDialogListener {

    private NoScrollWrapHeightViewPager viewPager;

    private PersonalDetail personalDetail;

    @Override
    public void bindView(@NonNull View view) {
        if (getArguments() != null) {
            personalDetail = (PersonalDetail) getArguments().getSerializable("key_personal_detail");
        }

        // Without a profile no pages are built and the dialog never registers, so manager
        // dispatches skip it.
        if (personalDetail == null) {
            return;
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GuardShowFragment.newInstance(personalDetail));
        fragments.add(GuardOpenFragment.newInstance(personalDetail));

        List<String> titles = new ArrayList<>();
        // One blank title per fragment keeps the title list the same size as the fragment list.
        titles.add("");
        titles.add("");

        viewPager = view.findViewById(R.id.main_view_pager);
        viewPager.setNoScroll(true);

        final TitledFragmentAdapter titledFragmentAdapter = new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(titledFragmentAdapter);
        // A limit equal to the page count keeps both pages alive, so moving between them does not
        // rebuild either page.
        viewPager.setOffscreenPageLimit(titles.size());

        GuardDialogManager.getInstance().addListener(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unregistering here stops later dispatches from reaching a dismissed dialog.
        GuardDialogManager.getInstance().removeListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_guard;
    }

    @Override
    public void showFirstPage() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void next() {
        viewPager.setCurrentItem(1);
    }
}
