/*
 * Stand-in for mpv's Android JNI binding (is.xyz.mpv.MPVLib), which Maven Central does not serve.
 * It declares the native entry points the player calls, loads the native libraries that implement
 * them, and hands the property and event callbacks that native code makes to the registered
 * observers. Only the members the app calls are here.
 */
package is.xyz.mpv;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public final class MPVLib {
    private MPVLib() {}

    static {
        // Without the native libraries every native call below throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("mpv");
            System.loadLibrary("player");
        } catch (UnsatisfiedLinkError e) {
            Log.e("MPVLib", "mpv native libraries not available", e);
        }
    }

    public static native void create(Context appctx);
    public static native void init();
    public static native void destroy();
    public static native void attachSurface(Surface surface);
    public static native void detachSurface();
    public static native void command(String[] cmd);

    public static native Integer getPropertyInt(String property);
    public static native void setPropertyInt(String property, Integer value);
    public static native Double getPropertyDouble(String property);
    public static native void setPropertyDouble(String property, Double value);
    public static native Boolean getPropertyBoolean(String property);
    public static native void setPropertyBoolean(String property, Boolean value);
    public static native String getPropertyString(String property);
    public static native void setPropertyString(String property, String value);

    /** format: one of the mpv_format codes (1 string, 3 flag, 4 int64, 5 double). */
    public static native void observeProperty(String property, int format);

    private static final List<EventObserver> observers = new ArrayList<>();

    public static void addObserver(EventObserver o) {
        synchronized (observers) {
            observers.add(o);
        }
    }

    public static void removeObserver(EventObserver o) {
        synchronized (observers) {
            observers.remove(o);
        }
    }

    // The methods below are called from native code.
    public static void eventProperty(String property, long value) {
        synchronized (observers) {
            for (EventObserver o : observers) o.eventProperty(property, value);
        }
    }

    public static void eventProperty(String property, boolean value) {
        synchronized (observers) {
            for (EventObserver o : observers) o.eventProperty(property, value);
        }
    }

    public static void eventProperty(String property, double value) {
        synchronized (observers) {
            for (EventObserver o : observers) o.eventProperty(property, value);
        }
    }

    public static void eventProperty(String property, String value) {
        synchronized (observers) {
            for (EventObserver o : observers) o.eventProperty(property, value);
        }
    }

    public static void eventProperty(String property) {
        synchronized (observers) {
            for (EventObserver o : observers) o.eventProperty(property);
        }
    }

    public static void event(int eventId) {
        synchronized (observers) {
            for (EventObserver o : observers) o.event(eventId);
        }
    }

    public interface EventObserver {
        void eventProperty(String property);
        void eventProperty(String property, long value);
        void eventProperty(String property, boolean value);
        void eventProperty(String property, String value);
        void eventProperty(String property, double value);
        void event(int eventId);
    }
}
