/*
 * Function1 with two roles chosen by kind. Kind 0 refreshes the PlayerActivity's controls whatever
 * the contents of the list it receives. Any other kind returns a copy of the given Throwable made
 * with the held no-argument Constructor, the Throwable as its cause.
 */
package com.melrelio.app.ui.player;

import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class ActivityOrExceptionFunction implements Function1 {
    public final int kind;

    public final Object target;

    public ActivityOrExceptionFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                int i = PlayerActivity.INITIAL_FLAG;
                ((PlayerActivity) this.target).refreshControls();
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                try {
                    Throwable copy = (Throwable) ((Constructor) this.target).newInstance();
                    copy.initCause(th);
                    return copy;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
        }
    }
}
