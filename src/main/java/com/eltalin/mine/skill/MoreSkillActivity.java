/*
 * Shows each skill category the user can be certified in as its own titled three-column grid, and
 * opens the matching certification flow when a skill is tapped. loadSkillCategories fetches the
 * categories while a progress indicator shows and rebuilds the container from them. Each grid's
 * adapter sends its clicks to this activity's onItemClick, which picks the flow by the skill's
 * types value.
 */
package com.eltalin.mine.skill;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.SkillAuthList;
import com.eltalin.mine.R;

import app.route.SkillAuthNavigator;
import app.route.UserNavigator;

import java.util.List;

import adapter.SkillChildAdapter;

public class MoreSkillActivity extends BaseActivity implements OnItemClickListener {
    public LinearLayout container;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MoreSkillActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_skill;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("更多");
        container = findViewById(R.id.layout_skill);
        loadSkillCategories();
    }

    public final void loadSkillCategories() {
        showMProgress();
        BizLayer.getInstance().getMineModule().getAdmitSkillCategory(new AresSubscriber<List<SkillAuthList>>() {
            @Override
            public void onSuccess(List<SkillAuthList> list) {
                // Clearing first means a repeated load replaces the sections instead of appending
                // a second copy.
                container.removeAllViews();
                for (SkillAuthList authList : list) {
                    // Inflated with no parent, so the root's layout_ attributes are not applied
                    // and addView gives the section the container's default layout params.
                    View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_skill, null);
                    RecyclerView recyclerView = itemView.findViewById(R.id.rvSkillMore);
                    TextView labelTextView = itemView.findViewById(R.id.tv_label);
                    labelTextView.setText(authList.getLabel());
                    SkillChildAdapter skillChildAdapter = new SkillChildAdapter(mActivity);
                    recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                    recyclerView.setAdapter(skillChildAdapter);
                    skillChildAdapter.setList(authList.getChildrenList());
                    // One listener serves every grid; onItemClick reads the tapped item from
                    // whichever adapter reports the click.
                    skillChildAdapter.setOnItemClickListener(MoreSkillActivity.this);
                    container.addView(itemView);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Closes the progress indicator that showMProgress opened at the start of the
                // load.
                closeProgress();
            }
        });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View v, int position) {
        SkillAuthList.ChildBean childBean = (SkillAuthList.ChildBean) adapter.getData().get(position);
        // Each case passes the skill's label and id to its flow; a types value outside 0 to 3 does
        // nothing.
        switch (childBean.getTypes()) {
            case 0:
                SkillAuthNavigator.openAuthenticationAudio(childBean.getLabel(), childBean.getId());
                break;
            case 1:
                AuthenticationVoiceActivity.launch(mActivity, childBean.getLabel(), childBean.getId());
                break;
            case 2:
                AuthenticationUploadSkillLevelActivity.start(mActivity,childBean.getLabel(),childBean.getId());
                break;
            case 3:
                UserNavigator.openSkillAuthStepVideo(childBean.getLabel(),childBean.getId());
                break;
        }
    }
}
