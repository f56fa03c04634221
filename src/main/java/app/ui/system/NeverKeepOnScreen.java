package app.ui.system;

import androidx.core.splashscreen.SplashScreen;

/** Splash dismissal gate that never holds the splash screen on screen. */
public final class NeverKeepOnScreen implements SplashScreen.KeepOnScreenCondition {
    @Override
    public final boolean shouldKeepOnScreen() {
        // Returning false lets the splash screen be dismissed as soon as the app is ready to draw,
        // with no extra wait.
        return false;
    }
}
