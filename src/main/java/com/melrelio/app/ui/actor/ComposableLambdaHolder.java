/*
 * Holds one static ComposableLambdaImpl that wraps an ActorIconContent instance, built once when
 * the class initializes.
 */
package com.melrelio.app.ui.actor;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdaHolder {

public static final ComposableLambdaImpl LAMBDA;

static {
    ActorIconContent actorIconContent = new ActorIconContent();
    LAMBDA = new ComposableLambdaImpl(535708638, false, actorIconContent);
}
}
