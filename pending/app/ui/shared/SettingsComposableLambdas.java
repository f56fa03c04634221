package app.ui.shared;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/*
 * Функция: хранилище четырёх кэшированных composable-лямбд.
 * Вход: нет.
 * Выход: переиспользуемые объекты ComposableLambdaImpl.
 */
abstract public class SettingsComposableLambdas {
    /**
     * Four shared instances, each created once at class initialization. Callers reuse them instead
     * of allocating new lambdas.
     */
    public static final ComposableLambdaImpl lambdaFirst = new ComposableLambdaImpl(false, 754297078, new LazyHeaderItem());
    public static final ComposableLambdaImpl lambdaSecond = new ComposableLambdaImpl(false, -1623925710, new LazySectionItem());
    public static final ComposableLambdaImpl lambdaThird = new ComposableLambdaImpl(false, 562776629, new LazyTextItem());
    public static final ComposableLambdaImpl lambdaFourth = new ComposableLambdaImpl(false, 524621681, new SpacerItem());
}
