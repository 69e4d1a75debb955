package unnamed;

import com.solmeno.rootcheck.MainActivity;

/**
 * The store says a SKU is owned already: the purchases are queried again, so the purchase is
 * verified like any other before its SKU counts as bought.
 */
public class OwnedSkuTask implements Runnable {

    public final String sku;

    public OwnedSkuTask(String sku) {
        this.sku = sku;
    }

    @Override
    public void run() {
        if (MainActivity.billingSource != null) {
            MainActivity.billingSource.resume();
        }
    }
}
