/*
 * Semantics block: applied to a SemanticsPropertyReceiver, it sets the stored text as the content
 * description and then assigns a role.
 */
package app.ui.lambdas;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentDescriptionSetter implements Function1 {
    public final String description;

    public ContentDescriptionSetter(String description) {
        this.description = description;
    }

    @Override
    public final Object invoke(Object semanticsPropertyReceiver) {
        SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) semanticsPropertyReceiver;
        SemanticsPropertiesKt.setContentDescription(semantics, this.description);
        // The role goes in as a raw int because the value class is passed unboxed through this
        // mangled setter.
        SemanticsPropertiesKt.setRole_kuIjeqM(semantics, 5);
        return Unit.INSTANCE;
    }
}
