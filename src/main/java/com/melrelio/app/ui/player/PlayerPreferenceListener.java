/*
 * Keeps the player overlay in step with changes to shared preferences, skipping the keys that hold
 * saved positions.
 */
package com.melrelio.app.ui.player;

import android.content.SharedPreferences;

import android.content.Context;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class PlayerPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PlayerOverlayView overlay;
    public final Context activity;

    public PlayerPreferenceListener(PlayerOverlayView playerOverlayView, Context appCompatActivity) {
        this.overlay = playerOverlayView;
        this.activity = appCompatActivity;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Saved playback positions do not affect the overlay.
        if (key != null && key.startsWith("position_")) {
            return;
        }
        PlayerOverlayView overlay = this.overlay;
        PlayerController player = overlay.getPlayer();
        // The whole subtitle style is re-read, not just the changed key.
        player.setSubtitleStyle(SubtitleSettings.INSTANCE.loadSubtitleStyle(activity));
        // A null key, which Android passes once the preferences have been cleared, counts as any
        // key; it and the three listed keys also notify the overlay's subtitle-track listener if
        // one is set.
        if (key == null || SetsKt.setOf(new String[]{"language", "secondary_enabled", "secondary_language"}).contains(key)) {
            Function0 listener = overlay.getOnSubtitleTrackPreferencesChanged();
            if (listener != null) {
                listener.invoke();
            }
        }
        // The subtitle offset is reapplied after every change that got past the position check,
        // whatever the key.
        overlay.applySubtitleOffset();
    }
}
