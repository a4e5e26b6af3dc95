/*
 * Shows a dialog of quick greeting messages split into three tabs (text, voice, image), each
 * backed by a child fragment in a ViewPager. bindView reads the user id, cancels pending uploads,
 * wires the edit and add buttons, and then builds the fragments. currentTab is kept in step by the
 * page listener and decides which fragment each button, the edit toggle and the onResume refresh
 * act on. For the image tab, the album picker's result is handed to a posted task that copies
 * content or file URIs into cache files and posts each upload back to the main thread. Each
 * successful upload then sends a greeting message holding the file URL to the server and refreshes
 * the image list. If any child fragment reports that it failed to initialise, the whole dialog is
 * dismissed.
 */
package app.greeting;

import app.dialog5.BaseDialog;
import app.dialog.BaseQuickMessageFragment;
import app.dialog.ImageQuickMessageFragment;
import app.dialog.QuickMessageVoiceFragment;
import app.dialog.TextQuickMessageFragment;
import app.pager2.TitledFragmentAdapter;
import app.route.MineNavigator;
import app.util.ClickUtils;
import app.util.TaskDispatcher;
import app.audio2.VoicePlayerManager;
import upload.UploadManager;

import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.R;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CustomQuickMessageDialog extends BaseDialog {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TextView editButton;
    public TextQuickMessageFragment textFragment;
    public QuickMessageVoiceFragment voiceFragment;
    public ImageQuickMessageFragment imageFragment;

    /**
     * Read from the "intent_user_id" argument in bindView and passed to every child fragment under
     * the key "userId". It stays null when the dialog has no arguments.
     */
    public String userId;

    // Local state
    public int currentTab = 0;
    /**
     * Each tab has its own edit flag, so moving between tabs keeps each tab's edit state as it
     * was.
     */
    public boolean textEditing = false;
    public boolean voiceEditing = false;
    public boolean imageEditing = false;

    // Listener for ViewPager page changes
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentTab equal to the shown page, so the buttons and onResume act on the
            // visible tab. The edit button is then redrawn from that tab's own flag.
            currentTab = position;
            updateEditButton();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_custom_quick_message;
    }

    @Override
    public void bindView(View dialogView) {
        // When no arguments are set, userId stays null, and each child fragment receives a null
        // "userId".
        if (getArguments() != null) {
            userId = getArguments().getString("intent_user_id");
        }

        // Cancels every upload held by the shared UploadManager when the view is bound, before any
        // upload from this dialog starts.
        UploadManager.getInstance().cancelAll();
        tabLayout = (SlidingTabLayout) findViewById(R.id.tb_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        editButton = (TextView) findViewById(R.id.tv_edit);

        // Set up edit button click listener
        editButton.setOnClickListener(v -> {
            // Toggle edit mode based on current tab
            switch (currentTab) {
                case 0: // Text list
                    textEditing = !textEditing;
                    break;
                case 1: // Voice list
                    voiceEditing = !voiceEditing;
                    break;
                case 2: // Image list
                    imageEditing = !imageEditing;
                    break;
            }
            // Redraws the label and color and passes the toggled flag to that tab's fragment.
            updateEditButton();
        });

        ImageView addButton = (ImageView) findViewById(R.id.iv_add);
        addButton.setOnClickListener(v -> {
            // Handle add based on current tab
            switch (currentTab) {
                case 0: // Text list
                    MineNavigator.openCustomTextEdit();
                    break;
                case 1: // Voice list
                    // The recording screen title joins a fixed prefix, the voice fragment's count
                    // text and "1". The voice fragment's top tips go along as the second argument.
                    MineNavigator.openVoiceRecording("打招呼录音" + voiceFragment.getCountText() + "1",
                            voiceFragment.getTopTips());
                    break;
                case 2: // Image list
                    // The image tab holds at most 20 items. The album picker also limits a
                    // selection to 20 minus the current count, so the limit holds both before and
                    // during picking.
                    if (imageFragment.getAdapterItemCount() >= 20) {
                        ToastUtil.showMessage("最多上传20张图片哦～");
                    } else {
                        openAlbumPicker();
                    }
                    break;
            }
        });

        // Runs last because initFragment needs viewPager and tabLayout, which are looked up above.
        initFragment();
    }

    /**
     * Builds the fragments in the fixed order text, voice, image. The indices 0, 1 and 2 used for
     * currentTab throughout the class refer to this order.
     */
    public final void initFragment() {
        // Create tab titles
        List<String> titles = new ArrayList<>();
        titles.add("文字");
        titles.add("语音");
        titles.add("图片");

        // Initialize fragments
        List<Fragment> fragments = new ArrayList<>();

        // Text fragment
        textFragment = new TextQuickMessageFragment();
        setupChildFragment(textFragment);
        fragments.add(textFragment);

        // Voice fragment
        voiceFragment = new QuickMessageVoiceFragment();
        setupChildFragment(voiceFragment);
        fragments.add(voiceFragment);

        // Image fragment
        imageFragment = new ImageQuickMessageFragment();
        setupChildFragment(imageFragment);
        fragments.add(imageFragment);

        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps all three pages created while off screen, so
        // the fragment fields can be refreshed or toggled on any tab.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setViewPager(viewPager);

        // Restore position and add page change listener
        viewPager.setCurrentItem(currentTab);
        // The listener is added after setCurrentItem, so restoring the position does not trigger
        // onPageSelected or updateEditButton.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Gives each fragment its own argument Bundle and a failure listener. Because that listener
     * dismisses the whole dialog, one tab failing closes all three.
     */
    public final void setupChildFragment(BaseQuickMessageFragment fragment) {
        // Pass user ID argument
        fragment.setArguments(buildArguments());

        // Set initialization failure callback
        fragment.setInitFailedListener(new BaseQuickMessageFragment.OnInitFailedListener() {
            @Override
            public void onInitFailed() {
                // Close dialog if fragment initialization fails
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * A new Bundle is built on every call, holding the userId as it is at that moment. It must
     * therefore run after bindView has read the arguments.
     */
    public final Bundle buildArguments() {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        return args;
    }

    /**
     * Used for the cache copies made in uploadAlbumFiles.
     */
    private void uploadFile(File file) {
        uploadImagePath(file.getAbsolutePath());
    }

    /**
     * Each call starts its own upload under the "custom_album" tag, and all of them share the
     * single progress indicator. Progress text is updated per callback, for example 42 gives
     * "上传中42%".
     */
    public final void uploadImagePath(String path) {
        // Show progress indicator
        showMProgress();

        // Upload image file
        UploadManager.getInstance().upload("custom_album", path, new UploadManager.UploadCallback() {
            @Override
            public void uploadEnd() {
                closeProgress();
            }

            @Override
            public void uploadFail() {
                ToastUtil.showMessage("上传失败");
            }

            @Override
            public void uploadProgress(int progress) {
                showMProgress("上传中" + progress + "%");
            }

            @Override
            public void uploadSuccess(String url) {
                // Create message with uploaded image URL
                CustomizeGreetMsg msg = new CustomizeGreetMsg();
                // The message carries type 2 and the uploaded URL. On server success, only the
                // image list is refreshed.
                msg.setType(2);
                msg.setUrl(url);

                // Send greeting message to server
                BizLayer.getInstance().getMineModule().setCustomizeGreetMsg(msg, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        imageFragment.refreshList();
                    }
                });
            }
        });
    }

    /**
     * Used for album paths that are not content or file URIs; it uploads the stored path as it is.
     */
    private void uploadAlbumFile(ArrayList<AlbumFile> mAlbumFiles, int index) {
        uploadImagePath(mAlbumFiles.get(index).getPath());
    }

    /**
     * Static so it can be posted as a method reference from the copy loop.
     */
    public static void showUploadFailure() {
        ToastUtil.showMessage("文件上传失败");
    }

    /**
     * Runs inside the task that onAlbumResult posts through TaskDispatcher.postNormal. Each upload
     * or failure toast is posted back with postMain. Files are handled in list order, and a
     * failure on one file does not stop the rest.
     */
    private void uploadAlbumFiles(ArrayList<AlbumFile> mAlbumFiles) {
        for (int i = 0; i < mAlbumFiles.size(); i++) {
            // Effectively final copy of the index for the lambda below.
            int finalI = i;
            String imagePath = mAlbumFiles.get(i).getPath();
            String mineType = mAlbumFiles.get(i).getMimeType();
            // Paths beginning with "content" or "file" are opened through the ContentResolver and
            // copied into the cache directory before upload. All other paths go straight to
            // uploadAlbumFile.
            if (imagePath.startsWith("content") || imagePath.startsWith("file")) {
                ContentResolver contentResolver = getActivity().getContentResolver();
                try {
                    InputStream inputStream = contentResolver.openInputStream(Uri.parse(imagePath));
                    if (null != inputStream) {
                        String format = MimeTypeMap.getSingleton().getExtensionFromMimeType(mineType);
                        // The name joins the current millis and the loop index, so files copied
                        // within the same millisecond still differ, for example
                        // "<millis>_2_temp.jpg".
                        File file = new File(getActivity().getCacheDir(),
                                System.currentTimeMillis() + "_" + i + "_temp" + "." + format);
                        // android.os.FileUtils.copy exists only from API 29. Older versions copy
                        // by hand in 512-byte chunks, and try-with-resources closes both streams.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            OutputStream outputStream = new FileOutputStream(file);
                            FileUtils.copy(inputStream, outputStream);
                            outputStream.close();
                            inputStream.close();
                        } else {
                            try (InputStream in = inputStream; OutputStream outputStream = new FileOutputStream(file)) {
                                byte[] buf = new byte[512];
                                // read returns -1 at end of stream, and each pass writes exactly
                                // the len bytes just read.
                                int len = in.read(buf);
                                while (len != -1) {
                                    outputStream.write(buf, 0, len);
                                    len = in.read(buf);
                                }
                            }
                        }
                        // The upload is posted only after the copy has finished and the streams
                        // are closed.
                        TaskDispatcher.postMain(() -> uploadFile(file));
                    } else {
                        // A null stream shows one failure toast, and the loop moves on to the next
                        // file.
                        TaskDispatcher.postMain(CustomQuickMessageDialog::showUploadFailure);
                    }
                } catch (IOException e) {
                    // An I/O error on one file shows the failure toast, and the loop moves on to
                    // the next file.
                    e.printStackTrace();
                    TaskDispatcher.postMain(CustomQuickMessageDialog::showUploadFailure);
                }
            } else {
                // Plain file paths are uploaded directly
                TaskDispatcher.postMain(() -> uploadAlbumFile(mAlbumFiles, finalI));
            }
        }
    }

    /**
     * Cancelling the picker leaves the dialog unchanged.
     */
    public static void onAlbumCancel(String albumPath) {

    }

    /**
     * Hands the whole selection to one posted task, which copies and uploads every file.
     */
    public void onAlbumResult(ArrayList<AlbumFile> mAlbumFiles) {
        TaskDispatcher.postNormal(() -> uploadAlbumFiles(mAlbumFiles));
    }

    public final void openAlbumPicker() {

        // Allows multiple choice and the camera, shows 4 columns, and caps the selection at 20
        // minus the images already listed. For example, 15 existing images allow 5 more.
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(20 - imageFragment.getAdapterItemCount())
                .widget(
                        Widget.newDarkBuilder(getActivity())
                                .title("选择图片")
                                .build()
                )
                .onResult(this::onAlbumResult)
                .onCancel(CustomQuickMessageDialog::onAlbumCancel)
                .start();
    }

    /**
     * While editing, the button shows "完成" in the darker color; otherwise it shows "管理" in the
     * grey one. Only the current tab's fragment gets its flag passed to setLoadMoreEnabled.
     */
    public final void updateEditButton() {
        // Update button text and color based on current tab and edit state
        switch (currentTab) {
            case 0: // Text
                editButton.setText(textEditing ? "完成" : "管理");
                editButton.setTextColor(textEditing ? Color.parseColor("#262628") : Color.parseColor("#AFB2BF"));
                textFragment.setLoadMoreEnabled(textEditing);
                break;
            case 1: // Voice
                editButton.setText(voiceEditing ? "完成" : "管理");
                editButton.setTextColor(voiceEditing ? Color.parseColor("#262628") : Color.parseColor("#AFB2BF"));
                voiceFragment.setLoadMoreEnabled(voiceEditing);

                break;
            case 2: // Image
                editButton.setText(imageEditing ? "完成" : "管理");
                editButton.setTextColor(imageEditing ? Color.parseColor("#262628") : Color.parseColor("#AFB2BF"));
                imageFragment.setLoadMoreEnabled(imageEditing);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated rapid clicks, as judged by ClickUtils.isDoubleClick, are ignored after the base
        // handling runs.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        int vId = v.getId();
        // A click on tv_edit routed here opens chat settings with type 1 and then closes the
        // dialog.
        if (vId == R.id.tv_edit) {
            MineNavigator.openChatSettingType(1);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops voice playback still running from the voice tab once the view is gone.
        if (VoicePlayerManager.getInstance().isPlaying()) {
            VoicePlayerManager.getInstance().stop();
        }

        // Detaches the listener added in initFragment, so the ViewPager no longer calls into this
        // dialog.
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the current tab is refreshed on resume. This covers a return from the text editor
        // or voice recorder opened by the add button.
        switch (currentTab) {
            case 0:
                textFragment.refreshList();
                break;
            case 1:
                voiceFragment.refreshList();
                break;
            case 2:
                imageFragment.refreshList();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        final Window window = dialog.getWindow();
        if (window != null) {
            // Transparent background, gravity from getGravity, full width and wrap-content height.
            // Touching outside the dialog cancels it.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            final WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = getGravity();
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}
