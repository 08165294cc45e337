package o;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class NonNullApi extends isConnected<NonNullApi, NonNullApi.TypeReference> implements setNavigationContentDescription {
    private static final NonNullApi DEFAULT_INSTANCE = new NonNullApi();
    private static volatile isClosed<NonNullApi> PARSER;

    public static final class TypeReference extends isConnected.containsTypeVariable<NonNullApi, NonNullApi.TypeReference> implements setNavigationContentDescription {
        TypeReference(byte b) {
            this();
        }

        private TypeReference() {
            super(NonNullApi.DEFAULT_INSTANCE);
        }
    }

    private NonNullApi() {
    }

    public static NonNullApi getArrayClass(Api$ApiOptions$NotRequiredOptions options, Api$Client client) throws InvalidProtocolBufferException {
        return isConnected.createSpecializedTypeReference(DEFAULT_INSTANCE, options, client);
    }

    @Override
    public final Object createSpecializedTypeReference(isConnected.equals method) {
        isClosed<NonNullApi> lockedParser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NonNullApi();
            case NEW_BUILDER:
                return new TypeReference((byte) 0);
            case BUILD_MESSAGE_INFO:
                return new disconnectService(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                isClosed<NonNullApi> parser = PARSER;
                if (parser == null) {
                    synchronized (NonNullApi.class) {
                        lockedParser = PARSER;
                        if (lockedParser == null) {
                            lockedParser = new isConnected.createSpecializedTypeReference<>(DEFAULT_INSTANCE);
                            PARSER = lockedParser;
                        }
                    }
                    parser = lockedParser;
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        isConnected.getArrayClass(NonNullApi.class, DEFAULT_INSTANCE);
    }
}
