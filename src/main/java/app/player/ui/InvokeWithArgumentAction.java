/*
 * Zero-argument action that binds a MediaFolder to a one-argument function. Invoke passes the
 * stored folder to that function, throws away what it returns, and yields Unit.
 */
package app.player.ui;

import com.melrelio.app.data.model.MediaFolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeWithArgumentAction implements Function0 {
    public final Function1 action;
    public final MediaFolder argument;

    public InvokeWithArgumentAction(Function1 action, MediaFolder argument) {
        this.action = action;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        action.invoke(argument);
        return Unit.INSTANCE;
    }
}
