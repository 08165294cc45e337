package o;

import java.io.IOException;
import java.io.InputStream;

public final class IdMessage extends ResolvingResultCallbacks<IdMessage, IdMessage.Builder> implements MessageAccessor {
    private static final IdMessage DEFAULT_INSTANCE = new IdMessage();
    public static final int ID_FIELD_NUMBER = 1;
    private static volatile BackgroundDetector$BackgroundStateChangeListener<IdMessage> PARSER;
    public int bitField0_;
    public String id_ = "";

    static {
        ResolvingResultCallbacks.registerDefaultInstance(IdMessage.class, DEFAULT_INSTANCE);
    }

    private IdMessage() {
    }

    public static IdMessage parseFrom(InputStream inputStream) throws IOException {
        return ResolvingResultCallbacks.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    @Override
    public final Object dynamicMethod(ResolvingResultCallbacks.Operation operation, Object obj, Object obj2) {
        switch (operation) {
            case NEW_MUTABLE_INSTANCE:
                return new IdMessage();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bitField0_", "id_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1208\0", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                BackgroundDetector$BackgroundStateChangeListener parser = PARSER;
                if (parser == null) {
                    synchronized (IdMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ResolvingResultCallbacks.DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static IdMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends ResolvingResultCallbacks.BaseBuilder<IdMessage, Builder> implements MessageAccessor {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(IdMessage.DEFAULT_INSTANCE);
        }

        public final Builder setId(String str) {
            copyOnWrite();
            IdMessage idMessage = (IdMessage) this.instance;
            idMessage.bitField0_ |= 1;
            idMessage.id_ = str;
            return this;
        }
    }
}
