package app.ui.shared;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/*
 * Функция: хранилище кэшированной composable-лямбды с TraktTitleItem.
 * Вход: нет.
 * Выход: переиспользуемый объект ComposableLambdaImpl.
 */
abstract public class SettingsComposableLambdaHolder {
    /**
     * Created once in a static field, so all callers share this instance.
     */
    public static final ComposableLambdaImpl lambda = new ComposableLambdaImpl(1191044919, false, new TraktTitleItem());
}
