// Stand-in for firebase-config's service start-up (firebase-config is not served here): nothing to start.
package unnamed;

public class ServiceInitializer {
}
