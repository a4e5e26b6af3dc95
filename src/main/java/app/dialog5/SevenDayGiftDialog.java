/*
 * Shows a reward dialog built from a serialized SevenDayEntity passed as the "data" argument.
 * bindView closes the dialog at once if the arguments, the entity or its title icon are missing.
 * Otherwise it looks up the views, loads the background image, fills the reward list through
 * GiftRewardAdapter and wires the buttons. The receive button reports the entity type to the
 * server, closes once that request's callback ends, and also routes to the entity's JSON url.
 */
package app.dialog5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.R;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.SevenDayEntity;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.imageloader.ImageLoadUtil;

import app.adapter.GiftRewardAdapter;
import app.util4.UrlRouter;

public class SevenDayGiftDialog extends BaseDialog {

    public SevenDayEntity entity;
    public ImageView bgImage;
    public TextView dayTitle;
    public RecyclerView rewardList;
    public TUITextView receiveButton;
    public TextView hintText;
    public ImageView closeButton;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_seven_day_gift_package;
    }

    @Override
    public void bindView(View view) {
        Bundle extras = getArguments();
        if (extras != null) {
            entity = (SevenDayEntity) extras.getSerializable("data");
            // An empty title icon counts as invalid data, so the dialog closes rather than show a
            // blank background.
            if(entity ==null || TextUtils.isEmpty(entity.getTitleIcon())){
                dismissAllowingStateLoss();
                // Returning stops the binding, since every line below dereferences the entity.
                return;
            }
        } else {
            dismissAllowingStateLoss();
            return;
        }
        // initView must run before the setters below, which use the fields it assigns.
        initView();
        ImageLoadUtil.loadImageBasic(getContext(), entity.getTitleIcon(), bgImage);
        dayTitle.setText(entity.getDayStr());

        GiftRewardAdapter adapter = new GiftRewardAdapter();
        adapter.setList(entity.getRewardList());
        rewardList.setAdapter(adapter);
        receiveButton.setText(entity.getButtonText());
        hintText.setText(entity.getUnder());
        receiveButton.setOnClickListener(view1 -> {
            BizLayer.getInstance().getSayuModule().uploadSevenDayGiftPackageLook(entity.getType(),new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    // Dismissal waits for the request callback rather than happening on the tap
                    // itself.
                    dismissAllowingStateLoss();
                }
            });
            // Routing runs right after the request starts, without waiting for it; if the url
            // fails to parse or the route throws, the error is only logged.
            try {
                UrlRouter.handleJsonRoute(JSON.parseObject(entity.getUrl()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        closeButton.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

    }


    /**
     * Assigns every view field that bindView uses, so it has to be called before any of them is
     * touched.
     */
    public final void initView() {
        bgImage = findViewById(R.id.iv_bg);
        dayTitle = findViewById(R.id.tv_title_day);
        rewardList = findViewById(R.id.rv_content);
        receiveButton = findViewById(R.id.tv_receive);
        hintText = findViewById(R.id.tv_hint_text);
        closeButton = findViewById(R.id.iv_close);
    }
}
