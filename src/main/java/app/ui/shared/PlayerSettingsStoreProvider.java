package app.ui.shared;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import kotlin.jvm.functions.Function0;

/*
 * Функция: возвращает ViewModelStore Activity при запросе.
 * Вход: нет; захватывает ссылку на Activity.
 * Выход: возвращает ViewModelStore для текущей Activity.
 */
public final class PlayerSettingsStoreProvider implements Function0 {
    public final PlayerSettingsActivity activity;
    public PlayerSettingsStoreProvider(PlayerSettingsActivity activity){
        this.activity = activity;
    }
    /**
     * Returns the Activity's ViewModelStore at call time; nothing is cached here.
     */
    @Override
    public final Object invoke(){
        return this.activity.getViewModelStore();
    }
}
