// Stand-in for Google Analytics' HitBuilders.HitBuilder (play-services-analytics is not served).
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Only set and build exist in this stub, unlike Google Analytics' HitBuilder, which also offers
 * custom dimensions, products and promotions.
 */
public class MapBuilder<T extends MapBuilder<T>> {

    private final Map<String, String> map = new HashMap<>();

    @SuppressWarnings("unchecked")
    public T set(String key, String value) {
        map.put(key, value);
        return (T) this;
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }
}
