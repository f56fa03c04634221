/*
 * Saves a Locale as its BCP 47 language tag string, for example en-US; the scope is unused.
 */
package app.text.savers;

import androidx.compose.ui.text.intl.Locale;

import kotlin.jvm.functions.Function2;

public final class LocaleTagSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return ((Locale) value).toLanguageTag();
    }
}
