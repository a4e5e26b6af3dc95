/*
 * Sound card panel for the room's audio, covering in-ear monitoring, a sound card module flag, the
 * song mixing volume and a grid of voice effect presets. initViews finds the views and sets up a
 * four-column grid with its adapter, then calls initData, which needs those views and so must run
 * after them. Each control stores its setting in CacheStore or UserCache and applies it through
 * CallManager.engine when it changes. The chosen preset is tracked as an index into voices and
 * persisted under "LOCALVOICE".
 */
package app.room.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog5.BaseDialog;
import app.call.CallManager;
import app.chatroom.adapter.SoundConsoleAdapter;
import app.decoration.EvenGridSpacingDecoration;
import app.util.CacheStore;
import app.util.DisplayUtils;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.LocalVoice;
import com.eltalin.commonwidget.SwitchTextButton;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 声卡
 */
public class SoundConsoleDialog extends BaseDialog implements SoundConsoleAdapter.OnVoiceClickListener {
    public SwitchTextButton muteSwitch;
    public SwitchTextButton earReturnSwitch;
    public SwitchTextButton denoiseSwitch;
    /**
     * 声卡功能
     */
    public SwitchTextButton shengkaSwitch;

    public SeekBar progressBar;
    public TextView volumeLabel;
    /**
     * Uses the same saved song volume as the music list dialog, so moving either slider changes
     * one shared value.
     */
    public int volume;
    public RecyclerView voiceList;
    public SoundConsoleAdapter voiceAdapter;


    public List<LocalVoice> voices;

    /**
     * Index into voices of the highlighted preset, restored from CacheStore with 0, the first
     * entry, as the default.
     */
    public int selectedVoice;

    @Override
    public void bindView(View view) {
        initViews(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_dialog_sound_console;
    }

    public void initData() {
        volume = UserCache.getSongVolume();
        earReturnSwitch.setChecked(CacheStore.getInstance().get("EARRETURN_OPEN", Boolean.FALSE).booleanValue());
        earReturnSwitch.setOnCheckedChangeListener(new SwitchTextButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchTextButton buttonView, boolean isChecked) {
                //耳返
                CallManager.engine.enableInEarMonitoring(isChecked);
                // Monitoring volume is set to 100 on every change of the switch, whether it turns
                // on or off.
                CallManager.engine.setInEarMonitoringVolume(100);
                CacheStore.getInstance().put("EARRETURN_OPEN", isChecked);
            }
        });
        //声卡模块功能
        shengkaSwitch.setChecked(CacheStore.getInstance().get("shengka_module", Boolean.FALSE).booleanValue());
        shengkaSwitch.setOnCheckedChangeListener(new SwitchTextButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchTextButton buttonView, boolean isChecked) {
                //切换房间生效
                ToastUtil.showMessage("需关闭房间，再次进入才会生效");
                // Only the flag is stored here; the toast says it takes effect after leaving and
                // reentering the room.
                CacheStore.getInstance().put("shengka_module", isChecked);
            }
        });
        // Progress is set before the listener is attached, so opening the panel does not write the
        // volume back.
        progressBar.setProgress(volume);
        volumeLabel.setText(String.valueOf(volume));
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volume = progress;
                volumeLabel.setText(String.valueOf(volume));
                UserCache.saveSongVolume(progress);
                CallManager.engine.adjustAudioMixingVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each entry holds a label, the value passed to setAudioEffectPreset and a type: -1 for
        // the first entry, 0 for voice changers and 1 for the rest.
        voices = new ArrayList<>();
        voices.add(new LocalVoice("原声", 0, -1));
        voices.add(new LocalVoice("大叔", 33685760, 0));
        voices.add(new LocalVoice("正太", 33686272, 0));
        voices.add(new LocalVoice("猪八戒", 33687040, 0));
        voices.add(new LocalVoice("空灵", 33621760, 0));
        voices.add(new LocalVoice("浩克", 33687296, 0));
        voices.add(new LocalVoice("萝莉", 33686528, 0));
        voices.add(new LocalVoice("电台KTV", 33620224, 1));
        voices.add(new LocalVoice("演唱会", 33620480, 1));
        voices.add(new LocalVoice("录音棚", 33620736, 1));
        selectedVoice = CacheStore.getInstance().get("LOCALVOICE", 0).intValue();
        // The cached index must fall within the ten entries above, or this lookup throws.
        voices.get(selectedVoice).setSelect(true);
        voiceAdapter.initData(voices);

    }

    @Override
    public void onVoiceClick(int position, LocalVoice localVoice) {
        // Type -1 resets the effect with preset 0, while every other type passes the entry's own
        // value.
        if (localVoice.getType() == -1) {
            CallManager.engine.setAudioEffectPreset(0);
        } else if (localVoice.getType() == 0) {
            //变声
            CallManager.engine.setAudioEffectPreset(localVoice.getLocalVoice());

        } else {
            //美声
            CallManager.engine.setAudioEffectPreset(localVoice.getLocalVoice());

        }
        // The old selection is cleared before the new one is set. For example, moving from index 0
        // to 3 leaves only entry 3 selected, and picking the same entry again keeps it selected.
        voices.get(selectedVoice).setSelect(false);
        voices.get(position).setSelect(true);
        // The whole list is handed to the adapter again so both changed cells are redrawn.
        voiceAdapter.initData(voices);
        selectedVoice = position;
        CacheStore.getInstance().put("LOCALVOICE", selectedVoice);
    }

    public void initViews(View view) {
        muteSwitch = (SwitchTextButton) view.findViewById(R.id.sb_mute);
        earReturnSwitch = (SwitchTextButton) view.findViewById(R.id.sb_ear_return);
        denoiseSwitch = (SwitchTextButton) view.findViewById(R.id.sb_denoise);
        shengkaSwitch = (SwitchTextButton) view.findViewById(R.id.sb_shengka);
        progressBar = (SeekBar) view.findViewById(R.id.sb_progress);
        volumeLabel = (TextView) view.findViewById(R.id.volume_label);
        voiceList = (RecyclerView) view.findViewById(R.id.voice_changer_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        voiceList.setLayoutManager(layoutManager);
        // The decoration's span count of 4 matches the layout manager's four columns, with 24 dp
        // spacing between cells.
        voiceList.addItemDecoration(new EvenGridSpacingDecoration(4, DisplayUtils.dipToPx(24.0F), false));
        voiceAdapter = new SoundConsoleAdapter(mActivity, this);
        voiceList.setAdapter(voiceAdapter);
        initData();

    }

}
