/*
 * OptionBase singleton with no members, told apart from other options only by identity.
 */
package app.media.detail;

public final class LeftMarker extends OptionBase {
   public static final LeftMarker instance = new LeftMarker();
}
