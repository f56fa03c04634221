/*
 * A no-argument callback whose kind value chooses which static helper receives the stored target.
 */
package app.ui.compose;

import androidx.compose.foundation.MagnifierNode;
import androidx.compose.foundation.text.TextLinkScope;

import kotlin.jvm.functions.Function0;

public final class SwitchFunction0 implements Function0 {
    /**
     * 0 selects the MagnifierNode path; any other value selects the TextLinkScope path.
     */
    public final int kind;
    public final Object target;

    public SwitchFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Returns the magnifier position the node reports in its semantics; the target must be
                // a MagnifierNode or the cast fails.
                androidx.compose.ui.semantics.SemanticsConfiguration config = new androidx.compose.ui.semantics.SemanticsConfiguration();
                ((MagnifierNode) target).applySemantics(config);
                return config.get(androidx.compose.foundation.Magnifier_androidKt.getMagnifierPositionInRoot()).invoke();
            default:
                return ((TextLinkScope) target).getShouldMeasureLinks().invoke();
        }
    }
}
