package unnamed;

import java.io.IOException;
import java.security.PublicKey;

/**
 * The purchase signature key is not shipped, so it never loads and no purchase verifies.
 */
public class KeyLoader {

    public static PublicKey loadPublicKey() throws IOException {
        throw new IOException("The purchase signature key is not shipped");
    }
}
