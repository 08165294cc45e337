/*
 * Tries a list of decoders in order against one rewindable data source and returns the first
 * resource any of them produces. decodeResource borrows a Throwable list from a pool, and
 * decodeResourceWithList fills it with each decoder's failure. The list goes back to the pool even
 * when decoding throws. If no decoder yields a resource, a GlideException with the prebuilt
 * failure message and a copy of the collected errors is thrown. The transcoder is held for callers
 * and is only read by toString here.
 */
package o;

import com.bumptech.glide.load.engine.GlideException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DecodePath<DataType, ResourceType, Transcode> {
    private final Class<DataType> dataClass;
    private final List<? extends ResourceDecoder<DataType, ResourceType>> decoders;
    final ResourceTranscoder<ResourceType, Transcode> transcoder;
    private final Pools.Pool<List<Throwable>> listPool;
    private final String failureMessage;

    public DecodePath(Class<DataType> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass, List<? extends ResourceDecoder<DataType, ResourceType>> decoders, ResourceTranscoder<ResourceType, Transcode> transcoder, Pools.Pool<List<Throwable>> listPool) {
        this.dataClass = dataClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
        // Built once per path; for example, data InputStream, resource Bitmap and transcode
        // Drawable give Failed DecodePath{InputStream->Bitmap->Drawable}.
        this.failureMessage = new StringBuilder().append("Failed DecodePath{").append(dataClass.getSimpleName()).append("->").append(resourceClass.getSimpleName()).append("->").append(transcodeClass.getSimpleName()).append("}").toString();
    }

    final Resource<ResourceType> decodeResource(DataRewinder<DataType> glideResource, int width, int heightFactor, Options options) throws GlideException {
        Object pooled = this.listPool.acquire();
        if(pooled == null) {
            throw new NullPointerException("Argument must not be null");
        } else {
            List exceptions = (List)pooled;

            Resource<ResourceType> result;
            try {
                result = this.decodeResourceWithList(glideResource, width, heightFactor, options, exceptions);
            } finally {
                // Released in finally so a thrown GlideException or Error does not keep the pooled
                // list out of the pool.
                this.listPool.release(exceptions);
            }

            return result;
        }
    }

    private Resource<ResourceType> decodeResourceWithList(DataRewinder<DataType> glideResource, int width, int heightFactor, Options options, List<Throwable> exceptions) throws GlideException {
        Resource result = null;
        int size = this.decoders.size();

        for(int i = 0; i < size; ++i) {
            ResourceDecoder decoder = (ResourceDecoder)this.decoders.get(i);

            try {
                // The data is rewound before both handles and decode, because handles may read
                // from the same source that decode then needs from its start.
                if(decoder.handles(glideResource.rewindAndGet(), options)) {
                    result = decoder.decode(glideResource.rewindAndGet(), width, heightFactor, options);
                }
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                // Failures, including OutOfMemoryError, are recorded and the next decoder is
                // tried; a decoder that returns null or does not handle the data adds no error.
                exceptions.add(e);
            }

            if(result != null) {
                break;
            }
        }

        if(result == null) {
            // The errors are copied because the pooled list is released and reused after this
            // method returns.
            throw new GlideException(this.failureMessage, new ArrayList(exceptions));
        } else {
            return result;
        }
    }

    @Override
    public final String toString() {
        return "DecodePath{ dataClass=" + this.dataClass + ", decoders=" + this.decoders + ", transcoder=" + this.transcoder + '}';
    }

    interface Transformer<ResourceType> {
        Resource<ResourceType> transform(Resource<ResourceType> glideResource);
    }
}
