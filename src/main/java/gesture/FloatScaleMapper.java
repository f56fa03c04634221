/*
 * Maps a float through the function currently held in a MutableState and returns the result as a
 * Float.
 */
package gesture;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class FloatScaleMapper implements Function1 {
    public final MutableState state;

    public FloatScaleMapper(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Float input = (Float) obj;
        float rawValue = input.floatValue();
        // The function is read from the state on every call, so replacing it takes effect on the
        // next invocation; its result must be a Number.
        Function1 mapper = (Function1) this.state.getValue();
        Object result = mapper.invoke(rawValue);
        float floatValue = ((Number) result).floatValue();
        return Float.valueOf(floatValue);
    }
}
