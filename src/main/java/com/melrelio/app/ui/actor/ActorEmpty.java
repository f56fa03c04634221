/*
 * Declares a final class with no members beyond the implicit default constructor.
 */
package com.melrelio.app.ui.actor;

public final class ActorEmpty {
}
