/*
 * Reads a list of labels from the "skill_label_list" extra and shows one toggleable text view per
 * label in a FlowLayout. The user can select up to three labels. On confirm, the same list comes
 * back under the same key with each label's selected flag copied from its view. selectedCount is
 * the shared counter behind both the three-label cap and the confirm button's enabled state. The
 * list must be loaded before the views are built, and child views must stay in list order.
 */
package com.eltalin.mine.skill;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;
import com.eltalin.base.widget.FlowLayout;
import com.eltalin.mine.R;

import java.util.ArrayList;

/**
 * des 其他标签 标签选择
 */
public class SkillLabelChooseActivity<T extends SkillReviewDetail.TagBean> extends BaseActivity {
    public TextView confirmButton;
    public FlowLayout flowLayout;
    public int selectedCount = 0;
    public ArrayList<T> labels;

    /**
     * The unchecked cast trusts the caller to have put an ArrayList of this label type. A missing
     * extra leaves labels null, which initData treats as "show nothing".
     */
    public final void loadLabelsFromIntent() {

        Intent intent = getIntent();
        labels = (ArrayList<T>) intent.getSerializableExtra("skill_label_list");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skilllabel_choose;
    }

    @Override
    public void installViews() {
        confirmButton = findViewById(R.id.tvLabelConfirm);
        flowLayout = findViewById(R.id.skillLabelChoose);

        confirmButton.setOnClickListener(this);

        // The button starts disabled. initData re-enables it only if some label arrives already
        // selected.
        confirmButton.setEnabled(false);
        loadLabelsFromIntent();
        initData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tvLabelConfirm == id) {
            Intent intent = new Intent();
            intent.putExtra("skill_label_list", collectSelectedLabels());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public final void updateConfirmEnabled() {
        confirmButton.setEnabled(selectedCount >= 1);
    }

    /**
     * Preselected labels count toward selectedCount. For example, a list with two labels already
     * selected starts at 2, so only one more can be picked. With a null list, no views are added
     * and confirm stays disabled, so onClick can never reach collectSelectedLabels.
     */
    public void initData() {
        if (labels == null) {
            return;
        }
        for (T label : labels) {
            View labelFlow = LayoutInflater.from(SkillLabelChooseActivity.this).inflate(R.layout.flowlayout_skilllabel_group, flowLayout, false);
            TextView tvLabelSkill = labelFlow.findViewById(R.id.tvLabelSkill);
            tvLabelSkill.setText(label.getLabel());
            tvLabelSkill.setSelected(label.isSelected());

            if (label.isSelected()) {
                selectedCount++;
            }

            tvLabelSkill.setOnClickListener(childClickListener);
            flowLayout.addView(tvLabelSkill);
        }

        confirmButton.setEnabled(selectedCount > 0);
    }

    public View.OnClickListener childClickListener = (view) -> countAndLimitChild(view);


    /**
     * A tap selects a label only while fewer than three are selected, but it can always deselect.
     * With 3 selected, tapping an unselected label does nothing, while tapping a selected one
     * drops the count to 2.
     */
    public void countAndLimitChild(View view) {
        if (selectedCount < 3 || view.isSelected()) {
            changeSelectedView(view);
            updateConfirmEnabled();
        }
    }

    public void changeSelectedView(View selectedView) {
        boolean lastTime = selectedView.isSelected();
        if (lastTime) {
            selectedCount--;
        } else {
            selectedCount++;
        }
        selectedView.setSelected(!lastTime);
    }

    /**
     * Relies on child i being the view built for labels.get(i), which holds because initData adds
     * exactly one child per label in list order. The list is updated in place and returned, not
     * copied.
     */
    public ArrayList<T> collectSelectedLabels() {
        int countLabel = flowLayout.getChildCount();
        for (int idx = 0; idx < countLabel; ++idx) {
            View tvLabel = flowLayout.getChildAt(idx);
            labels.get(idx).setSelected(tvLabel.isSelected());
        }
        return labels;
    }
}
