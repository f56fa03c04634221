package app.compose;

import androidx.compose.runtime.collection.MutableVector;

public abstract class VectorUtils {
    /** Removes the element {@code place} positions from the end of the vector. */
    public static Object removeFromEnd(int place, MutableVector vector) {
        // place counts back from the end: size 5, place 1 gives index 4, the last element; place 2
        // gives index 3.
        int index = vector.getSize() - place;
        return vector.removeAt(index);
    }
}
