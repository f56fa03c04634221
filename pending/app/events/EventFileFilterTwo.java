/*
 * Filename filter that accepts or rejects each name by passing the held events file manager and
 * that name to EventsFileManager's static a.
 */
package app.events;

import com.amplitude.core.utilities.EventsFileManager;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilterTwo implements FilenameFilter {
    public final EventsFileManager manager;

    public EventFileFilterTwo(EventsFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return EventsFileManager.a(manager, name);
    }
}
