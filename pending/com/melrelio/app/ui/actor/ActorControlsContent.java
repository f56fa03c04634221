/*
 * Wraps the ten arguments of one ActorCreditsRow.actorControls call as a Compose restart function.
 * The constructor captures them, and invoke repeats the same call with the Composer it is handed.
 * The constructor's changed argument is not kept, and invoke's int argument is read but does not
 * affect the call.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.data.ActorCreditsRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The fields are final, so every replay sends exactly the values captured at construction.
 */
public final class ActorControlsContent implements Function2 {
    public final boolean visible;
    public final boolean enabled;
    public final ActorEntry entry;
    public final DragStartListener dragListener;
    public final boolean editable;
    public final boolean draggable;
    public final boolean selected;
    public final Function1 onToggle;
    public final Function0 onClick;
    public final Modifier modifier;

    public ActorControlsContent(boolean visible, boolean enabled, ActorEntry actorEntry, DragStartListener dragStartListener, boolean editable, boolean draggable, boolean selected, Function1 function1, Function0 function0, Modifier modifier, int changed) {
        this.visible = visible;
        this.enabled = enabled;
        this.entry = actorEntry;
        this.dragListener = dragStartListener;
        this.editable = editable;
        this.draggable = draggable;
        this.selected = selected;
        this.onToggle = function1;
        this.onClick = function0;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Arguments go out in captured order, and the changed flags are always
        // updateChangedFlags(1) whatever the caller's flags were.
        ActorCreditsRow.actorControls(this.visible, this.enabled, this.entry, this.dragListener, this.editable, this.draggable, this.selected, this.onToggle, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        // Function2 must return an Object, so the call's result is reported as Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
