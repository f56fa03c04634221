package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChainedAction implements Function0 {
    public final PanoramaToast toast;
    public final Function0 onDismiss;

    public ChainedAction(PanoramaToast toast, Function0 onDismiss) {
        this.toast = toast;
        this.onDismiss = onDismiss;
    }

    /**
     * The toast's action runs first. If it throws, onDismiss is never called.
     */
    @Override
    public final Object invoke() {
        toast.getAction().invoke();
        onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
