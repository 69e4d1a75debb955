// Stand-in for firebase-config's FirebaseRemoteConfig (firebase-config is not served here).
package unnamed;

public class RemoteConfig {

    public static RemoteConfig instance;

    public final ConfigFetcher fetcher = new ConfigFetcher();
}
