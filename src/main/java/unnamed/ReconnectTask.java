package unnamed;

import com.solmeno.rootcheck.gpiab.BillingDataSource;

/**
 * Starts the billing connection again after a failed setup or a disconnect.
 */
public class ReconnectTask implements Runnable {

    private final BillingDataSource dataSource;

    public ReconnectTask(BillingDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        dataSource.billingClient.startConnection(dataSource);
    }
}
