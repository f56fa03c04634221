/*
 * An AccountState case shared through the single Instance field.
 */
package com.melrelio.app.ui.account;

public final class ActiveState extends AccountState {
    public static final ActiveState Instance = new ActiveState();
}
