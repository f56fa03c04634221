package app.ui.shared;

import com.google.gson.Gson;
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;
import com.melrelio.app.ui.player.danmu.DanmuProviderStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Функция: переключает флаг включения danmu на противоположный и обновляет
 * список настроек.
 * Вход: нет напрямую; использует захваченные activity и текущее значение.
 * Выход: Unit.
 */
public final class DanmuEnableAction implements Function0 {
    public final DanmuSettingsActivity activity;
    public final boolean enabled;
    public DanmuEnableAction(DanmuSettingsActivity activity, boolean enabled){
        this.activity = activity;
        this.enabled = enabled;
    }
    @Override
    public final Object invoke(){
        int unused = DanmuSettingsActivity.DEFAULT_VALUE;
        Gson unused2 = DanmuProviderStore.gson;
        // Writes the inverse of the value captured at construction, not of the stored one, so
        // invoking the same instance twice writes the same value. The list refresh runs
        // afterwards.
        boolean newEnabled = !this.enabled;
        DanmuProviderStore.setDefaultEnabled(this.activity, newEnabled);
        this.activity.refreshItems();
        return Unit.INSTANCE;
    }
}
