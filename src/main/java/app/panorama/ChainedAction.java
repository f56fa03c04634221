package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChainedAction implements Function0 {
    public final PanoramaToast sheet;
    public final Function0 onDismiss;

    public ChainedAction(PanoramaToast sheet, Function0 onDismiss) {
        this.sheet = sheet;
        this.onDismiss = onDismiss;
    }

    /**
     * The sheet's action runs first. If it throws, onDismiss is never called.
     */
    @Override
    public final Object invoke() {
        sheet.getAction().invoke();
        onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
