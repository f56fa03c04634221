/*
 * Returns the minimum volume index that AudioManager reports for stream type 3, which is
 * AudioManager.STREAM_MUSIC.
 */
package com.melrelio.app.ui.player;

import android.media.AudioManager;

public abstract class AudioVolumeUtil {
    public static int getMinVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }
}
