/*
 * Shows an intimacy dialog from the IntimateNumBean passed under "params_model". It loads the
 * label icon, shows the current value after a fixed prefix, and lists the bean's text entries
 * through IntimateNumAdapter. Tapping the info row opens IntimateInfoDialog over this one.
 */
package app.dialog5;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.message.IntimateNumBean;
import com.eltalin.imageloader.ImageLoadUtil;

import app.adapter.IntimateNumAdapter;
import app.dialog5.BaseDialog;

@SuppressLint("SetTextI18n")
public class IntimateNumDialog extends BaseDialog {

    public IntimateNumBean intimateBean;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_intimate_info;
    }

    @Override
    public void bindView(View v) {
        TextView textView = v.findViewById(R.id.tv_intimate_info);
        ImageView imageView = v.findViewById(R.id.iv_label_icon);
        View linearLayout = v.findViewById(R.id.ll_intimate_info);
        RecyclerView recyclerView = v.findViewById(R.id.rv_intimate);
        // Needs arguments holding a serializable IntimateNumBean. The bean is kept in the public
        // field after binding.
        intimateBean = (IntimateNumBean) getArguments().getSerializable("params_model");
        BaseQuickAdapter<IntimateNumBean.IntimateNumTextListDTO, BaseViewHolder> intimateAdapter = new IntimateNumAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(intimateAdapter);
        // The list is handed over after the adapter is attached, so the RecyclerView shows it
        // straight away.
        intimateAdapter.setList(intimateBean.getIntimateNumTextList());
        ImageLoadUtil.loadImageBasic(v.getContext(), intimateBean.getLabelIcon(), imageView);
        textView.setText("当前亲密值为" + intimateBean.getNewIntimateNum());

        // Opens the second dialog without closing this one, so both are stacked.
        linearLayout.setOnClickListener(v1 -> {
            BaseDialogFragment.showDialog(mActivity, IntimateInfoDialog.class);
        });

    }
}
