// Stand-in for firebase-config's RemoteConfigComponent (firebase-config is not served here).
package unnamed;

public class RemoteConfigComponent {

    public RemoteConfig create() {
        return new RemoteConfig();
    }
}
