/*
 * Singleton AccountState; use the shared Instance so identity comparisons hold.
 */
package com.melrelio.app.ui.account;

public final class BusyState extends AccountState {
    public static final BusyState Instance = new BusyState();
}
