/*
 * Singleton source that supplies message layouts for classes extending LiteMessage, taking each
 * layout from that class's default instance. Callers can use supports to test a class first.
 * infoFor rejects any other class with IllegalArgumentException, and wraps any failure while
 * building the layout in a RuntimeException that names the class.
 */
package o;

final class GeneratedMessageInfoSource implements MessageInfoSource {
    private static final GeneratedMessageInfoSource INSTANCE = new GeneratedMessageInfoSource();

    private GeneratedMessageInfoSource() {
    }

    public static GeneratedMessageInfoSource getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean supports(Class<?> cls) {
        return LiteMessage.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageLayout infoFor(Class<?> cls) {
        if (LiteMessage.class.isAssignableFrom(cls)) {
            try {
                // The class's default instance builds its own layout. The cast to MessageLayout
                // happens inside the try, so an unexpected return type ends up in the wrapped
                // RuntimeException below.
                return (MessageLayout) LiteMessage.defaultInstanceOf(cls.asSubclass(LiteMessage.class)).buildLayout();
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder("Unable to get message info for ");
                stringBuilder.append(cls.getName());
                throw new RuntimeException(stringBuilder.toString(), e);
            }
        }
        StringBuilder stringBuilder2 = new StringBuilder("Unsupported message type: ");
        stringBuilder2.append(cls.getName());
        throw new IllegalArgumentException(stringBuilder2.toString());
    }
}
