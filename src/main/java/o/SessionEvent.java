package o;

import java.io.IOException;
import java.io.InputStream;

public final class SessionEvent extends ResolvingResultCallbacks<SessionEvent, SessionEvent.Builder> implements setNavigationContentDescription {
    public static final int DURATIONINSECONDS_FIELD_NUMBER = 2;
    public static final int HASBEENLOGGED_FIELD_NUMBER = 3;
    private static volatile BackgroundDetector$BackgroundStateChangeListener<SessionEvent> PARSER;
    public static final int SESSIONID_FIELD_NUMBER = 1;
    private static final SessionEvent DEFAULT_INSTANCE = new SessionEvent();
    public int bitField0_;
    public double durationInSeconds_;
    public boolean hasBeenLogged_;
    public String sessionId_ = "";

    @Override
    public final Object dynamicMethod(ResolvingResultCallbacks.toString tostring, Object obj, Object obj2) {
        BackgroundDetector$BackgroundStateChangeListener<SessionEvent> backgroundDetector$BackgroundStateChangeListener;
        switch (tostring) {
            case NEW_MUTABLE_INSTANCE:
                return new SessionEvent();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                SessionEvent sessionEvent = DEFAULT_INSTANCE;
                Object[] objArr = {"bitField0_", "sessionId_", "durationInSeconds_", "hasBeenLogged_"};
                return newMessageInfo(sessionEvent, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u1000\u0001\u0003\u1007\u0002", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                BackgroundDetector$BackgroundStateChangeListener<SessionEvent> backgroundDetector$BackgroundStateChangeListener2 = PARSER;
                if (backgroundDetector$BackgroundStateChangeListener2 == null) {
                    synchronized (SessionEvent.class) {
                        backgroundDetector$BackgroundStateChangeListener = PARSER;
                        if (backgroundDetector$BackgroundStateChangeListener == null) {
                            backgroundDetector$BackgroundStateChangeListener = new ResolvingResultCallbacks.TypeReference<>(DEFAULT_INSTANCE);
                            PARSER = backgroundDetector$BackgroundStateChangeListener;
                        }
                    }
                    return backgroundDetector$BackgroundStateChangeListener;
                }
                return backgroundDetector$BackgroundStateChangeListener2;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ResolvingResultCallbacks.registerDefaultInstance(SessionEvent.class, DEFAULT_INSTANCE);
    }

    private SessionEvent() {
    }

    public static SessionEvent parseFrom(InputStream input) throws IOException {
        return ResolvingResultCallbacks.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static SessionEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends ResolvingResultCallbacks.createSpecializedTypeReference<SessionEvent, Builder> implements setNavigationContentDescription {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(SessionEvent.DEFAULT_INSTANCE);
        }

        public final boolean hasSessionId() {
            return (((SessionEvent) this.instance).bitField0_ & 1) != 0;
        }

        public final Builder setSessionId(String value) {
            copyOnWrite();
            ((SessionEvent) this.instance).bitField0_ |= 1;
            ((SessionEvent) this.instance).sessionId_ = value;
            return this;
        }

        public final double getDurationInSeconds() {
            return ((SessionEvent) this.instance).durationInSeconds_;
        }

        public final Builder setDurationInSeconds(double value) {
            copyOnWrite();
            ((SessionEvent) this.instance).bitField0_ |= 2;
            ((SessionEvent) this.instance).durationInSeconds_ = value;
            return this;
        }

        public final boolean getHasBeenLogged() {
            return ((SessionEvent) this.instance).hasBeenLogged_;
        }

        public final Builder setHasBeenLogged(boolean value) {
            copyOnWrite();
            ((SessionEvent) this.instance).bitField0_ |= 4;
            ((SessionEvent) this.instance).hasBeenLogged_ = value;
            return this;
        }
    }
}
