/*
 * Reads the minimum volume of AudioManager.STREAM_MUSIC (stream 3).
 */
package com.melrelio.app.ui.player;

import android.media.AudioManager;

public abstract class AudioVolumeHelper {
    public static int getMinVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }
}
