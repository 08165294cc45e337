/*
 * Runs an array of bindService sources one after another for a single GmsClientSupervisor.
 * containsTypeVariable builds a TypeReference over the array, hands its checkArgument to the
 * supervisor first, then starts the drain loop. TypeReference subscribes itself to each source in
 * turn; when one calls containsTypeVariable it re-enters the loop to move on, errors pass straight
 * through, and after the last source the supervisor gets containsTypeVariable. The AtomicInteger
 * value counts pending drain requests so sources that finish synchronously are handled by the loop
 * instead of nested calls.
 */
package o;

import java.util.concurrent.atomic.AtomicInteger;

public final class log extends setUseHandlerThreadForCallbacks
{

    public log(bindService services[])
    {
        array = services;
    }

    @Override
    public final void containsTypeVariable(GmsClientSupervisor factory)
    {
        TypeReference reference = new TypeReference(factory, array);
        // The supervisor receives the checkArgument before any source is subscribed, so its state
        // can be checked from the first drain pass on.
        factory.getArrayClass(reference.getArrayClass);
        reference.getComponentType();
    }

    private bindService array[];

    static final class TypeReference extends AtomicInteger
        implements GmsClientSupervisor
    {

        @Override
        public final void getArrayClass(equal dispose)
        {
            TypeReference typereference = this;
            // Passes the incoming equal together with this chain's checkArgument to
            // checkHandlerThread.createSpecializedTypeReference.
            checkHandlerThread.createSpecializedTypeReference(typereference.getArrayClass, ((equal) (dispose)));
        }

        @Override
        public final void getComponentType(Throwable throwable)
        {
            // An error from the current source goes to the supervisor at once; the remaining
            // sources are not subscribed.
            getComponentType.getComponentType(throwable);
        }

        @Override
        public final void containsTypeVariable()
        {
            // A finished source triggers the next drain pass.
            getComponentType();
        }

        // subscribes to the services one after another
        final void getComponentType()
        {
            // Once the checkArgument reports true, nothing more is subscribed.
            boolean flag = getArrayClass.TypeReference();
            if (flag)
            {
                return;
            }
            // A nonzero previous value means a drain is already running on the stack; the
            // increment alone makes that loop run one more pass.
            if (getAndIncrement() != 0)
            {
                return;
            }
            bindService services[] = TypeReference;
            do
            {
                if (getArrayClass.TypeReference())
                {
                    return;
                }
                // createSpecializedTypeReference is the index of the next source; it only grows,
                // so each source is subscribed at most once.
                int i = createSpecializedTypeReference;
                createSpecializedTypeReference = i + 1;
                // With two sources, passes use indexes 0 and 1 and the third finds 2 equal to the
                // length and completes; an empty array completes on the first pass.
                if (i == services.length)
                {
                    getComponentType.containsTypeVariable();
                    return;
                }
                // If this source completes synchronously, the re-entrant call only increments the
                // counter, and decrementAndGet below keeps this loop going.
                services[i].getComponentType(this);
            } while (decrementAndGet() != 0);
        }

        private int createSpecializedTypeReference;
        private GmsClientSupervisor getComponentType;
        private bindService TypeReference[];
        final checkArgument getArrayClass;

        TypeReference(GmsClientSupervisor factory, bindService services[])
        {
            super();
            getComponentType = factory;
            TypeReference = services;
            getArrayClass = new checkArgument();
        }
    }

}
