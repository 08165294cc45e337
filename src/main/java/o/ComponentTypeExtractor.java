package o;

/**
 * Each call yields a new mutable instance; a non-LiteMessage argument throws ClassCastException.
 */
final class ComponentTypeExtractor implements Mapping {
    // Creates a new mutable instance of the given message.
    @Override
    public final Object apply(Object obj) {
        return ((LiteMessage) obj).invoke(LiteMessage.MethodType.NEW_MUTABLE_INSTANCE);
    }
}
