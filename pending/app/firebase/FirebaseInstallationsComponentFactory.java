/*
 * Adapts a static FirebaseInstallationsRegistrar helper to Firebase's ComponentFactory interface.
 * Each create call forwards the given container and returns what the helper builds.
 */
package app.firebase;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class FirebaseInstallationsComponentFactory implements ComponentFactory {
    @Override
    public Object create(ComponentContainer container) {
        return FirebaseInstallationsRegistrar.a(container);
    }
}
