// Stand-in for the Play billing client's ProductDetails (served billing 7.1.1 has other names): its JSON.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo {

    public final JSONObject json;

    public ProductInfo(String json) throws JSONException {
        this.json = new JSONObject(json);
    }
}
