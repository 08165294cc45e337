/*
 * Describes the unary FetchEligibleCampaigns call of the InAppMessagingSdkServing gRPC service and
 * builds a blocking stub for it. getDescriptor builds the method descriptor lazily, once, using
 * protobuf-lite marshallers made from the request and response default instances, and caches it in
 * a volatile field. createStub wraps a channel in InAppMessagingStub with call options that mark
 * it as blocking.
 */
package o;

public final class FetchEligibleCampaignsGrpc {
    /**
     * Written once under the class lock; volatile lets unlocked readers see the fully built
     * descriptor.
     */
    private static volatile MethodDescriptor<FetchEligibleCampaignsRequest, FetchEligibleCampaignsResponse> getDescriptor;

    public static InAppMessagingStub createStub(Channel channel) {
        // The anonymous factory is used for a single newStub call, and the blocking stub-type
        // option is added to the default call options.
        return (InAppMessagingStub) new AbstractStub.StubFactory() {
            @Override // o.AbstractStub.StubFactory
            public final AbstractStub newStub(Channel channel, CallOptions callOptions) {
                return new InAppMessagingStub(channel, callOptions, (byte) 0);
            }
        }.newStub(channel, CallOptions.DEFAULT.withOption(ClientCalls.STUB_TYPE_OPTION, ClientCalls.StubType.BLOCKING));
    }

    public static MethodDescriptor<FetchEligibleCampaignsRequest, FetchEligibleCampaignsResponse> getDescriptor() {
        // Double-checked locking: the unlocked read serves the common case, and the re-read inside
        // the lock stops two threads from both building a descriptor.
        MethodDescriptor<FetchEligibleCampaignsRequest, FetchEligibleCampaignsResponse> methodDescriptor = getDescriptor;
        if (methodDescriptor == null) {
            synchronized (FetchEligibleCampaignsGrpc.class) {
                methodDescriptor = getDescriptor;
                if (methodDescriptor == null) {
                    MethodDescriptor.Builder newBuilder = new MethodDescriptor.Builder<>((byte) 0);
                    newBuilder.requestMarshaller = null;
                    newBuilder.responseMarshaller = null;
                    // UNARY is a static enum constant, so reading it through a null reference
                    // dereferences nothing.
                    newBuilder.type = ((MethodDescriptor.MethodType) null).UNARY;
                    // gRPC joins the service name and method name with a slash.
                    newBuilder.fullMethodName = MethodDescriptor.generateFullMethodName("google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing", "FetchEligibleCampaigns");
                    newBuilder.sampledToLocalTracing = true;
                    // These marshallers replace the nulls set above; the default instances supply
                    // the message types to parse.
                    newBuilder.requestMarshaller = ProtoLiteUtils.marshaller(FetchEligibleCampaignsRequest.getDefaultInstance());
                    newBuilder.responseMarshaller = ProtoLiteUtils.marshaller(FetchEligibleCampaignsResponse.getDefaultInstance());
                    MethodDescriptor.Builder builder = newBuilder;
                    methodDescriptor = new MethodDescriptor<>(builder.type, builder.fullMethodName, builder.requestMarshaller, builder.responseMarshaller, builder.schemaDescriptor, false, false, builder.sampledToLocalTracing, (byte) 0);
                    getDescriptor = methodDescriptor;
                }
            }
        }
        return methodDescriptor;
    }

    private FetchEligibleCampaignsGrpc() {
    }

    public static final class InAppMessagingStub extends AbstractBlockingStub {
        /**
         * Package-visible entry used by createStub's factory. The byte parameter only tells it
         * apart from the private constructor.
         */
        InAppMessagingStub(Channel channel, CallOptions callOptions, byte b) {
            this(channel, callOptions);
        }

        private InAppMessagingStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        public final AbstractStub build(Channel channel, CallOptions callOptions) {
            return new InAppMessagingStub(channel, callOptions);
        }
    }
}
