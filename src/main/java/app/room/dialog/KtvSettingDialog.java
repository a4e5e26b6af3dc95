/*
 * Builds the KTV settings panel: a choice between accompaniment and original track, pitch, vocal
 * and accompaniment volume, in-ear monitoring and a grid of voice effect presets. Each control
 * handler sends its new value to CallManager.engine and also stores it in the KtvSongManager
 * singleton. For presets, the chosen index is stored in CacheStore under "LOCALVOICE" instead.
 * Reopening the panel therefore restores the last choices. bindView copies the stored values into
 * the widgets before attaching listeners, so restoring does not resend them to the engine. Pitch
 * is the exception: applyPitch pushes it once on open.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.SoundConsoleAdapter;
import app.call.CallManager;
import app.decoration.EvenGridSpacingDecoration;
import app.chatroom3.KtvSongManager;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util.LogUtil;

import com.eltalin.base.network.entity.chatroom.LocalVoice;
import com.eltalin.commonwidget.SwitchTextButton;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class KtvSettingDialog extends BaseDialog implements SoundConsoleAdapter.OnVoiceClickListener {
    public final String tag = KtvSettingDialog.class.getSimpleName();

    public ImageView ivDropTone, ivRiseTone;
    public TextView tvTone, tvHumanVoice, tvAccompaniment;

    public RadioButton rbAccompaniment, rbOriginalSong;

    public RecyclerView voiceChangerList;
    public SoundConsoleAdapter voiceAdapter;
    /**
     * Preset entries built in initData; positions in this list are the indices stored in
     * CacheStore.
     */
    public List<LocalVoice> list;

    /**
     * Index in list of the highlighted preset. onVoiceClick clears the old entry through it before
     * overwriting it.
     */
    public int selectVoice;

    public SeekBar accompanimentSeekBar;
    public SwitchTextButton earReturnSwitch;

    private void onAccompanimentModeChanged(RadioGroup radioGroup, int id) {
        // Track 1 means accompaniment and track 0 means original. The manager and the engine get
        // the same value, so the stored setting matches playback. Checked ids other than the two
        // buttons change nothing.
        boolean isAccompaniment = id == R.id.rb_accompaniment;
        if (isAccompaniment) {
            KtvSongManager.getInstance().setAudioTrack(1);
            CallManager.engine.selectAudioTrack(1);
            LogUtil.log("ChatRoom", tag, "KTV --- 设置切换 = 伴奏");
        } else if (id == R.id.rb_original_song) {
            KtvSongManager.getInstance().setAudioTrack(0);
            CallManager.engine.selectAudioTrack(0);
            LogUtil.log("ChatRoom", tag, "KTV --- 设置切换 = 原唱");
        }
    }


    @Override
    public void bindView(View v) {
        RadioGroup rgAccompaniment = (RadioGroup) findViewById(R.id.rg_accompaniment);
        ivDropTone = (ImageView) findViewById(R.id.iv_drop_tone);
        ivRiseTone = (ImageView) findViewById(R.id.iv_rise_tone);
        tvTone = (TextView) findViewById(R.id.tv_tone);
        SeekBar seekBar = (SeekBar) findViewById(R.id.progress_human_voice);
        accompanimentSeekBar = (SeekBar) findViewById(R.id.progress_accompaniment);
        rbAccompaniment = (RadioButton) findViewById(R.id.rb_accompaniment);
        rbOriginalSong = (RadioButton) findViewById(R.id.rb_original_song);
        earReturnSwitch = (SwitchTextButton) findViewById(R.id.sb_ear_return);
        tvHumanVoice = (TextView) findViewById(R.id.tv_human_voice);
        tvAccompaniment = (TextView) findViewById(R.id.tv_accompaniment);

        //伴奏选择
        if (KtvSongManager.getInstance().getAudioTrack() == 1) {
            rbAccompaniment.setChecked(true);
            rbOriginalSong.setChecked(false);
        } else {
            rbAccompaniment.setChecked(false);
            rbOriginalSong.setChecked(true);
        }
        rgAccompaniment.setOnCheckedChangeListener((radioGroup, id) -> onAccompanimentModeChanged(radioGroup, id));

        //音调
        applyPitch();

        //人声音量
        seekBar.setProgress(KtvSongManager.getInstance().getRecordingVolume());
        tvHumanVoice.setText(String.valueOf(KtvSongManager.getInstance().getRecordingVolume()));
        accompanimentSeekBar.setProgress(KtvSongManager.getInstance().getMusicVolume());
        tvAccompaniment.setText(String.valueOf(KtvSongManager.getInstance().getMusicVolume()));
        // The listeners are attached after the stored volumes are shown, so the initial
        // setProgress calls do not reach the engine. Every later change is applied live, because
        // fromUser is not checked.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CallManager.engine.adjustRecordingSignalVolume(progress);
                KtvSongManager.getInstance().setRecordingVolume(progress);
                tvHumanVoice.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //耳返开关
        earReturnSwitch.setChecked(KtvSongManager.getInstance().isInEarMonitorEnabled());
        // Attached after setChecked, so the restored state is not echoed to the engine.
        earReturnSwitch.setOnCheckedChangeListener(new SwitchTextButton.OnSwitchCheckedListener() {
            @Override
            public void onCheckedChanged(SwitchTextButton switchButton, boolean isChecked) {
                CallManager.engine.enableInEarMonitoring(isChecked);
                KtvSongManager.getInstance().setInEarMonitorEnabled(isChecked);
                LogUtil.log("ChatRoom", tag, "KTV --- 耳返切换 = " + isChecked);

            }
        });
        //伴奏音量
        accompanimentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CallManager.engine.adjustAudioMixingVolume(progress);
                KtvSongManager.getInstance().setMusicVolume(progress);
                tvAccompaniment.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //降低调
        ivDropTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pitch moves by one per tap, with no limit applied here. applyPitch reads the
                // value back from the manager, so the engine and label get whatever the manager
                // holds after setPitch.
                KtvSongManager.getInstance().setPitch(KtvSongManager.getInstance().getPitch() - 1);
                applyPitch();
            }
        });
        //升高调
        ivRiseTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KtvSongManager.getInstance().setPitch(KtvSongManager.getInstance().getPitch() + 1);
                applyPitch();
            }
        });
        voiceChangerList = (RecyclerView) findViewById(R.id.rv_voice_changer);
        // A four-column vertical grid with 24 dp spacing. The adapter reports taps back through
        // this dialog's onVoiceClick.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        voiceChangerList.setLayoutManager(gridLayoutManager);
        voiceChangerList.addItemDecoration(new EvenGridSpacingDecoration(4, DisplayUtils.dipToPx(24.0F), false));
        voiceAdapter = new SoundConsoleAdapter(mActivity, this);
        voiceAdapter.setDynamicStyle(true);
        voiceChangerList.setAdapter(voiceAdapter);

        // Must run after voiceAdapter is created, because initData feeds the list into it.
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ktv_setting;
    }

    public final void initData() {
        // The ten presets are rebuilt on each call. Entry 0 has type -1 and stands for the plain
        // voice. Entries of type 0 and 1 carry a preset value that is passed straight to the
        // engine.
        list = new ArrayList<>();
        list.add(new LocalVoice("原声", 0, -1));
        list.add(new LocalVoice("大叔", 33685760, 0));
        list.add(new LocalVoice("正太", 33686272, 0));
        list.add(new LocalVoice("猪八戒", 33687040, 0));
        list.add(new LocalVoice("空灵", 33621760, 0));
        list.add(new LocalVoice("浩克", 33687296, 0));
        list.add(new LocalVoice("萝莉", 33686528, 0));
        list.add(new LocalVoice("电台KTV", 33620224, 1));
        list.add(new LocalVoice("演唱会", 33620480, 1));
        list.add(new LocalVoice("录音棚", 33620736, 1));

        // The cached index, 0 when nothing is stored, is used directly as a position in this
        // ten-entry list. Only the highlight is restored; no preset is sent to the engine here.
        selectVoice = CacheStore.getInstance().get("LOCALVOICE", 0);
        list.get(selectVoice).setSelect(true);
        voiceAdapter.initData(list);
    }

    @Override
    public void onVoiceClick(int position, LocalVoice localVoice) {
        //关闭音效
        if (localVoice.getType() == -1) {
            CallManager.engine.setAudioEffectPreset(0);
        }
        else if (localVoice.getType() == 0) {
            CallManager.engine.setAudioEffectPreset(localVoice.getLocalVoice());
        }
        else {
            CallManager.engine.setAudioEffectPreset(localVoice.getLocalVoice());
        }

        // Clears the old highlight using selectVoice before it is overwritten. For example, moving
        // from 0 to 7 clears entry 0, marks entry 7, then stores 7 in both the field and
        // CacheStore.
        list.get(selectVoice).setSelect(false);
        list.get(position).setSelect(true);
        voiceAdapter.initData(list);
        selectVoice = position;
        CacheStore.getInstance().put("LOCALVOICE", selectVoice);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);
            attributes.gravity = getGravity();
            // Full width and content height; outside touches close this panel.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Called on open and after each pitch step. Both the engine and the label take the pitch from
     * KtvSongManager.
     */
    public void applyPitch() {
        CallManager.engine.setAudioMixingPitch(KtvSongManager.getInstance().getPitch());
        tvTone.setText(String.valueOf(KtvSongManager.getInstance().getPitch()));
    }
}
