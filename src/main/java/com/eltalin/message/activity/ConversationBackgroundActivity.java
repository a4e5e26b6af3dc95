/*
 * Lets the user choose a chat background, either from a grid of server-provided images or, for VIP
 * users only, from a picture on the device. installViews builds a three-column grid and calls
 * loadBackgrounds, which sets the vip flag from the response and appends one placeholder item
 * after the server items. A tap on that last tile opens the picker with request code 21, and a tap
 * on any other tile goes to applyBackground. Both paths store the chosen path in
 * BackgroundSettings, post UpdateChatBackgroundEvent and finish the activity. For a preset, this
 * happens only after the server accepts its image id.
 */
package com.eltalin.message.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.message.UpdateChatBackgroundEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.ChatBackgroundData;
import com.eltalin.base.network.entity.message.ChatBackgroundResponse;
import com.eltalin.base.network.entity.message.SetChatBackgroundBgRequest;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.R;

import app.decoration.EvenGridSpacingDecoration;
import app.message.list.ChatBackgroundAdapter;
import app.util.DisplayUtils;
import app.util4.BackgroundSettings;
import app.util4.PictureResultParser;

import image.PhotoPicker;
import image.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ConversationBackgroundActivity extends BaseActivity {

    private ChatBackgroundAdapter adapter;
    /**
     * Stays false until loadBackgrounds succeeds, so a tap on the last tile before the response
     * arrives only shows the not-VIP toast.
     */
    private boolean vip = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_background;
    }

    @Override
    public void installViews() {
        //会话背景
        mTitleBar.setTitle(R.string.chat_background);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_main);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new EvenGridSpacingDecoration(3, DisplayUtils.dipToPx(10.0F), true));

        adapter = new ChatBackgroundAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The last position is the placeholder appended in loadBackgrounds; with 5 server
            // images the count is 6, so position 5 opens the picker and positions 0 to 4 apply a
            // preset.
            if (position == adapter.getItemCount() - 1) {
                if (!vip) {
                    ToastUtil.showMessage(R.string.not_open_vip);
                    return;
                }
                //点击的是自定义图片
                PhotoPicker.create(mActivity, 21).selectPicture(false, "设置会话界面背景");
            } else {
                applyBackground((ChatBackgroundData) adapter.getData().get(position));
            }
        });

        loadBackgrounds();
    }

    private void loadBackgrounds() {
        BizLayer.getInstance().getMessageModule().getChatBackground(new AresSubscriber<ChatBackgroundResponse>() {
            @Override
            public void onSuccess(ChatBackgroundResponse chatBackgroundResponse) {
                // Any positive value counts as VIP; zero or negative values do not.
                vip = chatBackgroundResponse.getIsVip() > 0;
                //自定义的item
                ChatBackgroundData data = new ChatBackgroundData();
                data.setIsVip(vip);
                ArrayList<ChatBackgroundData> list = chatBackgroundResponse.getList();
                // The placeholder carries only the vip flag and no image id, and it must stay last
                // because the click handler identifies it by position.
                list.add(data);
                adapter.setNewInstance(list);
            }
        });
    }

    /**
     * 应用背景
     */
    private void applyBackground(ChatBackgroundData background) {
        showMProgress();
        SetChatBackgroundBgRequest request = new SetChatBackgroundBgRequest();
        request.setImgId(background.getImgId());
        // The local setting is changed only in onSuccess, so a failed request leaves the
        // background as it was; the progress dialog is closed in onFinallyEnd on either outcome.
        BizLayer.getInstance().getMessageModule().setChatBackground(request, new AresSubscriber() {

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object o) {
                BackgroundSettings.getInstance().setBackgroundUrl(background.getImgPath());
                EventBus.getDefault().post(new UpdateChatBackgroundEvent());
                ToastUtil.showMessage(R.string.set_success);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the background setting untouched.
        if (resultCode == RESULT_OK && requestCode == 21) {
            String path = PictureResultParser.getPicturePath(data);
            // A content or file URI is decoded to a bitmap and saved with BitmapUtils, and path is
            // replaced by the returned file path; if the stream cannot be opened or read, path
            // keeps the URI string and that is stored.
            if (path.startsWith("content") || path.startsWith("file")) {
                //如果站用户返回的是图片的Uri，那么要进行转化为本地文件
                ContentResolver resolver = getContentResolver();
                try (InputStream in = resolver.openInputStream(Uri.parse(path))) {
                    Bitmap decode = BitmapFactory.decodeStream(in);
                    path = BitmapUtils.saveToFile(this, decode);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            BackgroundSettings.getInstance().setBackgroundUrl(path);
            EventBus.getDefault().post(new UpdateChatBackgroundEvent());
            ToastUtil.showMessage(R.string.set_success);
            finish();
        }
    }

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, ConversationBackgroundActivity.class);
        context.startActivity(intent);
    }
}
