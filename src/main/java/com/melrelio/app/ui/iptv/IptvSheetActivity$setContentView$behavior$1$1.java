/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.melrelio.app.ui.iptv;

public abstract class IptvSheetActivity$setContentView$behavior$1$1 {
}
