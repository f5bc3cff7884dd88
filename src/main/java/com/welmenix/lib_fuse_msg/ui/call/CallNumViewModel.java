/*
 * View model for the call screen. Its observable fields drive the displayed number and which panel
 * shows. Its binding commands hang up, accept, toggle the microphone and toggle the speakerphone.
 * The activity must call setBinding before the mute and speaker commands run, because both change
 * the binding's icons and the speaker path also needs the stored AudioManager. Mute and speaker
 * state are kept in two booleans that each tap flips.
 */
package com.welmenix.lib_fuse_msg.ui.call;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.welmenix.lib_fuse_msg.R;
import com.welmenix.lib_fuse_msg.api.Repository;
import com.welmenix.lib_fuse_msg.databinding.ActCallBinding;
import com.welmenix.lib_fuse_msg.utils.Microphone;
import com.welmenix.mvvm.base.BaseViewModel;
import com.welmenix.mvvm.binding.command.BindingAction;
import com.welmenix.mvvm.binding.command.BindingCommand;
import com.cyvolio.minotia.system.GotaSystem;

public class CallNumViewModel extends BaseViewModel<Repository> {
    public ObservableField<String> tel = new ObservableField<>("");//显示的号码
    /**
     * At each stage the activity sets exactly one of the incoming, callout and connect panels to
     * true.
     */
    public ObservableBoolean incomingVisible = new ObservableBoolean(false);
    public ObservableBoolean calloutVisible = new ObservableBoolean(false);
    public ObservableBoolean connectVisible = new ObservableBoolean(false);
    public ObservableBoolean timeVisible = new ObservableBoolean(false);

    public BindingCommand onRefuse = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Hangs up through GotaSystem before calling the base finish().
            GotaSystem.getInstance().hangupLTEPrivateCall();
            finish();
        }
    });
    public BindingCommand onConnect = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // This command changes no visibility flags itself; the activity switches to the
            // connect panel when it receives event 12.
            GotaSystem.getInstance().acceptLTECall();
        }
    });
    private Context mContext;
    private AudioManager audioManager;
    private ActCallBinding binding;

    /**
     * Starts true to match the microphone the activity closes on connect, so the first tap opens
     * it.
     */
    private boolean isMuted = true;
    public BindingCommand onMute = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each branch changes the microphone, the flag and both icons together, so the UI
            // reflects the state that was just set.
            if (isMuted) {
                Microphone.openMicrophone(mContext);
                isMuted = false;
                binding.ivMute.setImageResource(R.drawable.ic_call_jy_true);
                binding.llMute.setBackgroundResource(R.drawable.shape_white_dot);
            } else {
                Microphone.closeMicrophone(mContext);
                isMuted = true;
                binding.ivMute.setImageResource(R.drawable.ic_call_jy_false);
                binding.llMute.setBackgroundResource(R.drawable.shape_gray_dot);
            }
        }
    });


    /**
     * Starts false, so the first tap routes audio to the speaker.
     */
    private boolean isHF = false;
    public BindingCommand onHF = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isHF) {
                setSpeakerPhoneOn(false);
                isHF = false;
                binding.ivHF.setImageResource(R.drawable.ic_call_mt_false);
                binding.llHF.setBackgroundResource(R.drawable.shape_gray_dot);
            } else {
                setSpeakerPhoneOn(true);
                isHF = true;
                binding.ivHF.setImageResource(R.drawable.ic_call_mt_true);
                binding.llHF.setBackgroundResource(R.drawable.shape_white_dot);
            }
        }
    });

    public CallNumViewModel(Application application, Repository model) {
        super(application, model);
    }

    public void setBinding(Context context, ActCallBinding binding) {
        this.mContext = context;
        this.binding = binding;
        // The AudioManager is fetched here, so setSpeakerPhoneOn only works after this has run.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    //禁止返回键
    @Override
    public void onBackPressed() {
    }

    //免提设置
    public void setSpeakerPhoneOn(boolean setOn) {
        if (setOn) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // Sets the voice-call volume to its current value with flags 0, so the level stays the
            // same and no volume UI appears.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), 0);
            audioManager.setSpeakerphoneOn(true);
        } else {
            // When turning the speaker off, Lollipop and later stay in MODE_IN_COMMUNICATION and
            // older releases use MODE_IN_CALL; both then switch the speaker off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), 0);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
