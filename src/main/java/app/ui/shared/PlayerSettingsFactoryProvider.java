package app.ui.shared;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import kotlin.jvm.functions.Function0;

/*
 * Функция: возвращает defaultViewModelProviderFactory из Activity по запросу.
 * Вход: нет; захватывает ссылку на Activity.
 * Выход: возвращает ViewModelProvider.Factory для текущей Activity.
 */
public final class PlayerSettingsFactoryProvider implements Function0 {
    public final PlayerSettingsActivity activity;
    public PlayerSettingsFactoryProvider(PlayerSettingsActivity activity){
        this.activity = activity;
    }
    /**
     * Fetches the factory from the Activity on each call instead of caching it in this object.
     */
    @Override
    public final Object invoke(){
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
