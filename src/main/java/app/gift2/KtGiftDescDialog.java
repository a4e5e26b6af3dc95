/*
 * Bottom dialog that requests the airdrop configuration as soon as its views are bound. Each
 * config entry fills one of two looping, horizontal gift carousels, normal or other, and the rule
 * lines are collected for KtRuleDialog. The two tabs switch which carousel and which price text
 * are shown. The send button posts a NameEvent naming the selected kind and then closes. The
 * normalSelected and superSelected flags record the tab last chosen.
 */
package app.gift2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.gift.GiftKtBean;
import com.eltalin.base.network.entity.gift.GiftKtConfigBean;
import com.eltalin.room.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import app.chatroom.adapter.GiftListAdapter;
import app.dialog.BaseBottomDialog;
import app.room.RoomType;
import event.NameEvent;
import view.transform.ScalePageTransformer;

import java.util.List;

/**
 * 空投说明
 */
public class KtGiftDescDialog extends BaseBottomDialog {


    public DiscreteScrollView normalScroll;
    public DiscreteScrollView superScroll;

    public TextView normalTab;
    public TextView superTab;

    public GiftKtConfigBean normalConfig;
    public TextView priceView;

    public GiftKtConfigBean superConfig;
    /**
     * Both flags start false, so sendGift reports the normal kind until the super tab is chosen.
     */
    public boolean normalSelected;
    public boolean superSelected;
    /**
     * The rule lines joined with newlines. It stays empty until a response arrives and is what the
     * rule icon hands to KtRuleDialog.
     */
    public String ruleText = "";

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.ivShowDesc).setOnClickListener(this);
        normalTab = v.findViewById(R.id.tvKtNormal);
        superTab = v.findViewById(R.id.tvKtSuper);
        priceView = v.findViewById(R.id.tvSendDesc);
        ImageView sendView = v.findViewById(R.id.ivSend);
        normalScroll = v.findViewById(R.id.dsNormal);
        superScroll = v.findViewById(R.id.dsSuper);

        normalTab.setOnClickListener(this);
        superTab.setOnClickListener(this);
        sendView.setOnClickListener(this);
        // The request starts only after every view is found, because the success path writes into
        // them.
        loadConfig();
    }

    public final void loadConfig() {
        BizLayer.getInstance().getGiftModule().getAirdropConfigInfo(new AresSubscriber<GiftKtBean>() {
            @Override
            public void onSuccess(GiftKtBean giftKtBean) {
                // A null response, like any error, leaves the carousels and rule text empty.
                // onError does nothing.
                if (giftKtBean!=null){
                    setRuleText(giftKtBean.getRuleText());
                    List<GiftKtConfigBean> configs = giftKtBean.getConfig();
                    if (!configs.isEmpty()){
                        // Each entry is routed by its type. When several share a type, the last
                        // one applied replaces the earlier carousel and price.
                        for (GiftKtConfigBean bean:configs) {
                            applyConfig(bean);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String error) {
            }
        });
    }

    public final void applyConfig(GiftKtConfigBean bean){
        // Any type other than RoomType.NORMAL's is treated as the super config.
        if (RoomType.NORMAL.getType() == bean.getType()){
            setNormalConfig(bean);
        }else{
            setSuperConfig(bean);
        }
    }
    public final void setNormalConfig(GiftKtConfigBean normalConfig) {
        this.normalConfig = normalConfig;
        // A trailing zero fraction is removed from the price text, so "100.0" shows as 100 and
        // "12.5" stays 12.5.
        String format = "普通空投 " + ("" + normalConfig.getPrice()).replaceAll("\\.0+$", "")
                + "钻石/次";
        priceView.setText(format);
        // Side items shrink to 70% scale, and the adapter is wrapped so that scrolling loops past
        // either end.
        normalScroll.setOrientation(DSVOrientation.HORIZONTAL);
        ScalePageTransformer SCALE = new ScalePageTransformer.Builder()
                .setMinScale(0.7f).build();

        normalScroll.setSlideOnFling(true);
        GiftListAdapter normalAdapter = new GiftListAdapter(normalConfig.getGiftList());
        normalScroll.setAdapter(InfiniteScrollAdapter.wrap(normalAdapter));
        normalScroll.setItemTransformer(SCALE);
    }

    /**
     * Each line gets a trailing newline, so ["a","b"] becomes "a\nb\n". An empty list keeps the
     * previous text.
     */
    public final void setRuleText(List<String> texts){
       StringBuilder sb = new StringBuilder();
        if (!texts.isEmpty()){
            for (String text :texts) {
                sb.append(text);
                sb.append("\n");
            }
            ruleText = sb.toString();
        }
    }
    public final void setSuperConfig(GiftKtConfigBean superConfig) {
        this.superConfig = superConfig;
        superScroll.setOrientation(DSVOrientation.HORIZONTAL);
        ScalePageTransformer SCALE = new ScalePageTransformer.Builder()
                .setMinScale(0.7f).build();

        superScroll.setSlideOnFling(true);
        GiftListAdapter superAdapter = new GiftListAdapter(superConfig.getGiftList());
        superScroll.setAdapter(InfiniteScrollAdapter.wrap(superAdapter));
        superScroll.setItemTransformer(SCALE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_kt_desc;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivShowDesc) {
            Bundle bundle = new Bundle();
            // Passed under "kt_rule", the key KtRuleDialog reads.
            bundle.putString("kt_rule",ruleText);
            BaseBottomDialog.showWithBundle(activity, KtRuleDialog.class,bundle);
        } else if (v.getId() == R.id.tvKtNormal) {
            selectNormal();
        } else if (v.getId() == R.id.tvKtSuper) {
            selectSuper();
        } else if (v.getId() == R.id.ivSend) {
            sendGift();
        }
    }

    public final void selectNormal(){
        // Only acts when the normal tab is not already selected. normalConfig must already be set
        // by a loaded response, because its price is read.
        if (!normalSelected) {
            normalScroll.setVisibility(View.VISIBLE);
            superScroll.setVisibility(View.GONE);
            normalTab.setBackgroundResource(R.drawable.bg_606_to_c16_r50);
            superTab.setBackgroundResource(R.color.transparent);

            String format = "普通空投 " + ("" + normalConfig.getPrice()).replaceAll("\\.0+$", "")
                    + "钻石/次";
            priceView.setText(format);
            normalSelected = true;
            superSelected = false;
        }
    }

    public final void selectSuper(){
        // Runs on every tap, without the guard selectNormal has. superConfig must already be
        // loaded for the price text.
        superScroll.setVisibility(View.VISIBLE);
        normalScroll.setVisibility(View.GONE);
        superTab.setBackgroundResource(R.drawable.bg_606_to_c16_r50);
        normalTab.setBackgroundResource(R.color.transparent);

        String format = "超级空投 " + ("" + superConfig.getPrice()).replaceAll("\\.0+$", "")
                + "钻石/次";
        priceView.setText(format);
        normalSelected = false;
        superSelected = true;
    }

    public final void sendGift() {
        NameEvent nameEvent = new NameEvent();
        // The label depends on superSelected alone, so any state other than a chosen super tab
        // sends the normal kind.
        nameEvent.setName(superSelected ? "超级空投" : "普通空投");
        RxBus.getDefault().post(nameEvent);
        dismiss();
    }
}
