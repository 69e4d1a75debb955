// Stand-in for the Play billing client's PendingPurchasesParams (served billing 7.1.1 has other names).
package unnamed;

public class PendingPurchasesConfig {
}
