/*
 * Holds shared composable lambdas, each built once when this class is first loaded and reused
 * wherever a field is read. Each one wraps a content object under a fixed integer key with the
 * first constructor argument false.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Abstract and never instantiated. Only its static fields are used.
 */
public abstract class ComposableLambdas {

    /**
     * Field order does not matter to callers, but each key should stay unique so lambdas are not
     * mixed up.
     */
    public static final ComposableLambdaImpl firstLambda =
        new ComposableLambdaImpl(519626717, false, new ResourceTextContentA());

    /**
     * Wraps a PlayerPluginContent built with the argument 1, not one of the ResourceTextContent
     * classes.
     */
    public static final ComposableLambdaImpl secondLambda =
        new ComposableLambdaImpl(906373076, false, new com.melrelio.app.ui.player.plugins.PlayerPluginContent(1));

    public static final ComposableLambdaImpl thirdLambda =
        new ComposableLambdaImpl(-1242108075, false, new ResourceTextContentB());

    public static final ComposableLambdaImpl fourthLambda =
        new ComposableLambdaImpl(1980166774, false, new ResourceTextContentC());

    public static final ComposableLambdaImpl fifthLambda =
        new ComposableLambdaImpl(-1018566313, false, new ResourceTextContentD());

    public static final ComposableLambdaImpl sixthLambda =
        new ComposableLambdaImpl(755992818, false, new ResourceTextContentE());

    public static final ComposableLambdaImpl seventhLambda =
        new ComposableLambdaImpl(771949248, false, new ResourceTextContentF());

    public static final ComposableLambdaImpl eighthLambda =
        new ComposableLambdaImpl(-2102500998, false, new ResourceTextContentG());
}
