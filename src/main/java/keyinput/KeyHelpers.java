/*
 * Two static helpers: one returns a new ClassCastException after taking one element from an
 * iterator, the other passes five ints to Compose's Key factory and discards the results.
 */
package keyinput;

import androidx.compose.ui.input.key.Key_androidKt;

import java.util.Iterator;

public abstract class KeyHelpers {
    public static ClassCastException unexpectedElement(Iterator iterator) {
        // next() advances the iterator and throws NoSuchElementException when it is empty, and
        // getClass() throws NullPointerException on a null element.
        iterator.next().getClass();
        return new ClassCastException();
    }

    public static void touchKeys(int entries, int frontY, int metaLastOffset, int elementShift, int keysOffset) {
        Key_androidKt.Key(entries);
        Key_androidKt.Key(frontY);
        Key_androidKt.Key(metaLastOffset);
        Key_androidKt.Key(elementShift);
        Key_androidKt.Key(keysOffset);
    }
}
