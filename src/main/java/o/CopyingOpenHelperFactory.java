/*
 * Wraps each open helper made by a delegate factory in a CopyingOpenHelper, giving it the stored
 * name, file and asset supplier plus the context and version taken from the configuration passed
 * to create. The nested BindArgs holds an SQL string and an optional argument array. When bind is
 * called, it pushes each argument into a SqlProgram, choosing the bind call by the argument's
 * runtime type and using one-based indexes.
 */
package o;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Creates {@link CopyingOpenHelper}s around the open helpers made by a delegate factory.
 */
public final class CopyingOpenHelperFactory implements RequestFactory.Factory {
    private final String name;
    private final File file;
    private final Callable<InputStream> assetSupplier;
    private final RequestFactory.Factory delegate;

    public CopyingOpenHelperFactory(String name, File file, Callable<InputStream> assetSupplier,
                                    RequestFactory.Factory delegate) {
        this.name = name;
        this.file = file;
        this.assetSupplier = assetSupplier;
        this.delegate = delegate;
    }

    @Override
    public RequestFactory create(RequestFactory.Configuration configuration) {
        // The delegate builds its helper from the same configuration before the wrapper is
        // constructed, so each call to create yields a new delegate helper.
        return new CopyingOpenHelper(
                configuration.context,
                this.name,
                this.file,
                this.assetSupplier,
                configuration.config.version,
                this.delegate.create(configuration));
    }

    public static final class BindArgs implements StatementBinder {
        private final String sql;
        /**
         * Stays null when built through the public constructor, and then bind binds nothing.
         */
        private final Object[] args;

        public BindArgs(String sql) {
            this(sql, null);
        }

        private BindArgs(String sql, Object[] args) {
            this.sql = sql;
            this.args = args;
        }

        @Override
        public void bind(SqlProgram program) {
            if (args == null) {
                return;
            }

            // idx is increased before each bind, so the first argument goes to position 1, the
            // second to 2, and so on.
            int idx = 0;
            for (Object arg : args) {
                idx++;
                if (arg == null) {
                    program.bindNull(idx);
                } else if (arg instanceof byte[]) {
                    program.bindBlob(idx, (byte[]) arg);
                } else if (arg instanceof Float) {
                    // Float is widened to double for bindDouble, just as Integer, Short and Byte
                    // are widened to long for bindLong below.
                    program.bindDouble(idx, (Float) arg);
                } else if (arg instanceof Double) {
                    program.bindDouble(idx, (Double) arg);
                } else if (arg instanceof Long) {
                    program.bindLong(idx, (Long) arg);
                } else if (arg instanceof Integer) {
                    program.bindLong(idx, (Integer) arg);
                } else if (arg instanceof Short) {
                    program.bindLong(idx, (Short) arg);
                } else if (arg instanceof Byte) {
                    program.bindLong(idx, (Byte) arg);
                } else if (arg instanceof String) {
                    program.bindString(idx, (String) arg);
                } else if (arg instanceof Boolean) {
                    // Booleans are stored as 1L for true and 0L for false.
                    program.bindLong(idx, (Boolean) arg ? 1L : 0L);
                } else {
                    // Any other type, such as a Character, stops the loop with an exception naming
                    // the value and its one-based index. Arguments before it stay bound.
                    throw new IllegalArgumentException("Cannot bind " + arg
                            + " at index " + idx + " Supported types: null, byte[], float, "
                            + "double, long, int, short, byte, string");
                }
            }
        }

        @Override
        public String getSql() {
            return sql;
        }
    }
}
