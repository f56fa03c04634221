/*
 * Holds four static ComposableLambdaImpl instances, each wrapping one lazy-list item type. They
 * are built when the class loads, so callers share them instead of creating new lambdas. Each
 * instance has its own fixed integer key and the same false flag.
 */
package app.ui.shared;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/*
 * Функция: хранилище четырёх кэшированных composable-лямбд.
 * Вход: нет.
 * Выход: переиспользуемые объекты ComposableLambdaImpl.
 */
abstract public class SettingsComposableLambdas {
    public static final ComposableLambdaImpl lambdaFirst = new ComposableLambdaImpl(754297078, false, new LazyHeaderItem());
    public static final ComposableLambdaImpl lambdaSecond = new ComposableLambdaImpl(-1623925710, false, new LazySectionItem());
    public static final ComposableLambdaImpl lambdaThird = new ComposableLambdaImpl(562776629, false, new LazyTextItem());
    public static final ComposableLambdaImpl lambdaFourth = new ComposableLambdaImpl(524621681, false, new SpacerItem());
}
