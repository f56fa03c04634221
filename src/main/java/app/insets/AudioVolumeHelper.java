/*
 * Reads the minimum volume of audio stream 3, AudioManager.STREAM_MUSIC.
 */
package app.insets;

import android.media.AudioManager;

public abstract class AudioVolumeHelper {

    public static int getMinStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }
}
