/*
 * IllegalStateException subtype with only a message, so this case can be caught on its own.
 */
package com.melrelio.app.ui.player;

public final class IsoUnsupportedException extends IllegalStateException {
    public IsoUnsupportedException(String message) {
        super(message);
    }
}
