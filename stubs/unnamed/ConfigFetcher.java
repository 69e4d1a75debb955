// Stand-in for firebase-config's fetch handler and its task chain: there is no config server, so every fetch fails.
package unnamed;

import java.util.function.Consumer;
import java.util.function.Function;

public class ConfigFetcher {

    public final Client client = new Client();
    public final String cacheKey = "remote_config";

    public Fetch fetchWithExpiry(long expirySeconds, String cacheKey) {
        return new Fetch(new IllegalStateException("No remote config server to fetch " + cacheKey + " from"));
    }

    public class Client {
        public Fetch fetch() {
            return fetchWithExpiry(0L, cacheKey);
        }
    }

    /**
     * A finished fetch: its config, or the exception it failed with.
     */
    public static class Fetch {
        private final Object config;
        private final Exception error;

        Fetch(Exception error) {
            this.config = null;
            this.error = error;
        }

        /**
         * With no config at hand, the next fetch is the one that counts.
         */
        public Fetch ifAbsent(String cacheKey, Function<String, Fetch> next) {
            return config == null ? next.apply(cacheKey) : this;
        }

        public Fetch onSuccess(Consumer<Object> listener) {
            if (error == null) {
                listener.accept(config);
            }
            return this;
        }

        public Fetch onFailure(SubscriptionErrorHandler handler) {
            if (error != null) {
                handler.onFailure(error);
            }
            return this;
        }
    }
}
