/*
 * Shows one user's profile info tab: a grid of basic attributes, a gift wall preview, merged label
 * groups, video call ratings, two verification badges and a noble membership block. Controls
 * differ between the viewer's own profile and someone else's. installViews binds the views and
 * reads the user id from the fragment arguments. bindDetail, when called with a PersonalDetail,
 * fills the rows and starts the gift wall and label requests. The userId field drives isSelf,
 * which picks request ids, visibility and click behaviour, and onClick ignores taps until
 * bindDetail has stored a non-null detail.
 */
package invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.BigLabelShellEntry;
import com.eltalin.base.network.entity.user.GiftListEneity;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.network.entity.user.PersonalDetailQualities;
import com.eltalin.base.rxbus.user.PersonalRefresh;
import com.eltalin.base.widget.app.ShineUidView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import com.eltalin.mine.detail.EditInfoActivity;
import com.eltalin.network.response.HttpResponse;

import app.model2.TagInfo;
import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.UserNavigator;

import app.util.DisplayUtils;
import app.util.NetworkUtils;

import app.util4.ViewUtils;

import app.adapter2.GiftListAdapter;
import app.adapter2.PersonalInfoAdapter;
import app.adapter2.PersonalLabelNewAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoFragment extends BaseLazyFragment {

    /**
     * Stays empty until installViews copies the "mUserId" argument into it, so isSelf calls made
     * before that compare the cached account id against this default.
     */
    public String userId="";
    public PersonalInfoAdapter infoAdapter;
    public PersonalLabelNewAdapter labelAdapter;
    /**
     * Rebuilt from scratch on every bindDetail call that has a non-null basic, and cleared and
     * nulled in onDestroy.
     */
    public List<TagInfo> infoItems;
    public RecyclerView infoRecycler;
    public View giftParent;
    /**
     * Filled only by loadPersonalLabels. In onClick, the tv_personality button opens the group at
     * index 0 and tv_interest opens the group at index 1; while the list is null or too short,
     * both buttons fall back to the full label list screen.
     */
    public List<BigLabelShellEntry.BigLabelEntry>labelList;
    public TextView giftLabel;
    public RecyclerView giftRecycler;
    public GiftListAdapter giftAdapter;
    public RecyclerView labelRecycler;
    public LinearLayout videoEvaluationLayout;
    public View meLabelTitle;
    public View editLabelLayout;

    public TextView videoEvaluation,praiseNum,generalNum,negativeNum;


    public View nobleLayout;
    public SVGAImageView nobleSvga;
    public ImageView nobleIcon,nobleState;
    public TextView nobleTitle,noblePrivilegeNum;

    /**
     * The id is stored under "mUserId", the same key installViews reads back, so the two keys must
     * stay in step.
     */
    public static PersonalInfoFragment newInstance(String userId) {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        args.putString("mUserId",userId);
        fragment.setArguments(args);
        return fragment;
    }
    public ShineUidView shineUidView;
    /**
     * Both are cached by bindDetail for the click handlers. basic may be null even when detail is
     * set, which is why the copy handler checks it.
     */
    public PersonalDetail detail;
    public PersonalDetailBasic basic;

    public ImageView realAuthIcon,realNameAuthIcon;
    public TextView lightNum,allGiftNum;

    public TextView familyTitle,familySubTitle,familyFun;
    public RoundImageView familyPhoto;
    public View familyLayout;

    public View userInfoEditLayout;

    /**
     * Any PersonalRefresh event posted on the rx bus reloads only the label section. The payload
     * itself is not read.
     */
    private void onPersonalRefresh(PersonalRefresh refresh) {
        refreshLabels();
    }
    /**
     * Skips silently when there is no network and never retries, so labelList can stay null for
     * the fragment's whole life. In that case the personality and interest buttons open the
     * generic label list.
     */
    public final void loadPersonalLabels(){
        if (!NetworkUtils.isNetworkAvailable())
            return;
        BizLayer.getInstance().getAccountModule().getEditUserInfo(new AresSubscriber<BigLabelShellEntry>() {

            @Override
            public void onSuccess(BigLabelShellEntry bigLabelShellEntry) {
                labelList=bigLabelShellEntry.getList();

            }
        });
    }
    /**
     * The margin and title are reset before the request so a "no labels" layout from an earlier
     * call does not linger. The success branch re-applies them only when this is the viewer's own
     * profile with no labels. Own labels are fetched by the cached account id, and other users'
     * labels by userId.
     */
    public void refreshLabels() {
        ((LinearLayout.LayoutParams) editLabelLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        meLabelTitle.setVisibility(View.GONE);
        BizLayer.getInstance().getAccountModule().getLabelInfoByUid(isSelf() ? UserCache.getAccid() : userId,
                new AresSubscriber<BigLabelShellEntry>() {
            @Override
            public void onSuccess(BigLabelShellEntry data) {
                List<BigLabelShellEntry.BigLabelEntry> newList = new ArrayList<>();
                List<BigLabelShellEntry.BigLabelEntry> originList = data.getList();
                boolean hasNoLabel = true;
                BigLabelShellEntry.BigLabelEntry bigLabelEntry = new BigLabelShellEntry.BigLabelEntry();
                // Only the first non-empty entry is ever added to newList. Labels from every later
                // non-empty group are appended into that same entry, so the grid shows one merged
                // group. This mutates the list held by the server response object.
                for (int i = 0; i < originList.size(); i++) {
                    if (!originList.get(i).getLabels().isEmpty()) {
                        if (newList.isEmpty()) {
                            bigLabelEntry = originList.get(i);
                            newList.add(bigLabelEntry);
                        } else {
                            // 标签合并显示
                            bigLabelEntry.getLabels().addAll(originList.get(i).getLabels());
                        }
                        hasNoLabel = false;
                    }
                }
                if (hasNoLabel) {//未设置标签
                    labelRecycler.setVisibility(View.GONE);
                    if (isSelf()) {//自己，无标签
                        ((LinearLayout.LayoutParams) editLabelLayout.getLayoutParams())
                                .setMargins(0, DisplayUtils.getDimenPixels(R.dimen.dp_15), 0, 0);
                        meLabelTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    labelRecycler.setVisibility(View.VISIBLE);
                }

                // The adapter gets either an empty list or one merged group. That makes the
                // recycler hold at most one item.
                labelAdapter.setList(newList);
                labelAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * getString needs the fragment to be attached, hence the isAdded guard. The gift wall URL is
     * built by putting the API domain into a format string. The own profile opens it as is.
     * Another user's profile appends "?uid=" plus userId, for example url + "?uid=123".
     */
    public final void openGiftWall() {
        if (!isAdded())
            return;
        String url = String.format(getString(com.eltalin.base.R.string.user_giftWall),
                getString(com.eltalin.base.R.string.api_domain));
        if(isSelf())
        {
            MainRouter.openWeb(url);
        }else
        MainRouter.openWeb(url+"?uid="+userId);
    }

    /**
     * Always edits the signed-in account's details, whatever userId this fragment shows.
     */
    public final void openUserInfoEdit() {
        UserNavigator.openPersonDetailEdit(UserCache.getAccid());
    }

    /**
     * Does nothing beyond storing null when detail is null. Otherwise it builds the attribute rows
     * and reloads the gift wall and labels. Then it sets the rating, badge, noble and edit
     * controls, leaving the noble and edit controls untouched when basic is null.
     */
    public void bindDetail(PersonalDetail detail) {
        this.detail = detail;
        if (detail == null)
            return;
        basic = detail.getBasic();
        if (basic != null) {
            shineUidView.bindUid(basic.getUserId(), basic.getGoodId(), basic.isNobleShineId());

            infoItems = new ArrayList<>();
            // The gender row is added on every call: a value of 1 gives the first label, and any
            // other value, including 0, gives the second.
            infoItems.add(new TagInfo("性别：", basic.getGender() == 1 ? "男" : "女"));
            // For another user, an age of 0 is hidden and an age of 25 appears as "25岁". On the
            // own profile, the row is always shown, even at 0.
            if (shouldShowNumber(basic.getAge()))
                infoItems.add(new TagInfo("年龄：", basic.getAge() + "岁"));
            if (shouldShowNumber(basic.getHeight()))
                infoItems.add(new TagInfo("身高：", basic.getHeight() + "cm"));
            if (shouldShowNumber(basic.getWeight()))
                infoItems.add(new TagInfo("体重：", basic.getWeight() + "kg"));
            if (shouldShowText(basic.getCity()))
                infoItems.add(new TagInfo("", basic.getCity()));
            if (shouldShowText(basic.getAddress()))
                infoItems.add(new TagInfo("家乡：", basic.getAddress()));
            // The getString-based rows are dropped when the fragment is detached, because resource
            // lookups need a host.
            if (shouldShowText(basic.getHoroscope()) && isAdded())
                infoItems.add(new TagInfo(getString(R.string.personal_star), basic.getHoroscope()));
            if (shouldShowText(basic.getEmotion()))
                infoItems.add(new TagInfo("情感：", basic.getEmotion()));
            if (shouldShowText(basic.getEducation()) && isAdded())
                infoItems.add(new TagInfo(getString(R.string.personal_education), basic.getEducation()));
            if (shouldShowText(basic.getOccupation()) && isAdded())
                infoItems.add(new TagInfo(getString(R.string.personal_occupation), basic.getOccupation()));
            if (shouldShowText(basic.getRevenue()) && isAdded())
                infoItems.add(new TagInfo(getString(R.string.personal_income), basic.getRevenue()));
            // Registration time of 0 hides this row even on the own profile, since this check does
            // not go through shouldShowNumber.
            if (basic.getRegisterTime() != 0 && isAdded())
                infoItems.add(new TagInfo("app年龄：", getString(R.string.str_day, String.valueOf(basic.getRegisterTime()))));


            infoAdapter.setList(infoItems);
        }
        // The listener is set again on each bind. Tapping any gift opens the whole gift wall page,
        // not a single gift.
        loadGiftWall();
        giftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                openGiftWall();
            }
        });
        refreshLabels();
        // Both rating views are hidden first, so ratings from an earlier bind disappear unless the
        // new data supplies them. Only the first entry whose category is "video" is looked at. If
        // it has fewer than three star counts, the section stays hidden.
        videoEvaluationLayout.setVisibility(View.GONE);
        videoEvaluation.setVisibility(View.GONE);
        for (PersonalDetailQualities quality : this.detail.getChatServiceQualities()) {
            if (TextUtils.equals(quality.getServiceCategory(), "video")) {
                List<Integer> videoStars = quality.getVideoStars();
                if (videoStars != null && videoStars.size() >= 3) {
                    bindVideoStars(videoStars);
                }
                break;
            }
        }
        // There are three outcomes. A real-person user gets the verified icon. Otherwise the own
        // profile gets the "not verified" icon, and other users get the "not verified, not me"
        // variant. The real-name badge below follows the same pattern using detail.isVerified().
        realAuthIcon.setImageResource(basic != null && basic.isRealPerson() ?
                R.mipmap.icon_real_auth : (isSelf() ? R.mipmap.icon_real_auth_no : R.mipmap.icon_real_auth_no_not_me));

        realNameAuthIcon.setImageResource(detail !=null && detail.isVerified() ?
                R.mipmap.icon_real_name_auth : (isSelf() ? R.mipmap.icon_real_name_auth_no : R.mipmap.icon_real_name_auth_no_not_me));
        // Without basic, the noble block and the edit layouts keep whatever state they had before.
        if (basic == null)
            return;

        // The noble icon is chosen by file extension. A URL ending in ".svga" is played as an
        // animation in nobleSvga, and any other non-empty URL is loaded as a picture into
        // nobleIcon. An empty URL shows nobleIcon with its current image.
        nobleSvga.setVisibility(View.GONE);
        nobleIcon.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(detail.getBasic().getDynamicNobleIcon())){
            if(detail.getBasic().getDynamicNobleIcon().endsWith(".svga")){
                nobleSvga.setVisibility(View.VISIBLE);
                if (isAdded())
                    ViewUtils.loadSvgaFromUrl(mActivity,detail.getBasic().getDynamicNobleIcon(),nobleSvga);
            }else{
                nobleIcon.setVisibility(View.VISIBLE);
                if (isAdded())
                    ImageLoadUtil.loadPhoto(mActivity,detail.getBasic().getDynamicNobleIcon(),nobleIcon);
            }
        }else {
            nobleIcon.setVisibility(View.VISIBLE);
        }
        // Empty title or privilege text leaves the previously shown text in place instead of
        // clearing it.
        if(!TextUtils.isEmpty(detail.getBasic().getNoblePrivilegeNum())){
            noblePrivilegeNum.setText(detail.getBasic().getNoblePrivilegeNum());
        }
        if(!TextUtils.isEmpty(detail.getBasic().getNobleTitle())){
            nobleTitle.setText(detail.getBasic().getNobleTitle());
        }

        // Other users never see the edit entries, and their noble block appears only if they hold
        // a noble id. The own profile always shows the block: it offers a renew button if the user
        // is noble, and otherwise replaces the title and offers an open button.
        if(!isSelf()){
            editLabelLayout.setVisibility(View.GONE);
            userInfoEditLayout.setVisibility(View.GONE);
            nobleLayout.setVisibility(detail.getBasic().isNobleShineId()?View.VISIBLE:View.GONE);
            if(detail.getBasic().isNobleShineId()) {
                nobleState.setImageResource(R.mipmap.icon_guawang_see);
            }
        }else {
            editLabelLayout.setVisibility(View.VISIBLE);
            userInfoEditLayout.setVisibility(View.GONE);
            nobleLayout.setVisibility(View.VISIBLE);
            if(detail.getBasic().isNobleShineId()){
                nobleState.setImageResource(R.mipmap.icon_guowang_renew);
            }else {
                nobleTitle.setText("开通贵族");
                nobleState.setImageResource(R.mipmap.icon_guowang_open);
            }
        }
    }

    /**
     * Expects at least three values, in order: praise, general and negative counts. bindDetail
     * checks the size before calling.
     */
    public final void bindVideoStars(List<Integer> videoStars) {
        videoEvaluationLayout.setVisibility(View.VISIBLE);
        videoEvaluation.setVisibility(View.VISIBLE);
        praiseNum.setText(String.valueOf(videoStars.get(0)));
        generalNum.setText(String.valueOf(videoStars.get(1)));
        negativeNum.setText(String.valueOf(videoStars.get(2)));
    }

    /**
     * A null userId is treated as another user's profile.
     */
    public boolean isSelf() {
        return userId != null && userId.equals(UserCache.getAccid());
    }

    // The own profile shows every field, even unset ones
    public final boolean shouldShowNumber(int value) {
        // For another user's profile, a value of 0 or below hides the row, and 170 shows it.
        return isSelf() || value > 0;
    }

    // "--" marks an unset text field
    public final boolean shouldShowText(String text) {
        // For another user, both null or empty text and "--" hide the row, while "Beijing" shows
        // it. The own profile shows every row so each field can be filled in.
        return isSelf() || (!TextUtils.isEmpty(text) && !"--".equals(text));
    }

    /**
     * Always queried by userId, with a page size of 10 and the page index taken from mCurrentPage.
     */
    public void loadGiftWall(){
        BizLayer.getInstance().getAccountModule().loadGiftWallList(userId, mCurrentPage, 10,
                new AresSubscriber<GiftListEneity>() {
            @Override
            public void onSuccess(GiftListEneity giftListEneity) {
                // A null response leaves the section as it was, while an empty or missing gift
                // list hides the whole gift block.
                if(giftListEneity==null)
                    return;
                if(giftListEneity.getGiftList()==null||giftListEneity.getGiftList().size()==0){
                    giftParent.setVisibility(View.GONE);
                    return;
                }
                giftParent.setVisibility(View.VISIBLE);
                // The two text views together read as lit count over total, for example "3/"
                // followed by "20".
                lightNum.setText(giftListEneity.getLightNum()+"/");
                allGiftNum.setText(""+giftListEneity.getAllGiftNum());
                // Only users with more than five lit gifts get the whole page. Otherwise the
                // preview is cut to five. For example, a lightNum of 3 with 8 gifts shows the
                // first 5, a lightNum of 3 with 4 gifts shows all 4, and a lightNum of 6 with 8
                // gifts shows all 8.
                if(giftListEneity.getLightNum()>5){
                    giftAdapter.setList(giftListEneity.getGiftList());
                }else {
                    if(giftListEneity.getGiftList().size()>=5){
                        List<GiftListEneity.GiftListDTO> list = new ArrayList<>();
                        for(int i=0;i<5;i++){
                            list.add(giftListEneity.getGiftList().get(i));
                        }
                        giftAdapter.setList(list);
                    }else {
                        giftAdapter.setList(giftListEneity.getGiftList());
                    }

                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    /**
     * Left empty because data arrives through bindDetail and the fragment's own requests.
     */
    @Override
    public void netWorkRequest() {

    }

    /**
     * Order matters here. userId must be read from the arguments before isSelf is used for
     * infoAdapter.editable and labelAdapter.setExpanded further down. Otherwise both would be set
     * as for another user.
     */
    @Override
    public void installViews() {
        familyLayout=findViewById(R.id.llFamily);
        familyTitle=findViewById(R.id.tvFamilyTitle);
        familySubTitle=findViewById(R.id.tvFamilySubTitle);
        familyFun=findViewById(R.id.tvFamileFun);
        familyPhoto=findViewById(R.id.iv_family_photo_tv);

        Bundle bundle = getArguments();
        if(bundle!=null) {
            userId = bundle.getString("mUserId","");
        }
        meLabelTitle = findViewById(R.id.tvMeLabelTitle);
        editLabelLayout = findViewById(R.id.llEditLabel);
        // These views pass this fragment as their listener, so their taps are handled by the id
        // dispatch in onClick.
        editLabelLayout.setOnClickListener(this);
        userInfoEditLayout=findViewById(R.id.llUserInfoEdit1);
        userInfoEditLayout.setOnClickListener(this);

        nobleLayout=findViewById(R.id.llNoble);

        nobleSvga=findViewById(R.id.noble_svga);
        nobleIcon=findViewById(R.id.ivNobleIcon);
        nobleState=findViewById(R.id.ivNobleState);
        nobleTitle=findViewById(R.id.tvNobleTitle);
        noblePrivilegeNum=findViewById(R.id.tvNoblePrivilegeNum);
        nobleState.setOnClickListener(this);


        realAuthIcon=findViewById(R.id.ivRealAuth);
        realNameAuthIcon=findViewById(R.id.ivRealNameAuth);

        realAuthIcon.setOnClickListener(this);
        realNameAuthIcon.setOnClickListener(this);

        findViewById(R.id.tv_personality).setOnClickListener(this);
        findViewById(R.id.tv_interest).setOnClickListener(this);
        lightNum=findViewById(R.id.tvlightNum);
        allGiftNum=findViewById(R.id.tvallGiftNum);
        infoRecycler = findViewById(R.id.personal_info_rv);
        infoAdapter = new PersonalInfoAdapter();
        infoAdapter.fillClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserInfoEdit();
            }
        };
        // Fixed at install time. Changing userId later does not update the adapter's edit mode.
        infoAdapter.editable = isSelf();
        // The grid layout manager is only attached when the fragment is added. It uses two columns
        // for the attribute rows.
        if (isAdded()) {
            int columnCount = 2;
            infoRecycler.setLayoutManager(new GridLayoutManager(mActivity, columnCount));
        }
        infoRecycler.setAdapter(infoAdapter);

        shineUidView = findViewById(R.id.shine_id_view);

        // Copies the good id when it is positive and otherwise the plain user id. Taps before
        // bindDetail has supplied basic do nothing.
        findViewById(R.id.copy_userid_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (basic == null)
                    return;
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                String cpTxt = basic.getUserId();
                cmb.setPrimaryClip(ClipData.newPlainText("GzUserId", basic.getGoodId() > 0 ? String.valueOf(basic.getGoodId()) : cpTxt));
                com.eltalin.guaizhu.pbase.util.ToastUtil.showMessage("复制成功");
            }
        });

        giftParent = findViewById(R.id.llGiftParent);
        giftLabel = findViewById(R.id.personal_gift_label);
        giftLabel.setOnClickListener(this);
        giftRecycler = findViewById(R.id.personal_gift_rv);
        giftAdapter = new GiftListAdapter();
        // The gift preview uses a four-column grid, so a five-item preview wraps onto a second
        // row.
        if (isAdded()) {
            int columnCount = 4;
            giftRecycler.setLayoutManager(new GridLayoutManager(mActivity, columnCount));
        }
        giftRecycler.setAdapter(giftAdapter);

        labelRecycler = findViewById(R.id.personal_label_rv);
        labelRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        labelAdapter = new PersonalLabelNewAdapter();
        // Label groups start expanded on the own profile and collapsed for other users.
        labelAdapter.setExpanded(isSelf());
        labelRecycler.setAdapter(labelAdapter);
        videoEvaluation = findViewById(R.id.tv_video_evaluation);
        praiseNum = findViewById(R.id.tv_praise_num);
        generalNum = findViewById(R.id.tv_generally_num);
        negativeNum = findViewById(R.id.tv_negative_ratings_num);
        videoEvaluationLayout = findViewById(R.id.layout_video_evaluation);
        // A tap on any child of any label item opens the full label list for this userId,
        // whichever label was tapped.
        labelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserNavigator.openPersonalLabelList(userId);
        });

        // The bus subscription and the edit-label fetch both start here, once per view install,
        // and not again on each bindDetail call.
        observerRxBus(PersonalRefresh.class,refresh -> onPersonalRefresh(refresh));
        loadPersonalLabels();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * Taps before bindDetail has stored a detail are dropped, and so are taps that
     * ViewUtils.isRapidClick reports as too quick. The remaining taps are dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (detail==null)
            return;
        if (ViewUtils.isRapidClick())
            return;
        try{
            if (view.getId() == R.id.personal_gift_label) {
                openGiftWall();
            }else  if(view.getId()==R.id.ivRealAuth){
                if(!isSelf()) {
                    if(!detail.getBasic().isRealPerson()) {
                        BizLayer.getInstance().getAccountModule().inviteApplyCertification(userId, new AresSubscriber<HttpResponse>() {
                            @Override
                            public void onSuccess(HttpResponse httpResponse) {
                                ToastUtil.showMessage(httpResponse.content);
                            }
                        });
                    }else {
                        if(!detail.getBasic().isLoginRealPerson()){
                            UserNavigator.openVerifyCenter();
                            return;
                        }
                    }

                }else if(isSelf()){
                    if(!detail.getBasic().isRealPerson()){
                        UserNavigator.openVerifyCenter();
                    }
                }
            }else  if(view.getId()==R.id.ivRealNameAuth){
                if(!isSelf()) {
                    if(detail !=null &&!detail.isVerified()) {
                        BizLayer.getInstance().getAccountModule().inviteRealName(userId, new AresSubscriber<HttpResponse>() {
                            @Override
                            public void onSuccess(HttpResponse httpResponse) {
                                ToastUtil.showMessage(httpResponse.content);
                            }
                        });
                    }else {
                        if(!detail.isLoginVerified()){
                            ChatRoomRouter.openRealName(1);
                            return;
                        }
                    }

                }else if(isSelf()){
                    if(detail !=null && !detail.isVerified()){
                        ChatRoomRouter.openRealName(1);
                    }
                }

            }else  if(view.getId()==R.id.ivNobleState){
                if (!isAdded())
                    return;
                MainRouter.openWeb(getString(R.string.medal_url));
            }else if (view.getId() == R.id.llUserInfoEdit) {
                if (!isAdded())
                    return;
                EditInfoActivity.startForResult(mActivity, 1, basic.getSlogan(), 101);
            }else if (view.getId() == R.id.llUserInfoEdit1) {
                openUserInfoEdit();
            }else if(view.getId()==R.id.tv_personality){
                if(labelList ==null  || labelList.size()<=0){
                    UserNavigator.openPersonalLabelList(userId);
                }else {
                    if (!isAdded())
                        return;
                    UserNavigator.openPersonalLabel(mActivity,labelList.get(0).getPid(),0,0,103);
                }
            }else if (view.getId()==R.id.tv_interest){
                if(labelList ==null || labelList.size()<=1){
                    UserNavigator.openPersonalLabelList(userId);
                }else {
                    if (!isAdded())
                        return;
                    UserNavigator.openPersonalLabel(mActivity,labelList.get(1).getPid(),0,0,103);
                }
            }
        }catch (Exception e){

        }


    }


    /**
     * The adapter's data list and infoItems are both cleared, and infoItems is dropped so a later
     * bindDetail starts from a new list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(infoAdapter !=null){
            infoAdapter.getData().clear();
        }

        if(infoItems !=null){
            infoItems.clear();
        }
        infoItems =null;
    }
}
