/*
 * Lets the user browse a family's members in tabbed lists and, when showSelect is set, pick
 * members to send gifts to. installViews loads the earlier selection from GiftManager2, builds one
 * FamilyMemberFragment per tab, and wires the search box, the clear view and the confirm button.
 * The fragments report each checkbox change as a FamilyMemberSelectEvent on RxBus.
 * onFamilyMemberSelect updates selectedMembers, which is keyed by uid, and writes the whole
 * selection back to GiftManager2. Confirming posts a FamilyMemberSelectCompleteEvent with the
 * selection and closes the screen.
 */
package com.eltalin.mine.family;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;
import com.eltalin.base.rxbus.user.FamilyMemberSelectCompleteEvent;
import com.eltalin.base.rxbus.user.FamilyMemberSelectEvent;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.mine.R;

import app.pager2.TitledFragmentAdapter;

import app.util.KeyboardUtils;

import gift.GiftManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家族成员列表、成员选择页面
 */
@Route(path = "/family/FamilyMemberListActivity")
public class FamilyMemberListActivity extends BaseActivity {
    private EditText keywordEdit;
    @Autowired
    public String familyId;
    @Autowired
    public boolean radio;
    @Autowired
    public boolean showSelect;//是否支持进入选人（送礼）
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles;
    private FamilyMemberFragment maleFragment, femaleFragment, touristFragment;
    private boolean manageMode;
    private Button submitButton;
    /**
     * Holds the current picks keyed by uid, so ticking the same member twice keeps one entry. Its
     * size drives the count on the confirm button and whether the clear view is shown.
     */
    private Map<String, FamilyMemberBean> selectedMembers = new HashMap<>();
    private TextView cancelSelectView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_family_member_list;
    }
    //当前用户在本家族的权限，不是本家族返回 -1
    public final int getMyFamilyRole(){
        if (!TextUtils.equals(familyId,UserCache.getFamilyId())){
            return -1;
        }
        return UserCache.getFamilyCompetence();
    }
    @Override
    public void installViews() {
        mTitleBar.setTitle(showSelect ? "送礼列表" : "家族成员列表");
        // The multi-select bar appears only in selection mode without radio. In radio mode the
        // confirm and clear controls stay hidden.
        findViewById(R.id.layout_select_action).setVisibility(showSelect && !radio ? View.VISIBLE : View.GONE);
        submitButton = findViewById(R.id.btn_submit_number);
        cancelSelectView = findViewById(R.id.tv_cancel_select);

        // Restores the selection that GiftManager2 kept from an earlier visit. Putting by uid
        // collapses duplicates: two beans with the same uid give one entry, and the button reads
        // 确定 (1).
        if(GiftManager2.getInstance().getFamilyMembers() != null && GiftManager2.getInstance().getFamilyMembers().size() > 0){
            for (FamilyMemberBean bean : GiftManager2.getInstance().getFamilyMembers()){
                selectedMembers.put(bean.getUid(),bean);
            }
        }
        if(selectedMembers.size() == 0){
            cancelSelectView.setVisibility(View.GONE);
        }else{
            cancelSelectView.setVisibility(View.VISIBLE);
        }
        submitButton.setText("确定 (" + selectedMembers.size() + ")");
        // The manage toggle is offered only to users with a role above 0 who are viewing their own
        // family outside selection mode. Each press flips manageMode and passes it to all three
        // fragments. Those fields are assigned further down in this method, before any click can
        // arrive.
        if(getMyFamilyRole()>0) {
            if (!showSelect) {
                mTitleBar.setRightContent("管理");
                mTitleBar.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manageMode = !manageMode;
                        if (manageMode) {
                            mTitleBar.setRightContent("取消管理");
                        } else {
                            mTitleBar.setRightContent("管理");
                        }
                        maleFragment.setAllChecked(manageMode);
                        femaleFragment.setAllChecked(manageMode);
                        touristFragment.setAllChecked(manageMode);
                    }
                });
            }
        }
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        keywordEdit = findViewById(R.id.et_key_work);
        // Each fragment gets a list type (1, 2 or 3) plus the same role and mode flags. The
        // tourist fragment is always created but is only paged in outside selection mode.
        maleFragment = FamilyMemberFragment.newInstance(familyId, 1,getMyFamilyRole(), showSelect,radio);
        femaleFragment = FamilyMemberFragment.newInstance(familyId, 2, getMyFamilyRole(),showSelect,radio);
        touristFragment = FamilyMemberFragment.newInstance(familyId, 3, getMyFamilyRole(),showSelect,radio);
        List<Fragment> fragmentList = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // Insertion order fixes tab order: the type-2 fragment is the first tab. Titles are added
        // in step so adapter positions and titles line up.
        fragmentList.add(femaleFragment);
        tabTitles.add("女神");
        fragmentList.add(maleFragment);
        tabTitles.add("男神");
        if(!showSelect) {
            fragmentList.add(touristFragment);
            tabTitles.add("游客");
        }


        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles));
        // Setting the limit to the tab count (2 or 3) keeps every page attached rather than torn
        // down. The keyword and check-state calls made later therefore reach fragments that still
        // hold their views.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setViewPager(viewPager);

        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME search action or on an Enter key event. The event can be null
                // for IME actions, hence the null check. The keyword goes only to lists that are
                // actually paged in, then the keyboard is hidden, and returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    maleFragment.setKeyword(keywordEdit.getText().toString());
                    femaleFragment.setKeyword(keywordEdit.getText().toString());
                    if(!showSelect) {
                        touristFragment.setKeyword(keywordEdit.getText().toString());
                    }
                    KeyboardUtils.hideKeyboardForView(keywordEdit);
                    return true;
                }
                return false;
            }
        });

        cancelSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first re-sends the current keyword to the lists. It then empties both
                // the local map and GiftManager2's stored list, so a reopened screen starts with
                // nothing preselected. The button then reads 确定 (0) and the clear view hides.
                maleFragment.setKeyword(keywordEdit.getText().toString());
                femaleFragment.setKeyword(keywordEdit.getText().toString());
                if(!showSelect) {
                    touristFragment.setKeyword(keywordEdit.getText().toString());
                }
                selectedMembers.clear();
                GiftManager2.getInstance().setFamilyMembers(null);
                submitButton.setText("确定 (" + selectedMembers.size() + ")");
                if(selectedMembers.size() == 0){
                    cancelSelectView.setVisibility(View.GONE);
                }else{
                    cancelSelectView.setVisibility(View.VISIBLE);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                List<FamilyMemberBean> members = new ArrayList<>(selectedMembers.values());
                // The list is a snapshot of the map's values, so its order follows HashMap
                // iteration, not the order in which members were ticked.
                RxBus.getDefault().post(new FamilyMemberSelectCompleteEvent(members));
                finish();
            }
        });

        // Registered last, after every view and fragment reference is set, because
        // onFamilyMemberSelect writes to submitButton and cancelSelectView.
        observerRxBus(FamilyMemberSelectEvent.class,this::onFamilyMemberSelect);

    }

    /**
     * In radio mode the map is left untouched and the button and clear view are not refreshed.
     * Only multi-select adds a member on check and removes by uid on uncheck.
     */
    private void onFamilyMemberSelect(FamilyMemberSelectEvent event) {
        if(!radio) {
            if (event.isChecked()) {
                selectedMembers.put(event.getFamilyMember().getUid(), event.getFamilyMember());
            } else {
                selectedMembers.remove(event.getFamilyMember().getUid());
            }
            submitButton.setText("确定 (" + selectedMembers.size() + ")");
            if(selectedMembers.size() == 0){
                cancelSelectView.setVisibility(View.GONE);
            }else{
                cancelSelectView.setVisibility(View.VISIBLE);
            }
        }
        //用当前选择整体替换
        List<FamilyMemberBean> members = new ArrayList<>(selectedMembers.values());
        // Runs in both modes and replaces GiftManager2's list with a fresh copy of the map's
        // values, so the stored selection mirrors selectedMembers. In radio mode that is whatever
        // installViews preloaded.
        GiftManager2.getInstance().setFamilyMembers(members);
    }


}
