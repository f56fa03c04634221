package app.motion;

import kotlin.jvm.functions.Function1;

/**
 * The four handlers a server card offers. Each takes the card's MediaServerCardState; the action
 * invokers read the field when they run, so a holder built once serves every card.
 */
public final class ComposeActionsHolder {

    public final Function1 onPrimaryAction;

    public final Function1 onSecondaryAction;

    public final Function1 onTertiaryAction;

    public final Function1 onExtraAction;

    public ComposeActionsHolder(Function1 onPrimaryAction, Function1 onSecondaryAction, Function1 onTertiaryAction, Function1 onExtraAction) {
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.onTertiaryAction = onTertiaryAction;
        this.onExtraAction = onExtraAction;
    }
}
