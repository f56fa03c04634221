/*
 * An empty final class with no fields or methods.
 */
package com.melrelio.app.ui.actor;

public final class ActorHelper {

}
