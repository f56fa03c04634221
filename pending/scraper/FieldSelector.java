/*
 * Function that casts its argument to AnalyticsRecord and returns its key field.
 */
package scraper;

import app.analytics.AnalyticsRecord;

import kotlin.jvm.functions.Function1;

public final class FieldSelector implements Function1 {

    @Override
    public final Object invoke(Object t) {
        return ((AnalyticsRecord) t).key;
    }

}
