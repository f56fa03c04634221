package app.ui.shared;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import kotlin.jvm.functions.Function0;

/*
 * Функция: возвращает defaultViewModelCreationExtras из Activity по запросу.
 * Вход: нет.
 * Выход: возвращает CreationExtras Activity.
 */
public final class PlayerSettingsExtrasProvider implements Function0 {
    public final PlayerSettingsActivity activity;
    public PlayerSettingsExtrasProvider(PlayerSettingsActivity activity){
        this.activity = activity;
    }
    /**
     * Reads the CreationExtras from the Activity when invoked; nothing is cached in this object.
     */
    @Override
    public final Object invoke(){
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
