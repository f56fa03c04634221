/*
 * Returns the items list for any subclass. A CloudItemCallbacks instance yields its own list
 * object as stored; any other subclass, or a null list, yields an empty list.
 */
package app.panorama;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ContentSource {
    public final List items() {
        CloudItemCallbacks cloudItemCallbacks;
        if (this instanceof CloudItemCallbacks) {
            cloudItemCallbacks = (CloudItemCallbacks) this;
        } else {
            cloudItemCallbacks = null;
        }
        List list = cloudItemCallbacks != null ? cloudItemCallbacks.items : null;
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        return list;
    }
}
