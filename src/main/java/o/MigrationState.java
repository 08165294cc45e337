package o;

import java.io.IOException;
import java.io.InputStream;

public final class MigrationState extends ResolvingResultCallbacks<MigrationState, MigrationState.Builder> implements setNavigationContentDescription {
    public static final int BACKUPPERSISTENTID_FIELD_NUMBER = 2;
    public static final int MIGRATIONVERSION_FIELD_NUMBER = 1;
    private static volatile BackgroundDetector$BackgroundStateChangeListener<MigrationState> PARSER;
    private static final MigrationState DEFAULT_INSTANCE = new MigrationState();
    public int bitField0_;
    public int migrationVersion_;
    public String backupPersistentId_ = "";

    @Override
    public final Object dynamicMethod(ResolvingResultCallbacks.toString tostring, Object obj, Object obj2) {
        BackgroundDetector$BackgroundStateChangeListener<MigrationState> backgroundDetector$BackgroundStateChangeListener;
        switch (tostring) {
            case NEW_MUTABLE_INSTANCE:
                return new MigrationState();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                MigrationState migrationState = DEFAULT_INSTANCE;
                Object[] objArr = {"bitField0_", "migrationVersion_", "backupPersistentId_"};
                return newMessageInfo(migrationState, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1004\u0000\u0002\u1208\u0001", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                BackgroundDetector$BackgroundStateChangeListener<MigrationState> backgroundDetector$BackgroundStateChangeListener2 = PARSER;
                if (backgroundDetector$BackgroundStateChangeListener2 == null) {
                    synchronized (MigrationState.class) {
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
        ResolvingResultCallbacks.registerDefaultInstance(MigrationState.class, DEFAULT_INSTANCE);
    }

    private MigrationState() {
    }

    public static MigrationState parseFrom(InputStream input) throws IOException {
        return ResolvingResultCallbacks.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MigrationState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends ResolvingResultCallbacks.createSpecializedTypeReference<MigrationState, Builder> implements setNavigationContentDescription {
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(MigrationState.DEFAULT_INSTANCE);
        }

        // Marks the migration version as set and sets it to 1.
        public final Builder clearMigrationVersion() {
            copyOnWrite();
            ((MigrationState) this.instance).bitField0_ |= 1;
            ((MigrationState) this.instance).migrationVersion_ = 1;
            return this;
        }

        public final Builder setBackupPersistentId(String value) {
            copyOnWrite();
            ((MigrationState) this.instance).bitField0_ |= 2;
            ((MigrationState) this.instance).backupPersistentId_ = value;
            return this;
        }
    }
}
