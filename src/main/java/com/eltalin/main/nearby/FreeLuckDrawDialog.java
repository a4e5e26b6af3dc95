/*
 * A dialog that shows avatars of users read from StaticStore under a fixed key in a three-column
 * grid, and closes at once when there are none. The submit button opens a video match through
 * CallRouter without using any particular avatar, then closes. Every path that destroys the dialog
 * posts a MainTaskEvent on RxBus, and the dialog cannot be cancelled by back press or outside
 * touch.
 */
package com.eltalin.main.nearby;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.VideoPupImageEntity;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.imageloader.ImageLoader;
import com.eltalin.main.R;

import app.dialog5.BaseDialog;
import app.route.CallRouter;
import app.util.DisplayUtils;
import app.util.StaticStore;

import java.util.ArrayList;
import java.util.List;

public class FreeLuckDrawDialog extends BaseDialog {

    private TextView titleView;

    private RecyclerView recyclerView;
    private FreeLuckAdapter adapter;
    /**
     * Filled only from StaticStore in bindView. This class never fetches it.
     */
    private List<VideoPupImageEntity> luckUsers;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_free_luck_draw;
    }

    // 本类会在StaticStore缓存中获取数据
    @Override
    public void bindView(View view) {
        // A missing cache entry gives null, which is replaced by an empty list below so the
        // adapter never sees null.
        luckUsers = (List<VideoPupImageEntity>) StaticStore.get("cache_main_free_luck_dialog_data");

        titleView = findViewById(R.id.tvTitle);
        titleView.setText("任意选择在线的女生\n一对一在线视频聊天");

        if (luckUsers == null) {
            luckUsers = new ArrayList<>();
        }

        recyclerView = view.findViewById(R.id.mlistRv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new FreeLuckAdapter(getContext(), luckUsers);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is set. With an empty or missing list, the dialog dismisses
        // itself right away.
        initData();

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.ll_submit).setOnClickListener(this);


    }

    @Override
    public void dismiss() {
        // Every dismiss is routed through the state-loss-tolerant variant.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    public void initData() {
        if (luckUsers == null || luckUsers.isEmpty()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_submit) {
            submitDraw();
        } else if (v.getId() == R.id.btn_close) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after each destruction, whether the dialog was closed by the button, by submit or
        // by the empty-data check.
        RxBus.getDefault().post(new MainTaskEvent());

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Only the window is null-checked here. The dialog itself is used directly, including for
        // the cancel settings below.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //背景变暗
            layoutParams.dimAmount = 0.5f;

            window.setAttributes(layoutParams);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();

            params.width = DisplayUtils.dipToPx(280);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Set outside the window check, so the dialog stays non-cancelable even when no window is
        // available.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    public void submitDraw() {
        // The match is opened with the argument "1", and then the dialog closes, which leads to
        // the MainTaskEvent post in onDestroy.
        CallRouter.openMatchVideoOrigin("1");
        dismissAllowingStateLoss();

    }


    public class FreeLuckAdapter extends RecyclerView.Adapter<FreeLuckAdapter.AvatarHolder> {

        private Context context;
        private List<VideoPupImageEntity> users;
        private int selectedIndex = 0;

        public FreeLuckAdapter(Context context, List<VideoPupImageEntity> users) {
            this.context = context;
            this.users = users;
        }


        @Override
        public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {

            try {
                VideoPupImageEntity user = users.get(position);
                // Loads through the outer dialog's context. Any exception is swallowed, so a bad
                // entry leaves its cell as it was.
                ImageLoader.loadImage(getContext(), user.getAvatar(), holder.avatarView);

            } catch (Exception e) {

            }


        }

        @NonNull
        @Override
        public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_free_lucky_draw_user, parent, false);
            return new AvatarHolder(view);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public class AvatarHolder extends RecyclerView.ViewHolder {
            private ImageView avatarView;

            public AvatarHolder(View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.avater_riv);
            }
        }
    }
}
