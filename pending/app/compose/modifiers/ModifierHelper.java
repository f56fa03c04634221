/*
 * Three unrelated static helpers. The first writes a modifier to the node during composition and
 * returns a width modifier. The second boxes one array element for a callback. The third joins two
 * ints and two strings.
 */
package app.compose.modifiers;

import app.compose.ValueBoxes;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.jvm.functions.Function1;

/**
 * Вспомогательные статические методы для Compose-кода.
 */
public abstract class ModifierHelper {
    /**
     * Устанавливает модификатор узла через {@link Updater}, затем возвращает
     * {@code fillMaxWidth(fraction)} от {@link Modifier.Companion}.
     */
    public static Modifier applyFillMaxWidth(Composer composer, Modifier oldModifier, Modifier.Companion companion, float fraction) {
        // The old modifier is written to the current node first. The returned fillMaxWidth
        // modifier is not applied here, so the caller has to use it.
        Updater.set_impl(composer, oldModifier, ComposeUiNode.Companion.getSetModifier());
        return SizeKt.fillMaxWidth(companion, fraction);
    }

    /**
     * Берёт элемент ULongArray по индексу, упаковывает в {@link ULong}
     * и передаёт в {@code callback}.
     */
    public static Object applyULongElement(long[] values, int index, Function1 callback) {
        // The index is not checked here, and an out-of-range index throws from the array access.
        return callback.invoke(ValueBoxes.boxULong(ULongArray.get_s_VKNKU(values, index)));
    }

    /**
     * Склеивает {@code s + value1 + force + value2}.
     */
    public static String concatInts(String s, int value1, int value2, String force) {
        // The output order differs from the parameter order, with force between the two ints, so
        // ("a", 1, 2, "-") yields "a1-2".
        return new StringBuilder(s).append(value1).append(force).append(value2).toString();
    }
}
