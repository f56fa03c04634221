package app.ui.shared;

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import kotlin.jvm.functions.Function0;

/*
 * Функция: возвращает defaultViewModelCreationExtras для
 * GeneralSettingsActivity.
 * Вход: нет (захватывает ссылку на Activity).
 * Выход: возвращает Activity.getDefaultViewModelCreationExtras().
 */
public final class GeneralSettingsExtrasProvider implements Function0 {
    public final GeneralSettingsActivity activity;
    public GeneralSettingsExtrasProvider(GeneralSettingsActivity activity){
        this.activity = activity;
    }
    /**
     * Reads the extras when invoked, not at construction, so each call gets whatever the Activity
     * returns at that moment.
     */
    @Override
    public final Object invoke(){
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
