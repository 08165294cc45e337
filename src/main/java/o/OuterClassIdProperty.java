/*
 * Function reference of arity one, used by ClassLookup.findOrCreateClass, that returns a
 * KeyUsageValue's outer class id; the other methods report its owner class, JVM signature and
 * name.
 */
package o;

final class OuterClassIdProperty extends FunctionReference implements Function1
{
    public static final OuterClassIdProperty INSTANCE;
    
    static {
        INSTANCE = new OuterClassIdProperty();
    }
    
    OuterClassIdProperty() {
        super(1);
    }
    
    @Override
    public final ReferenceOwner getType() {
        return (ReferenceOwner)Reflection.containsTypeVariable(KeyUsageValue.class);
    }
    
    @Override
    public final String TypeReference$1() {
        return "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;";
    }
    
    @Override
    public final String getRawType() {
        return "getOuterClassId";
    }
    
    @Override
    public final Object invoke(final Object o) {
        // The argument must be a KeyUsageValue; anything else fails the cast with
        // ClassCastException.
        final KeyUsageValue keyUsageValue = (KeyUsageValue)o;
        ArrayUtils.createSpecializedTypeReference(keyUsageValue, "");
        return keyUsageValue.getOuterClassId();
    }
}
