/*
 * Shows a price level list from a GoddessPriceBase argument. Its error message becomes the title,
 * its list fills a vertical RecyclerView, and a "more" link opens its rights URL in a web page.
 */
package app.mine.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.sysconfig.GoddessPriceBase;
import com.eltalin.mine.R;

import app.dialog5.BaseDialog;
import app.mine.adapter2.GoddessPriceAdapter;
import app.route.MainRouter;

public class GoddessPriceDialog extends BaseDialog {
    public GoddessPriceAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_goddess_price;
    }

    @Override
    public void bindView(View inflate) {
        // The parcelable under "extra_now_level" is used without a null check, so the caller must
        // always supply it.
        GoddessPriceBase goddessPriceBase = getArguments().getParcelable("extra_now_level");

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(goddessPriceBase.getErrorMessage());

        RecyclerView recyclerView =findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GoddessPriceAdapter();
            recyclerView.setAdapter(adapter);

        adapter.setList(goddessPriceBase.getList());

        findViewById(R.id.tv_more).setOnClickListener(v -> {
            // A null or empty URL makes the more link do nothing.
            if (goddessPriceBase.getGoddessRightsUrl()!=null && !"".equals(goddessPriceBase.getGoddessRightsUrl())) {
                MainRouter.openWeb(goddessPriceBase.getGoddessRightsUrl());
            }
        });
        // dismissAllowingStateLoss lets the close button work even after the host's state has been
        // saved.
        findViewById(R.id.img_dismiss).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
