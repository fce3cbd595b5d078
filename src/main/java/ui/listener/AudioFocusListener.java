package ui.listener;

import android.media.AudioManager;

import com.quavidex.ceye.common.bean.CommonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Audio-focus callback for the video screen. It tells the screen through EventBus when another app
 * takes the audio or gives it back.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Only the sign is sent on, so subscribers cannot tell one kind of loss from another. A change
     * of 0 would be posted as a gain.
     */
    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        // Every loss is negative: lasting (-1), passing (-2) or one that would let the player duck
        // (-3); each of them pauses the video. A gain is positive.
        EventBus.getDefault().post(new CommonEvent(focusChange < 0 ? "EVENT_AUDIOFOCUS_LOSS" : "EVENT_AUDIOFOCUS_GAIN"));
    }
}
