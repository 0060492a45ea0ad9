/*
 * Component registrar that supplies DynamicLinkRetriever to the Firebase component system.
 */
package app.links;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;

/**
 * Makes {@link DynamicLinkRetriever} a component of every FirebaseApp, so that
 * {@code firebaseApp.get(DynamicLinkRetriever.class)} finds it. Named in the manifest under
 * ComponentDiscoveryService.
 */
public final class DynamicLinkRetrieverRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        // A single component whose factory builds a DynamicLinkRetrieverImpl; the container
        // argument c is not used.
        return Collections.singletonList(
                Component.builder(DynamicLinkRetriever.class).factory(c -> new DynamicLinkRetrieverImpl()).build());
    }
}
