/*
 * Singleton AccountState that StateUpdateAction stores when it resets the result.
 */
package com.melrelio.app.ui.account;

public final class IdleState extends AccountState {
    public static final IdleState Instance = new IdleState();
    public static final IdleState INSTANCE = Instance;
}
