/*
 * Runs one of two actions chosen by kind. Kind 0 inserts a single ScanJobRecord through the target
 * ScanJobDao's scanJobInsertAdapter on the connection passed to invoke. Any other kind registers
 * the stored animation state with the target Transition inside a DisposableEffect and returns the
 * effect's dispose object.
 */
package app.data.sql;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt$createTransitionAnimation$lambda$31$lambda$30$$inlined$onDispose$1;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.sqlite.SQLiteConnection;

import app.data.entity.ScanJobRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InsertOrTransitionAction implements Function1 {
    // Selects which of the merged actions runs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public InsertOrTransitionAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) obj;
                ((ScanJobDao) this.target).scanJobInsertAdapter.insert(connection, (ScanJobRecord) this.argument);
                return Unit.INSTANCE;
            default:
                DisposableEffectScope scope = (DisposableEffectScope) obj;
                ((Transition) this.target).addAnimation$animation_core((Transition.TransitionAnimationState) this.argument);
                // The returned object is the DisposableEffect's result. It is built from the same
                // Transition and state that were just added, so it refers to that exact animation.
                return new TransitionKt$createTransitionAnimation$lambda$31$lambda$30$$inlined$onDispose$1((Transition) this.target, (Transition.TransitionAnimationState) this.argument);
        }
    }
}
