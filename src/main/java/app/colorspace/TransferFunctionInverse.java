/*
 * Inverts the parametric curve y = (a·x + b)^gamma + e for x ≥ d and y = c·x + f below d, using
 * the stored parameters.
 */
package app.colorspace;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

public final class TransferFunctionInverse implements DoubleFunction {

    public final TransferParameters params;

    public TransferFunctionInverse(TransferParameters transferParameters) {
        this.params = transferParameters;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        TransferParameters transferParameters = this.params;
        double a = transferParameters.getA();
        double b = transferParameters.getB();
        double c = transferParameters.getC();
        double d1 = transferParameters.getD();
        double e = transferParameters.getE();
        double f = transferParameters.getF();
        double gamma = transferParameters.getGamma();
        // Example with a=1, b=0, c=0.5, d=0.2, e=f=0, gamma=2: the threshold c·d is 0.1, so 0.25
        // gives sqrt(0.25)=0.5 and 0.05 gives 0.05/0.5=0.1. A zero a or c gives infinite or NaN
        // results.
        return d >= c * d1 ? (Math.pow(d - e, 1.0d / gamma) - b) / a : (d - f) / c;
    }
}
