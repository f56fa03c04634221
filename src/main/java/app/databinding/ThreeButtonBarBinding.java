/*
 * Holds three MaterialButton references in final fields; unlike the other bindings it keeps no
 * root view, so any parent must be obtained from the buttons themselves.
 */
package app.databinding;

import com.google.android.material.button.MaterialButton;

public final class ThreeButtonBarBinding {
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;

    public ThreeButtonBarBinding(final MaterialButton firstButton,
            final MaterialButton secondButton, final MaterialButton thirdButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }
}
