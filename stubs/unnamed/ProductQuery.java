// Stand-in for the Play billing client's QueryProductDetailsParams (served billing 7.1.1 has other names).
package unnamed;

import java.util.List;

public class ProductQuery {

    public final String type;
    public final List<String> skus;

    ProductQuery(Builder builder) {
        type = builder.type;
        skus = builder.skus;
    }

    public static class Builder {
        public String type;
        public List<String> skus;

        public ProductQuery build() {
            return new ProductQuery(this);
        }
    }
}
