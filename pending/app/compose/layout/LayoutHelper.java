package app.compose.layout;

import app.compose.ValueBoxes;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.jvm.functions.Function1;

public abstract class LayoutHelper {

    /** Sets the modifier on the current node, then returns a fillMaxWidth modifier with the given fraction. */
    public static Modifier fillMaxWidthModifier(Composer composer, Modifier modifier, Modifier.Companion companion, float fraction) {
        // The modifier is written to the current node before the new modifier is built, and the
        // returned modifier is not attached here.
        Updater.set_impl(composer, modifier, ComposeUiNode.Companion.getSetModifier());
        // With a fraction of 0.5 the element fills half of the maximum width.
        return SizeKt.fillMaxWidth(companion, fraction);
    }

    /** Invokes the function with the boxed UInt at the given index. */
    public static Object invokeWithUInt(int[] array, int index, Function1 comparator) {
        // UIntArray keeps unsigned values in a plain int[], so the value is boxed for the generic
        // function. An index outside the array throws.
        int value = UIntArray.get_pVg5ArA(array, index);
        return comparator.invoke(ValueBoxes.boxUInt(value));
    }

    /**
     * Order is prefix, a, suffix, then b. With "x=", 1, "," and 2 the result is "x=1,2".
     */
    public static String joinWithValues(String prefix, int a, int b, String suffix) {
        return new StringBuilder(prefix).append(a).append(suffix).append(b).toString();
    }
}
