/*
 * Empty base for the account result states; IdleState and BusyState are its singleton subtypes.
 */
package com.melrelio.app.ui.account;

public abstract class AccountState {
}
