/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.melrelio.app.ui.actor;

public abstract class ActorBase {
}
