/*
 * Edits the join requirements of one family. Route parameters supply the family id, the
 * real-person flag and the two current grade thresholds, and installViews turns them into one
 * switch row and two grade rows. Flipping the switch or picking a grade sends a single-field
 * update with the family id to editFamilyInfo. The local row changes only once the server accepts
 * the change, and a failed toggle is flipped back.
 */
package com.eltalin.mine.family;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.setting.NotifyMsgEntry;
import com.eltalin.base.network.entity.mine.setting.SettingEntry;
import com.eltalin.mine.R;

import app.mine.adapter2.NotifyMsgAdapter;
import app.mine.adapter2.SettingAdapter;

import callback.Callback2;

import picker.OptionPicker;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/family/FamilyThresholdSettingActivity")
public  class FamilyThresholdSettingActivity extends BaseActivity {
    /**
     * Route parameters injected by ARouter; they seed the rows, and the grades are rewritten
     * locally when a new one is saved.
     */
    @Autowired
    boolean isRealPerson;//需要真人认证
    @Autowired
    int richGrade;//财富
    @Autowired
    int charmGrade;//魅力
    public List<NotifyMsgEntry> notifyItems = new ArrayList<>();
    public List<SettingEntry> settingItems = new ArrayList<>();
    /**
     * Picker choices, filled in installViews as 0级, 5级, 10级, 15级 and 20级.
     */
    public List<String> grades = new ArrayList<>();
    public RecyclerView checkRecycler;
    public RecyclerView settingRecycler;

    @Autowired
    String familyId;
    public NotifyMsgAdapter checkAdapter;
    public SettingAdapter settingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_threshold_setting;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("加入家族门槛设置");
        checkRecycler = this.findViewById(R.id.rv_check);
        settingRecycler = this.findViewById(R.id.setting_rv);
        checkAdapter = new NotifyMsgAdapter(notifyItems);
        settingAdapter = new SettingAdapter();
        checkRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        settingRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        checkRecycler.setAdapter(checkAdapter);
        settingRecycler.setAdapter(settingAdapter);
        // The entry's type string, isRealPerson, doubles as the field name sent to the server when
        // the switch is toggled.
        notifyItems.add(new NotifyMsgEntry("isRealPerson", "需要真人认证", isRealPerson));
        checkAdapter.setList(notifyItems);
        // Type 1 is the wealth row and type 2 the charm row; the picker handler uses this to
        // choose the threshold and the request key. The content reads like 10级以上 for a grade of
        // 10.
        settingItems.add(new SettingEntry(1, "男用户财富等级要求", richGrade + "级以上"));
        settingItems.add(new SettingEntry(2, "女用户魅力等级要求",charmGrade + "级以上"));
        settingAdapter.setList(settingItems);
        // i runs from 0 to 4, so the choices step by 5 from 0 to 20.
        for (int i = 0; i < 5; i++) {
            grades.add(String.valueOf(i * 5) + "级");
        }
        checkAdapter.setListener(new Callback2() {
            @Override
            public void onFlagChanged(int position, boolean isOpen) {
                NotifyMsgEntry entry = notifyItems.get(position);
                JSONObject jsonObject = new JSONObject();
                // The request carries only the toggled field and the family id, for example
                // isRealPerson set to true plus familyId.
                jsonObject.put(entry.getType(), isOpen);
                jsonObject.put("familyId", familyId);
                BizLayer.getInstance().getUnionModule().editFamilyInfo(jsonObject, new AresSubscriber() {

                    private void refreshItem(int position) {

                        checkAdapter.setData(position, notifyItems.get(position));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The entry is updated only after the server accepts the change.
                        entry.setOpen(isOpen);
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // On failure the entry is set to the opposite of the requested state, and
                        // 300 ms later the row is rebound so the switch moves back to match it.
                        entry.setOpen(!isOpen);
                        checkRecycler.postDelayed(() -> refreshItem(position), 300);
                    }
                });
            }
        });
        settingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                SettingEntry entry = settingItems.get(position);

                //条件选择器
                OptionPicker optionPicker = OptionPicker.create(mActivity).setItems(grades);
                // The current threshold is preselected in the same format as the choices, e.g.
                // 10级.
                optionPicker.setSelectedItem((entry.getType() == 1 ?richGrade:charmGrade) + "级");

                optionPicker.show();
                optionPicker.setOnOptionSelectedListener(new OptionPicker.OnOptionSelectedListener() {
                    @Override
                    public void onSelected(String now, String old) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("familyId", familyId);
                        String key = entry.getType() == 1 ? "richGrade" : "charmGrade";
                        // The level is parsed by stripping 级, so 15级 is sent as 15.
                        jsonObject.put(key, Integer.parseInt(now.replaceAll("级", "")));
                        BizLayer.getInstance().getUnionModule().editFamilyInfo(jsonObject, new AresSubscriber() {

                            @Override
                            public void onSuccess(Object o) {
                                // On success the row shows e.g. 15级以上, and the field is updated so
                                // the picker preselects the new grade next time. On failure the
                                // row keeps its old value.
                                entry.setContent(now + "以上");
                                settingAdapter.notifyDataSetChanged();
                                if(entry.getType() == 1){
                                    richGrade = Integer.parseInt(now.replaceAll("级", ""));
                                }else{
                                    charmGrade = Integer.parseInt(now.replaceAll("级", ""));
                                }
                            }
                        });
                    }
                });

            }
        });

    }
}
