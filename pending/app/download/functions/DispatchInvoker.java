package app.download.functions;

import com.melrelio.app.ui.player.PlayerOverlayView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The action depends on kind: 0 does nothing, and any other kind requires target to be a
 * PlayerOverlayView.
 */
public final class DispatchInvoker implements Function0 {
  private final int kind;
  private final Object target;

  public DispatchInvoker(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      default:
        {
          // Prefer the "more" listener, fall back to the danmu listener.
          PlayerOverlayView overlay = (PlayerOverlayView) target;
          Function0 listener = overlay.onMoreClickListener;
          if (listener == null) {
            listener = overlay.onDanmuClickListener;
          }
          // If both listeners are null, the click is dropped.
          if (listener != null) {
            listener.invoke();
          }
          return Unit.INSTANCE;
        }
      case 0:
        // The tracker case has no work to do.
        return Unit.INSTANCE;
    }
  }
}
