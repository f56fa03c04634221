/*
 * Filename filter that accepts or rejects each name by passing the held events file manager and
 * that name to EventsFileManager's static c.
 */
package app.events;

import com.amplitude.core.utilities.EventsFileManager;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilterOne implements FilenameFilter {
    public final EventsFileManager manager;

    public EventFileFilterOne(EventsFileManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return EventsFileManager.c(manager, name);
    }
}
