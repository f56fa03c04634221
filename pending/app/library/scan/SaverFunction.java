/*
 * Single-argument function whose behavior is fixed by kind: 0 reads a ProxyResponse status code, 1
 * passes the value to SaversKt.i, and others unbox a Long and return Unit.
 */
package app.library.scan;

import androidx.compose.ui.text.SaversKt;

import app.analytics.ProxyResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaverFunction implements Function1 {

    public final int kind;

    public SaverFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ProxyResponse) obj).statusCode;
            case 1:
                return SaversKt.i(obj);
            default:
                ((Long) obj).longValue();
                return Unit.INSTANCE;
        }
    }
}
