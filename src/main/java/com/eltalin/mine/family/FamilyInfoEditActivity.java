/*
 * Edits one text field of an existing family: the name when type is 1, otherwise the announcement.
 * The type, familyId and starting content come in as route extras through the @Autowired fields.
 * installViews shows the matching editor, fills it with the content, and opens the keyboard after
 * a delay. The Save button in the title bar checks the text and posts familyId with either
 * nickname or introduce, then closes the screen on success. onDestroy hides the keyboard again for
 * the same editor.
 */
package com.eltalin.mine.family;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.util.KeyboardUtils;

@Route(path = "/family/FamilyInfoEditActivity")
public class FamilyInfoEditActivity extends BaseActivity {

    /**
     * type. 1 编辑名字  2 编辑公告
     */
    @Autowired
    int type;
    @Autowired
    String familyId;
    /**
     * Prefilled into whichever editor type selects.
     */
    @Autowired
    String content;

    public LinearLayout nameEditLayout;
    public ImageView deleteIcon;
    public TextView numberCounter;
    public EditText nameEdit;
    public EditText announcementEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_info_edit;
    }

    @Override
    public void installViews() {

        deleteIcon = (ImageView)findViewById(R.id.iv_delete);
        numberCounter = (TextView) findViewById(R.id.tv_num);
        announcementEdit = (EditText)findViewById(R.id.et_announcement);
        nameEdit = (EditText)findViewById(R.id.et_name);
        nameEditLayout = (LinearLayout) findViewById(R.id.layout_edit_name);

        if(type == 1){

            mTitleBar.setTitle("编辑家族名称");

            nameEditLayout.setVisibility(View.VISIBLE);
            announcementEdit.setVisibility(View.GONE);

            nameEdit.setText(content);
            // Puts the cursor after the prefilled text; empty or null content puts it at 0.
            nameEdit.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());

            // The keyboard request is posted to mHandler 300 ms later instead of being made while
            // installViews is still running.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboardWithFlags(nameEdit,0);
                }
            }, 300);

        }else{

            mTitleBar.setTitle("编辑家族公告");

            nameEditLayout.setVisibility(View.GONE);
            announcementEdit.setVisibility(View.VISIBLE);

            announcementEdit.setText(content);
            announcementEdit.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboardWithFlags(announcementEdit,0);
                }
            }, 300);

        }
        deleteIcon.setOnClickListener(this);

        mTitleBar.setRightTextColor(R.color.color_FF4461);
        mTitleBar.setRightContent("保存");
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存

                // 提交
                if(type == 1 && TextUtils.isEmpty(nameEdit.getText().toString().trim())){
                    ToastUtil.showMessage("请输入家族名称");
                    return;
                }else if(type == 2 && TextUtils.isEmpty(announcementEdit.getText().toString().trim())){
                    ToastUtil.showMessage("请输入家族公告");
                    return;
                }

                JSONObject familyInfo = new JSONObject();
                familyInfo.put("familyId", familyId);
                // The type picks both the JSON key and the editor whose trimmed text is sent.
                familyInfo.put(type == 1 ? "nickname" : "introduce", (type == 1 ? nameEdit.getText().toString().trim() : announcementEdit.getText().toString().trim()));


                BizLayer.getInstance().getUnionModule().editFamilyInfo(familyInfo, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                        ToastUtil.showMessage("修改成功");
                        // The screen closes only on success; errors are left to the default
                        // AresSubscriber handling and the screen stays open.
                        FamilyInfoEditActivity.this.finish();
                    }
                });
            }
        });


        // Added after setText(content), so the counter is set once for the prefilled name below.
        // The 8 is only displayed; no length limit is set in this class.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s == null){
                    return;
                }
                // Counts the raw length, spaces included, so it can differ from the trimmed name
                // that gets saved.
                numberCounter.setText(s.length() + "/8");
            }
        });
        numberCounter.setText(nameEdit.getText().length() + "/8");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.iv_delete){
            nameEdit.setText("");
            numberCounter.setText("0/8");
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard for the same editor that installViews focused, before the base class
        // tears the activity down.
        KeyboardUtils.hideKeyboardForView(type == 1 ? nameEdit : announcementEdit);
        super.onDestroy();
    }
}
