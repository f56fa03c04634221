/*
 * Two shared composable lambdas built once at class load, wrapping an ActorItemsLambda and a
 * NavigationBarSpacerItem, each with a fixed integer key and tracking off.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ActorComposableLambdas {

    public static final ComposableLambdaImpl first = new ComposableLambdaImpl(1992803220, false, new ActorItemsLambda());
    public static final ComposableLambdaImpl second = new ComposableLambdaImpl(2057038171, false, new NavigationBarSpacerItem());

}
