/*
 * Holds two shared ComposableLambdaImpl instances, built once at class load, wrapping
 * SignInHeaderItem and SignInFooterItem under fixed keys.
 */
package app.mediasource.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SignInComposableLambdas {
    public static final ComposableLambdaImpl titleLambda = new ComposableLambdaImpl(-1428389804, false, new SignInHeaderItem());
    public static final ComposableLambdaImpl subtitleLambda = new ComposableLambdaImpl(785940006, false, new SignInFooterItem());
}
