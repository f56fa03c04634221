/*
 * Reapplies subtitle settings to the overlay's player whenever shared preferences change. The
 * style and offset refresh on every key except position keys. The subtitle track listener runs
 * only for language keys or a null key.
 */
package com.melrelio.app.ui.player;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PlayerOverlayView holder;

    public final AppCompatActivity activity;

    public PreferenceChangeListener(PlayerOverlayView bottomSheetHostView, AppCompatActivity appCompatActivity) {
        this.holder = bottomSheetHostView;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Saved playback positions do not affect the subtitle setup
        if (str != null && StringsKt.W(str, "position_")) {
            return;
        }
        PlayerOverlayView holder = this.holder;
        PlayerController player = holder.player;
        Lazy lazy = SubtitleSettings.INSTANCE.getLanguageAliases();
        // The style is reloaded from the activity's preferences whatever the changed key is.
        player.setSubtitleStyle(SubtitleSettings.INSTANCE.loadSubtitleStyle(this.activity));
        // Android passes a null key when the preferences are cleared, so null is treated as if
        // every key changed.
        if (str == null || SetsKt.setOf(new String[]{"language", "secondary_enabled", "secondary_language"}).contains(str)) {
            Function0 function0 = holder.subtitleTrackPreferencesListener;
            if (function0 != null) {
                function0.invoke();
            }
        }
        // The offset refresh runs last, after any track listener.
        holder.refreshSubtitleOffset();
    }
}
