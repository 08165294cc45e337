/*
 * The default behavior passes only the first float, paired with 0, to the given object.
 */
package o;

public class AccountTransferClient {
    public void getComponentType(float f, float f2, float f3, AccountTransferStatusCodes accountTransferStatusCodes) {
        accountTransferStatusCodes.createSpecializedTypeReference(f, 0.0f);
    }
}
