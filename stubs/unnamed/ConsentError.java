// Stand-in for UMP's FormError (the consent SDK is not served).
package unnamed;

public class ConsentError {

    public final String message;

    public ConsentError(String message) {
        this.message = message;
    }
}
