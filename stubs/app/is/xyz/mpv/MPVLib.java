/*
 * Stand-in for mpv's Android JNI binding (is.xyz.mpv.MPVLib). libmpv is not served, so the members the app and the
 * MPV engine plug-in call run on media3's ExoPlayer instead of native code: the commands (loadfile, stop, seek,
 * sub-add, set), the properties (pause, speed, start, time-pos, duration, eof-reached, idle-active, path,
 * http-header-fields, aid/sid and the track list; any other is kept as it was set), and the events and
 * observed-property callbacks that mpv sends to the registered observers, here on the main thread. A Blu-ray
 * stream (bdstream://) can't be read without libbluray: it ends with the read error the engine looks for.
 */
package is.xyz.mpv;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MPVLib {
    private MPVLib() {}

    // mpv's event ids
    private static final int EVENT_START_FILE = 6;
    private static final int EVENT_END_FILE = 7;
    private static final int EVENT_FILE_LOADED = 8;
    private static final int EVENT_PLAYBACK_RESTART = 21;
    private static final String BLURAY_READ_ERROR = "metadata/by-key/melrelio-bluray-read-error";

    private static Context context;
    private static Handler main;
    private static ExoPlayer player;
    private static MediaItem item;
    private static final Map<String, String> properties = new ConcurrentHashMap<>();
    private static final Map<String, Integer> observed = new ConcurrentHashMap<>();
    private static volatile String path;
    private static volatile boolean loaded;
    private static volatile boolean ended;
    private static volatile long positionMs;
    private static volatile long durationMs = C.TIME_UNSET;
    private static volatile List<Map<String, String>> tracks = new ArrayList<>();

    /** One mpv track-list entry per track, with the group and index it stands for in ExoPlayer's tracks. */
    private static List<Map<String, String>> trackList(Tracks current) {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, Integer> ids = new HashMap<>();
        List<Tracks.Group> groups = current.getGroups();
        for (int g = 0; g < groups.size(); g++) {
            Tracks.Group group = groups.get(g);
            String type = group.getType() == C.TRACK_TYPE_AUDIO ? "audio" : group.getType() == C.TRACK_TYPE_VIDEO ? "video"
                    : group.getType() == C.TRACK_TYPE_TEXT ? "sub" : null;
            if (type == null) continue;
            for (int i = 0; i < group.length; i++) {
                Format format = group.getTrackFormat(i);
                int id = ids.merge(type, 1, Integer::sum);
                Map<String, String> entry = new HashMap<>();
                entry.put("type", type);
                entry.put("id", String.valueOf(id));
                if (format.label != null) entry.put("title", format.label);
                if (format.language != null) entry.put("lang", format.language);
                if (format.sampleMimeType != null) entry.put("codec", format.sampleMimeType);
                entry.put("selected", group.isTrackSelected(i) ? "yes" : "no");
                entry.put("default", (format.selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0 ? "yes" : "no");
                entry.put("external", format.id != null && format.id.contains("sub-add") ? "yes" : "no");
                entry.put("group", String.valueOf(g));
                entry.put("index", String.valueOf(i));
                out.add(entry);
            }
        }
        return out;
    }

    private static final Player.Listener LISTENER = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            durationMs = player.getDuration();
            if (state == Player.STATE_READY && !loaded) {
                loaded = true;
                ended = false;
                event(EVENT_FILE_LOADED);
                notifyObserved("duration");
                event(EVENT_PLAYBACK_RESTART);
            } else if (state == Player.STATE_ENDED) {
                ended = true;
                notifyObserved("eof-reached");
                endFile();
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            positionMs = player.getCurrentPosition();
            if (reason == Player.DISCONTINUITY_REASON_SEEK && loaded) event(EVENT_PLAYBACK_RESTART);
        }

        @Override
        public void onTracksChanged(Tracks current) {
            tracks = trackList(current);
            notifyObserved("track-list");
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // The value sent is the last "pause" that was set, not ExoPlayer's state. A play/pause
            // change that ExoPlayer makes by itself is reported with the stored value, whereas mpv
            // reports the actual pause state.
            notifyObserved("pause");
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            ended = false;
            endFile();
        }
    };

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            if (player == null || path == null) return;
            positionMs = player.getCurrentPosition();
            // time-pos is polled every 250 ms here, so observers get at most four updates a
            // second. mpv sends it as playback advances.
            if (loaded) notifyObserved("time-pos");
            main.postDelayed(this, 250L);
        }
    };

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else main.post(action);
    }

    private static void endFile() {
        loaded = false;
        main.removeCallbacks(TICK);
        event(EVENT_END_FILE);
    }

    public static void create(Context appctx) {
        context = appctx.getApplicationContext();
        main = new Handler(Looper.getMainLooper());
    }

    public static void init() {
        onMain(() -> {
            if (player != null) return;
            player = new ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build();
            player.addListener(LISTENER);
        });
    }

    public static void destroy() {
        onMain(() -> {
            main.removeCallbacks(TICK);
            if (player != null) player.release();
            player = null;
            path = null;
            loaded = false;
            properties.clear();
            observed.clear();
        });
    }

    public static void attachSurface(Surface surface) {
        onMain(() -> {
            if (player != null) player.setVideoSurface(surface);
        });
    }

    public static void detachSurface() {
        onMain(() -> {
            if (player != null) player.clearVideoSurface();
        });
    }

    public static void command(String[] cmd) {
        onMain(() -> run(cmd));
    }

    private static void run(String[] cmd) {
        if (player == null || cmd.length == 0) return;
        switch (cmd[0]) {
            case "loadfile":
                // mpv's loadfile also reads a flag in cmd[2] (append, append-play) that adds the
                // file to its playlist. Here that flag is ignored: every loadfile replaces the
                // current file, and there is no playlist.
                load(cmd[1]);
                break;
            case "stop":
                boolean wasOpen = path != null;
                path = null;
                player.stop();
                player.clearMediaItems();
                if (wasOpen) endFile();
                break;
            case "seek":
                double target = Double.parseDouble(cmd[1]);
                // Any flag that starts with "relative" counts as relative, and every other flag as
                // absolute seconds. So relative-percent and absolute-percent, which mpv reads as a
                // percentage of the file, are taken here as seconds. Example: "seek 50
                // absolute-percent" goes to 50 s, not to the middle.
                boolean relative = cmd.length < 3 || cmd[2].startsWith("relative");
                long ms = (long) (target * 1000) + (relative ? player.getCurrentPosition() : 0L);
                player.seekTo(Math.max(0L, ms));
                positionMs = player.getCurrentPosition();
                break;
            case "sub-add":
                if (item == null) break;
                // In mpv, the select flag makes the added subtitle the current track at once. Here
                // it only sets the default selection flag for ExoPlayer's track selector. The
                // media item is then rebuilt with the extra subtitle and the player is prepared
                // again, keeping its position (resetPosition false).
                MediaItem.SubtitleConfiguration subtitle = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(cmd[1]))
                        .setId("sub-add:" + cmd[1])
                        .setMimeType(subtitleMime(cmd[1]))
                        .setLabel(cmd.length > 3 && !cmd[3].isEmpty() ? cmd[3] : null)
                        .setLanguage(cmd.length > 4 ? cmd[4] : null)
                        .setSelectionFlags(cmd.length > 2 && cmd[2].equals("select") ? C.SELECTION_FLAG_DEFAULT : 0)
                        .build();
                List<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
                if (item.localConfiguration != null) subtitles.addAll(item.localConfiguration.subtitleConfigurations);
                subtitles.add(subtitle);
                item = item.buildUpon().setSubtitleConfigurations(subtitles).build();
                player.setMediaItem(item, false);
                player.prepare();
                break;
            case "set":
                setPropertyString(cmd[1], cmd[2]);
                break;
            default:
                break;
        }
    }

    private static String subtitleMime(String url) {
        String name = url.toLowerCase();
        if (name.endsWith(".ass") || name.endsWith(".ssa")) return MimeTypes.TEXT_SSA;
        if (name.endsWith(".vtt")) return MimeTypes.TEXT_VTT;
        return MimeTypes.APPLICATION_SUBRIP;
    }

    private static void load(String url) {
        main.removeCallbacks(TICK);
        player.stop();
        path = url;
        loaded = false;
        ended = false;
        positionMs = 0L;
        durationMs = C.TIME_UNSET;
        properties.remove(BLURAY_READ_ERROR);
        event(EVENT_START_FILE);
        if (url.startsWith("bdstream://")) {
            // bdstream://<token>/<url>: the disc image would be read by libbluray, which this stand-in doesn't have
            String rest = url.substring("bdstream://".length());
            properties.put(BLURAY_READ_ERROR, rest.substring(0, Math.max(0, rest.indexOf('/'))));
            main.post(MPVLib::endFile);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        String fields = properties.get("http-header-fields");
        if (fields != null) {
            for (String line : fields.split("\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(headers);
        if (headers.containsKey("User-Agent")) http.setUserAgent(headers.get("User-Agent"));
        item = MediaItem.fromUri(url);
        player.setMediaSource(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, http)).createMediaSource(item));
        String start = properties.get("start");
        if (start != null && !start.equals("none")) {
            try {
                player.seekTo((long) (Double.parseDouble(start) * 1000));
            } catch (NumberFormatException ignored) {
                // mpv's other start forms (percent, chapters) are not kept
            }
        }
        player.setPlayWhenReady(!"yes".equals(properties.get("pause")));
        player.prepare();
        main.post(TICK);
    }

    private static Map<String, String> track(String type, String id) {
        for (Map<String, String> entry : tracks) {
            if (entry.get("type").equals(type) && entry.get("id").equals(id)) return entry;
        }
        return null;
    }

    private static String selectedId(String type) {
        for (Map<String, String> entry : tracks) {
            if (entry.get("type").equals(type) && "yes".equals(entry.get("selected"))) return entry.get("id");
        }
        return null;
    }

    private static void selectTrack(String type, String id) {
        int trackType = type.equals("audio") ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
        if (id.equals("no")) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(trackType, true).build());
            return;
        }
        Map<String, String> entry = id.equals("auto") ? null : track(type, id);
        if (entry == null) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(trackType, false).clearOverridesOfType(trackType).build());
            return;
        }
        Tracks.Group group = player.getCurrentTracks().getGroups().get(Integer.parseInt(entry.get("group")));
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(trackType, false)
                .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), Integer.parseInt(entry.get("index"))))
                .build());
    }

    public static Integer getPropertyInt(String property) {
        String value = getPropertyString(property);
        if (value == null) return null;
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void setPropertyInt(String property, Integer value) {
        setPropertyString(property, String.valueOf(value));
    }

    public static Double getPropertyDouble(String property) {
        switch (property) {
            case "time-pos":
                return path == null ? null : positionMs / 1000.0;
            case "duration":
                return durationMs == C.TIME_UNSET || durationMs < 0 ? null : durationMs / 1000.0;
            default:
                String value = getPropertyString(property);
                try {
                    return value == null ? null : Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    return null;
                }
        }
    }

    public static void setPropertyDouble(String property, Double value) {
        setPropertyString(property, String.valueOf(value));
    }

    public static Boolean getPropertyBoolean(String property) {
        switch (property) {
            case "eof-reached":
                return ended;
            case "idle-active":
                return path == null;
            default:
                String value = getPropertyString(property);
                return value == null ? null : value.equals("yes");
        }
    }

    public static void setPropertyBoolean(String property, Boolean value) {
        setPropertyString(property, value ? "yes" : "no");
    }

    /**
     * time-pos, duration, eof-reached and idle-active are worked out only in the double and
     * boolean getters. Through this method, or getPropertyInt (which calls it), they read the
     * stored map and give null unless they were set. mpv serves each property in any format, so
     * getPropertyInt("time-pos") would give whole seconds there.
     */
    public static String getPropertyString(String property) {
        if (property.equals("path")) return path;
        if (property.equals("pause")) return properties.getOrDefault("pause", "no");
        if (property.equals("aid") || property.equals("sid")) {
            String id = selectedId(property.equals("aid") ? "audio" : "sub");
            return id == null ? "no" : id;
        }
        if (property.equals("width") || property.equals("height")) {
            if (player == null || !loaded) return null;
            return String.valueOf(property.equals("width") ? player.getVideoSize().width : player.getVideoSize().height);
        }
        if (property.equals("track-list/count")) return String.valueOf(tracks.size());
        if (property.startsWith("track-list/")) {
            String[] parts = property.split("/");
            int index = Integer.parseInt(parts[1]);
            return index < tracks.size() && parts.length > 2 ? tracks.get(index).get(parts[2]) : null;
        }
        return properties.get(property);
    }

    public static void setPropertyString(String property, String value) {
        properties.put(property, value);
        onMain(() -> {
            if (player == null) return;
            switch (property) {
                case "pause":
                    player.setPlayWhenReady(!value.equals("yes"));
                    break;
                case "speed":
                    player.setPlaybackSpeed(Float.parseFloat(value));
                    break;
                case "aid":
                    selectTrack("audio", value);
                    break;
                case "sid":
                    selectTrack("sub", value);
                    break;
                default:
                    break;
            }
        });
    }

    /** format: one of the mpv_format codes (0 none, 1 string, 3 flag, 4 int64, 5 double). */
    public static void observeProperty(String property, int format) {
        // mpv sends a property's current value as soon as it is observed, and again on every
        // change. Here nothing is sent at registration. Only pause, duration, eof-reached,
        // track-list and time-pos are ever notified, so observing any other property (speed, aid,
        // sid) yields no callbacks.
        observed.put(property, format);
    }

    private static void notifyObserved(String property) {
        Integer format = observed.get(property);
        if (format == null) return;
        switch (format) {
            case 1: {
                String value = getPropertyString(property);
                if (value != null) eventProperty(property, value);
                break;
            }
            case 3: {
                Boolean value = getPropertyBoolean(property);
                if (value != null) eventProperty(property, (boolean) value);
                break;
            }
            case 4: {
                Integer value = getPropertyInt(property);
                if (value != null) eventProperty(property, (long) value);
                break;
            }
            case 5: {
                Double value = getPropertyDouble(property);
                if (value != null) eventProperty(property, (double) value);
                break;
            }
            default:
                eventProperty(property);
        }
    }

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

    private static List<EventObserver> observers() {
        synchronized (observers) {
            return new ArrayList<>(observers);
        }
    }

    // The methods below are what mpv's native side calls.
    public static void eventProperty(String property, long value) {
        for (EventObserver o : observers()) o.eventProperty(property, value);
    }

    public static void eventProperty(String property, boolean value) {
        for (EventObserver o : observers()) o.eventProperty(property, value);
    }

    public static void eventProperty(String property, double value) {
        for (EventObserver o : observers()) o.eventProperty(property, value);
    }

    public static void eventProperty(String property, String value) {
        for (EventObserver o : observers()) o.eventProperty(property, value);
    }

    public static void eventProperty(String property) {
        for (EventObserver o : observers()) o.eventProperty(property);
    }

    public static void event(int eventId) {
        for (EventObserver o : observers()) o.event(eventId);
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
