// Stand-in for Firebase's component registry (firebase-config is not served here).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

    private static final ComponentRegistry instance = new ComponentRegistry();

    public final Map<Class<?>, RemoteConfigComponent> components = new HashMap<>();

    public static ComponentRegistry getInstance() {
        return instance;
    }

    public void init() {
        components.put(RemoteConfigComponent.class, new RemoteConfigComponent());
    }
}
