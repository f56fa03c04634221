/*
 * Casts its two arguments to a saver scope and a list, passes them to SaversKt.a and returns that
 * call's result.
 */
package app.text.savers;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.SaversKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ListSaveFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return SaversKt.a((SaverScope) obj, (List) obj2);
    }
}
