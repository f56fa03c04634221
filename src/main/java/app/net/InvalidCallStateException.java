/*
 * IllegalStateException subtype carrying only a message, with no extra state.
 */
package app.net;

public final class InvalidCallStateException extends IllegalStateException {
   public InvalidCallStateException(String message) {
      super(message);
   }
}
