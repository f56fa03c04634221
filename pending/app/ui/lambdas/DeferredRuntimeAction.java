package app.ui.lambdas;

import androidx.compose.runtime.Composer;

import app.home2.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * With kind 0, target is cast to Composer and passed to Composer.c, whose result is
 * returned. Any other kind treats target as a HomeViewModel.
 */
public final class DeferredRuntimeAction implements Function0 {
    public final int kind;

    public final Object target;

    public DeferredRuntimeAction(int which, Object target) {
        this.kind = which;
        this.target = target;
    }

    @Override
    public final Object invoke () {
        switch (this.kind) {
            case 0: {
                return Composer.c((Composer)this.target);
            }
            // Calls refresh(true) and returns Unit rather than a result.
            default: {
                ((HomeViewModel)this.target).refresh(true);
                return Unit.INSTANCE;
            }
        }
    }
}
