/*
 * Returns a device id string kept under device_id in the emby_prefs shared preferences. The first
 * time none is found, it creates a random UUID and stores it, so later calls return that same
 * value.
 */
package app.emby;

import android.content.SharedPreferences;

import app.ui.favorites.ComposeHelpers;

import com.melrelio.app.AppGlobal;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class DeviceIdProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AppGlobal appGlobal = AppGlobal.instance;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = ComposeHelpers.getAppGlobal().getSharedPreferences("emby_prefs", 0);
        String string = sharedPreferences.getString("device_id", null);
        // Generate and persist a device id on first use
        if (string == null) {
            string = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a call straight after this already reads the new id.
            sharedPreferences.edit().putString("device_id", string).apply();
        }
        return string;
    }
}
