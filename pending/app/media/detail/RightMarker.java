/*
 * OptionBase singleton with no members, told apart from other options by identity alone.
 */
package app.media.detail;

public final class RightMarker extends OptionBase {
   public static final RightMarker instance = new RightMarker();
}
