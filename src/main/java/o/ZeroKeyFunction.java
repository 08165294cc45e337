/*
 * Function of arity one that maps any KeyUsageValue to 0; ClassLookup.findOrCreateClass maps each
 * class id in its sequence through it.
 */
package o;

final class ZeroKeyFunction extends Lambda implements Function1
{
    public static final ZeroKeyFunction INSTANCE;
    
    static {
        INSTANCE = new ZeroKeyFunction();
    }
    
    ZeroKeyFunction() {
        super(1);
    }
    
    @Override
    public final Object invoke(final Object o) {
        ArrayUtils.createSpecializedTypeReference((KeyUsageValue)o, "");
        return 0;
    }
}
