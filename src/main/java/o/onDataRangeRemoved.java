/*
 * Declares a closeable helper that creates a freeze for a socket address from Args and a logger,
 * and that exposes a scheduled executor. Args is a mutable value holder. Its hashCode and equals
 * both cover all four fields, so equal Args hash alike.
 */
package o;

import java.io.Closeable;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;

public interface onDataRangeRemoved extends Closeable
{
    @Override
    void close();
    
    freeze createSubchannel(final SocketAddress address, final Args args, final Logger2 logger);
    
    ScheduledExecutorService getScheduledExecutor();
    
    public static final class Args
    {
        public String authority;
        public PolicyType policyType;
        public String target;
        public Policy policy;
        
        /**
         * authority and policyType start non-null, and equals relies on them staying non-null;
         * target and policy start null and may remain so.
         */
        public Args() {
            this.authority = "unknown-authority";
            this.policyType = PolicyType.DEFAULT;
        }
        
        @Override
        public final int hashCode() {
            return Arrays.hashCode(new Object[] { this.authority, this.policyType, this.target, this.policy });
        }
        
        @Override
        public final boolean equals(final Object o) {
            if (!(o instanceof Args)) {
                return false;
            }
            final Args args = (Args)o;
            // target and policy are compared null-safely: two nulls match, while a null against a
            // non-null value does not.
            return this.authority.equals(args.authority) && this.policyType.equals(args.policyType)
                    && (this.target == args.target || (this.target != null && this.target.equals(args.target)))
                    && (this.policy == args.policy || (this.policy != null && this.policy.equals(args.policy)));
        }
    }
}
