// Stand-in for the Play billing client's AcknowledgePurchaseParams (served billing 7.1.1 has other names).
package unnamed;

public class AcknowledgeRequest {

    public String purchaseToken;
}
