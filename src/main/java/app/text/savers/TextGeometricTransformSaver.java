/*
 * Saves a TextGeometricTransform as a two-element list, scaleX first and skewX second, each boxed
 * as a Float; the scope is unused.
 */
package app.text.savers;

import androidx.compose.ui.text.style.TextGeometricTransform;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class TextGeometricTransformSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        return CollectionsKt.arrayListOf(Float.valueOf(((TextGeometricTransform) value).getScaleX()), Float.valueOf(((TextGeometricTransform) value).getSkewX()));
    }
}
