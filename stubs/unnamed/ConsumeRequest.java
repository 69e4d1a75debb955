// Stand-in for the Play billing client's ConsumeParams (served billing 7.1.1 has other names).
package unnamed;

public class ConsumeRequest {

    public String purchaseToken;
}
