/*
 * Runs a lucky draw tied to today's sign-in status, using a UserSignInfoEntity2024 passed in the
 * "data" argument. Binding builds a numbered remarks list, scales every part of the layout to the
 * display width, and gives the prize list to a LuckyDrawView. Pressing the view's start button
 * fetches a draw result and plays the animation. When the animation ends, the button is disabled,
 * a LuckyDrawResultDialog shows the result and the sign status is fetched again. signInfo is the
 * state these steps share, and the refresh replaces it.
 */
package app.dialog5;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.main.LuckyDrawResult;
import com.eltalin.base.network.entity.main.UserSignInfoEntity2024;
import com.eltalin.base.widget.LuckyDrawView;
import com.eltalin.base.widget.toggle.SwitchView;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LuckyDrawDialog extends BaseDialog {

    public FrameLayout titleBg;
    public UserSignInfoEntity2024 signInfo;
    public TextView titleView;
    public LinearLayout rootBg;
    public LinearLayout signTipsLayout;
    public View rootView;
    public ScrollView scrollView;
    public TextView interpretationView;
    public LuckyDrawView drawView;
    public SwitchView notifySwitch;
    public LinearLayout descLayout;

    @Override
    public void bindView(View v) {
        if (getArguments()!= null) {
            // From API 33 the typed getParcelable overload is used, since the untyped one is
            // deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                signInfo=getArguments().getParcelable("data", UserSignInfoEntity2024.class);
            } else {
                signInfo=getArguments().getParcelable("data");
            }
        }
        // With no data or no prize list the dialog closes with state loss allowed, and no view is
        // bound.
        if (signInfo==null||signInfo.getList()==null) {
            dismissAllowingStateLoss();
        }else {
            // bindViews must run first, because fillSignRemarks, adjustLayout and the lines below
            // use the fields it assigns.
            bindViews(v);
            fillSignRemarks();
            adjustLayout(v);
            drawView.setListener(new LuckyDrawView.LuckyDrawListener() {
                @Override
                public void onSignClick() {
                    startDraw();
                }

                @Override
                public void onDrawFinished(LuckyDrawResult result) {
                    drawView.setStartBtnState(false);
                    showResultDialog(result);
                    refreshSignStatus();
                }
            });
            // The start button is enabled only while isDraw() is false.
            drawView.setStartBtnState(!signInfo.isDraw());
            titleView.setText(signInfo.getTitle());
            drawView.setData(signInfo.getList());
            notifySwitch.setChecked(signInfo.isNotify());
        }
    }


    public final void bindViews(View v) {
        rootView = v.findViewById(R.id.fl_root);
        titleBg = v.findViewById(R.id.fl_title_bg);
        titleView = v.findViewById(R.id.tv_title);
        rootBg = v.findViewById(R.id.ll_root_bg);
        scrollView = v.findViewById(R.id.sv_scroll);
        interpretationView = v.findViewById(R.id.tv_right_of_interpretation_text);
        signTipsLayout = v.findViewById(R.id.ll_sign_tips);
        drawView = v.findViewById(R.id.ldv);
        notifySwitch = v.findViewById(R.id.switch_view);
        descLayout= v.findViewById(R.id.ll_desc_content);
    }

    /**
     * Only success is handled here; the result starts the wheel animation, and onDrawFinished
     * fires when that animation ends.
     */
    public final void startDraw() {
        BizLayer.getInstance().getAccountModule().getLuckyDrawResult(new AresSubscriber<LuckyDrawResult>() {
            @Override
            public void onSuccess(LuckyDrawResult result) {
                drawView.startDrawAnimation(result);
            }
        });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_lucky_draw_base;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A dim of 0.5 darkens what lies behind the window by half; the attributes are then
            // read again for gravity and size.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            // The width comes from getScreenWidth, while adjustLayout sizes the content with
            // getDisplayWidth.
            lp.width = DisplayUtils.getScreenWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        }

        // A tap outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Every size is a share of the display width w, with the height h = 1.58w. For w = 1080 that
     * gives h = 1706, a title background of 926 by 211, scroll side margins of 113, a top margin
     * of 441, a scroll height of 195 minus 10dp, and an 885-pixel square draw view.
     */
    public final void adjustLayout(View v) {
        // The root gets fresh plain ViewGroup params of w by 1.58w instead of its inflated ones.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getDisplayWidth(getContext()),(int)(1.58*DisplayUtils.getDisplayWidth(getContext()))));
        // The title background is 0.858 of the root width and 0.228 of its own width tall.
        titleBg.getLayoutParams().width=(int)(rootView.getLayoutParams().width*0.858);
        titleBg.getLayoutParams().height=(int)(titleBg.getLayoutParams().width*0.228);
        int w = DisplayUtils.getDisplayWidth(getContext());
        int h = (int)(1.58*DisplayUtils.getDisplayWidth(getContext()));
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        scrollParams.leftMargin=(int) (0.105*w);
        scrollParams.rightMargin=(int) (0.105*w);
        scrollParams.topMargin=(int) (0.259*h);
        scrollParams.height=(int) (0.1813 * w)-DisplayUtils.dipToPx(10.0F);
        //释义
        LinearLayout.LayoutParams interParams = (LinearLayout.LayoutParams) interpretationView.getLayoutParams();
        interParams.leftMargin=(int) (0.105*w);
        interParams.rightMargin=(int) (0.105*w);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) drawView.getLayoutParams();
        // Width and height are set to the same value, so the draw view is square, with no side
        // margins.
        layoutParams.height=layoutParams.width=(int) (0.82*w);
        layoutParams.leftMargin=0;
        layoutParams.rightMargin=0;
        ViewGroup.LayoutParams rootBgParams = rootBg.getLayoutParams();
        rootBgParams.width= DisplayUtils.getDisplayWidth(getContext());
        rootBgParams.height=(int)(1.58*rootBgParams.width);
        // The view also gets its size directly, matching the square params set above.
        drawView.setViewSize(layoutParams.width);
    }

    public final void refreshSignStatus() {
        BizLayer.getInstance().getAccountModule().getUserTodaySignStatus2024(new AresSubscriber<UserSignInfoEntity2024>() {
            @Override
            public void onSuccess(UserSignInfoEntity2024 data) {
                // The new signInfo replaces the old one, but only the title is refreshed from it.
                signInfo=data;
                titleView.setText(data.getTitle());
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });


    }

    /**
     * The remarks are a JSON array string, and each element becomes a row of "n:" followed by its
     * text. The first value is orange and the rest are purple. If parsing fails partway, the
     * entries read so far are still shown; text that cannot be parsed at all gives no rows.
     */
    public final void fillSignRemarks() {
        // Old rows are cleared first, so calling this again does not duplicate them.
        descLayout.removeAllViews();
        String remarks = signInfo.getRemarks();
        List<String> dataList=new ArrayList<>();
        try {
            JSONArray jsonArray=new JSONArray(remarks);
            for (int i = 0; i < jsonArray.length(); i++) {
                dataList.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        for (int i = 0; i < dataList.size(); i++) {
            //创建一个线性布局对象
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //创建一个subject的TextView标签
            TextView subjectText = new TextView(getContext());
            subjectText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));//设置布局参数
            subjectText.setTextSize(14);//设置字体大小
            subjectText.setTextColor(Color.parseColor("#622BBB"));
            // The row labels are 1-based, so the first remark shows "1:".
            subjectText.setText((i+1)+":");

            linearLayout.addView(subjectText);

            TextView valueText = new TextView(getContext());
            valueText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            valueText.setTextSize(14);
            valueText.setText(dataList.get(i));
            if (i==0){
                valueText.setTextColor(Color.parseColor("#FF7700"));
            }else{
                valueText.setTextColor(Color.parseColor("#622BBB"));
            }
            linearLayout.addView(valueText);

            descLayout.addView(linearLayout);
        }
    }

    public final void showResultDialog(LuckyDrawResult result) {
        Bundle bundle = new Bundle();
        // The result goes under the same "data" key this dialog reads its own argument from.
        bundle.putParcelable("data", result);
        LuckyDrawResultDialog dialog = BaseDialogFragment.showDialog(getActivity(), LuckyDrawResultDialog.class, bundle);
    }
}
