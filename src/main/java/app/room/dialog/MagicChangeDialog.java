/*
 * Bottom sheet for applying a magic avatar change to another user in a room. It shows the target's
 * avatar and a shortened name, lists materials in a three-column paged grid, and submits the
 * chosen one after a confirmation dialog. roomId, userId, magicType, avatar and username come from
 * the arguments. page, pageSize and selectedPosition are shared state. loadMaterials reads page to
 * choose between replacing and appending, load-more increments it and failure rolls it back, and
 * item clicks set selectedPosition, which submit reads to pick the material.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.MagicChangeAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.MagicChangeBean;
import com.eltalin.base.network.entity.chatroom.MagicChangeList;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.ClickUtils;
import app.util.DisplayUtils;

import app.dialog5.BaseDialog;

import app.dialog5.CommonConfirmDialog;

import java.util.List;

@SuppressLint("SetTextI18n")
public class MagicChangeDialog extends BaseDialog {
    public MagicChangeAdapter magicAdapter;
    public String roomId;
    public String userId;
    public int magicType;
    /**
     * Index into the adapter data. Its start value 0 matches the first item preselected on page 1.
     */
    public int selectedPosition = 0;
    /**
     * 1-based page number sent with each request.
     */
    public int page = 1;
    public final int pageSize = 10;

    @Override
    public void bindView(View v) {

        roomId = getArguments().getString("roomId");
        userId = getArguments().getString("userId");
        magicType = getArguments().getInt("magicType");
        String avatar = getArguments().getString("avatar");
        String username = getArguments().getString("username");

        RecyclerView magicList = v.findViewById(R.id.rl_magic);
        TextView tipView = v.findViewById(R.id.tv_tip);
        RoundImageView headView = v.findViewById(R.id.iv_head);


        // getDisplayLength counts CJK characters as 2 and others as 1. For example, "abcdef"
        // measures 6, and truncateName returns "abcde", so the tip shows "abcde...".
        if(getDisplayLength(username) >= 6) {
            username = truncateName(username) +"...";
        }

        StringBuilder sb = new StringBuilder();
        tipView.setText(sb.append("已选择用户“").append(username).append("”，请选择下方魔法球施法。 ").toString());
        ImageLoadUtil.loadImageWithCrossFade(getContext(), avatar, headView);

        // Three columns per row.
        magicList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        magicAdapter = new MagicChangeAdapter(getContext());
        magicList.setAdapter(magicAdapter);


        loadMaterials();
        
        magicAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
                onMagicSelected(adapter, view, position);
        });

        // Each load-more request asks for the next page through loadNextPage.
        magicAdapter.getLoadMoreModule().setOnLoadMoreListener(()-> {
            loadNextPage();
        });

        v.findViewById(R.id.btn_submit).setOnClickListener(view -> submitMagicChange());

    }

    public final int getDisplayLength(String username) {
        int length = 0;

        char[] chars = username.toCharArray();
        for (char c : chars) {
            if (String.valueOf(c).matches("[\\u4e00-\\u9fa5]")) {
                length += 2;
            } else {
                length += 1;
            }
        }
        return length;
    }


    private void onMagicSelected(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Marks only the tapped item as selected and rebinds the whole list.
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            MagicChangeBean magic = (MagicChangeBean) data.get(i);
            magic.setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
        selectedPosition = position;
    }

    private void loadNextPage() {
        // Incremented before the request, and rolled back if the request fails.
        page++;
        loadMaterials();
    }

    public final void loadMaterials() {
        BizLayer.getInstance().getChatRoomModule().getMagicChangeMaterial(page, pageSize,
                new AresSubscriber<MagicChangeList>() {
            // Each loadMaterials call creates a new subscriber, so this flag tracks that one
            // request only.
            private boolean succeeded;

            @Override
            public void onSuccess(MagicChangeList res) {
                succeeded = true;
                List<MagicChangeBean> data = res.getList();
                // Page 1 replaces the list and preselects its first item; later pages are
                // appended.
                if (page == 1) {
                    if (data != null && data.size() > 0) {
                        data.get(0).setSelected(true);
                    }
                    magicAdapter.setList(data);
                } else {
                    magicAdapter.addData(data);
                }

                magicAdapter.getLoadMoreModule().loadMoreComplete();
                // A page shorter than pageSize ends load-more. For example, 7 items against 10
                // calls loadMoreEnd(true); exactly 10 lets another page be requested.
                if (data != null && data.size() < pageSize) {
                    magicAdapter.getLoadMoreModule().loadMoreEnd(true);
                }

            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Only later pages roll back and report failure. A failed first load leaves page
                // at 1.
                if (!succeeded && page > 1) {
                    page--;
                    magicAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * 截取名称用于显示
     */
    public final String truncateName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int size = 0;
        StringBuilder sb = new StringBuilder();
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // Character codes 65 to 122, 'A' through 'z', count 2; everything else counts 3.
            if (c > 64 && c < 123) {
                // 英文字母等字符计2
                sb.append(c);
                size += 2;
            } else {
                // 汉字和其他字符为3
                sb.append(c);
                size += 3;
            }
            // Stops once the running size reaches 9. For example, five letters (10) or three CJK
            // characters (9) are kept.
            if (size >= 9) {
                break;
            }
        }
        return sb.toString();
    }


    public void submitMagicChange() {
        // Repeated taps are ignored while ClickUtils reports a double click.
        if (ClickUtils.isDoubleClick()) {
            return;
        }

        // With no materials there is nothing to cast, so the dialog simply closes.
        if (magicAdapter.getData().size() == 0) {
            dismissAllowingStateLoss();
            return;
        }


        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "再想想");
        bundle.putString("intent_submit", "确定");

        StringBuilder sb = new StringBuilder();
        // The confirmation text names the icon of the item at selectedPosition.
        bundle.putString("intent_content", sb.append("确定后ta的头像将变成").append(magicAdapter.getData().get(selectedPosition).getIconName()).toString());
        CommonConfirmDialog confirmDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
        confirmDialog.setArguments(bundle);
        confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void selectSubmit() {

                // The progress indicator closes in onFinallyEnd. A successful request also shows a
                // toast and dismisses this dialog.
                showMProgress("正在施法...");
                // Sends the selected material id, magicType, roomId, userId and a literal 1.
                BizLayer.getInstance().getChatRoomModule().magicChanges(magicAdapter.getData().get(selectedPosition).getMaterialId(),
                        magicType, roomId, userId, 1, new AresSubscriber() {
                        @Override
                        public void onSuccess(Object res) {
                            ToastUtil.showMessage("施法成功");
                            dismiss();
                        }
                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }
                });

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_magic_change_list;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims behind at 0.84, uses full screen width and sets a fixed height from the dp_380
            // dimension.
            params.dimAmount = 0.84f;
            window.setAttributes(params);
            params.gravity = getGravity();
            params.width = DisplayUtils.getScreenWidth();
            int h = (int) getContext().getResources().getDimension(R.dimen.dp_380);
            params.height = h;
            window.setAttributes(params);
        }

        dialog.setCanceledOnTouchOutside(true);
    }
}
