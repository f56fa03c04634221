/*
 * Gives a semantics receiver the Button role, the same effect as mode 0 of RoleRedactOffsetLambda.
 */
package app.ui.composables

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal class SemanticsRoleLambda : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
    }
}
