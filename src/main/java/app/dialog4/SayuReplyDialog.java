/*
 * Shows a profile card from a SayuReplyEntity cached under "sayu_reply_entity" and lets the user
 * send a greeting. bindView fills the avatar, name, age, bio and a voice clip, and lists the quick
 * greeting words in a horizontal row. Tapping a word copies it into the text field. Submit sends
 * the trimmed text with the profile's uid through the IMessageService found via ARouter, and
 * dismisses on success. onDestroyView releases the voice view.
 */
package app.dialog4;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.network.entity.sayu.SayuReplyEntity;
import com.eltalin.base.widget.app.VoiceView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;

import app.adapter3.SayuReplyAdapter;
import app.dialog5.BaseDialog;
import app.callback.RequestCallback;
import app.util.SpHelper;

public class SayuReplyDialog extends BaseDialog {

    public VoiceView voiceView;

    public EditText contentEdit;

    public SayuReplyEntity replyEntity;

    @Override
    public void bindView(View v) {
        // The cache entry is read here but its key is not removed.
        replyEntity = (SayuReplyEntity) SpHelper.get("sayu_reply_entity");

        RoundImageView avatarRiv = v.findViewById(R.id.avatar_riv);
        TextView nicknameTv = v.findViewById(R.id.nickname_tv);
        TextView infoTv = v.findViewById(R.id.info_tv);
        TextView signTv = v.findViewById(R.id.sign_tv);
        voiceView = v.findViewById(R.id.voice_view);
        RecyclerView lableRv = v.findViewById(R.id.lable_rv);
        BaseQuickAdapter tagAdapter = new SayuReplyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        lableRv.setLayoutManager(linearLayoutManager);
        lableRv.setAdapter(tagAdapter);

        contentEdit = v.findViewById(R.id.content_et);
        SayuReplyEntity.SayuReplyContent content = replyEntity.getContent();
        ImageLoadUtil.loadImageAdjusted(getActivity(), content.getAvatar(), avatarRiv);
        nicknameTv.setText(content.getNickName());
        infoTv.setText(content.getAge() + "岁");

        signTv.setText(content.getBio());

        // The clip starts as not playing, and only the URL and its seconds are copied from the
        // content.
        VoiceEntity entity = new VoiceEntity();
        entity.setPlay(false);
        entity.setVoiceURL(content.getVoiceURL());
        entity.setVoiceSeconds(content.getVoiceSeconds());
        voiceView.setVoiceInfo(entity);

        tagAdapter.setList(content.getQuickGreetWords());

        tagAdapter.setOnItemClickListener(this::onQuickWordSelected);
        v.findViewById(R.id.close_dialog).setOnClickListener(this);

        v.findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    /**
     * Replaces the whole field text with the tapped word rather than appending to it.
     */
    private void onQuickWordSelected(BaseQuickAdapter adapter, View view, int position) {
        String item = (String) adapter.getItem(position);
        contentEdit.setText(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_sayu_reply;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.close_dialog) {
            dismiss();
        } else if (v.getId() == R.id.submit_tv) {

            // The trimmed text is both checked and sent. " hi " is sent as "hi", while "   " shows
            // the toast and sends nothing.
            String content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showMessage("请输入问候语");
                return;
            }

            IMessageService messageService = ARouter.getInstance().navigation(IMessageService.class);
            messageService.fetchHistory(String.valueOf(replyEntity.getContent().getSayuUid()), content, new RequestCallback() {
                @Override
                public void onSuccess() {
                    dismiss();
                }

                // Errors are ignored, so a failed send leaves the dialog open with the typed text.
                @Override
                public void onError(int i, String s) {
                }
            });
        }
    }

    /**
     * The null check covers a view destroyed before bindView set voiceView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (voiceView != null) {
            voiceView.release();
        }
    }
}
