/*
 * Builds a Compose Key from each of five Android key codes, in argument order, and returns
 * nothing.
 */
package R;

import androidx.compose.ui.input.key.Key_androidKt;

public abstract class KeyBatch {
    public static void logKeys(int keyCode1, int keyCode2, int keyCode3, int keyCode4, int keyCode5) {
        Key_androidKt.Key(keyCode1);
        Key_androidKt.Key(keyCode2);
        Key_androidKt.Key(keyCode3);
        Key_androidKt.Key(keyCode4);
        Key_androidKt.Key(keyCode5);
    }
}
