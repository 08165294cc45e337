/*
 * Supplies a new GetPhoneNumberHintIntentRequest$Builder on each get call, built from nine
 * injected providers. Eight of them are asked for a value right away, and each value is cast to
 * the matching constructor parameter. The second provider is not called here: it is passed on as a
 * LazyInstance instead.
 */
package app;

public final class HintRequestBuilderFactory implements InstanceProvider {
    private final InstanceProvider first;
    private final InstanceProvider second;
    private final InstanceProvider third;
    private final InstanceProvider fourth;
    private final InstanceProvider fifth;
    private final InstanceProvider sixth;
    private final InstanceProvider seventh;
    private final InstanceProvider eighth;
    private final InstanceProvider ninth;

    public HintRequestBuilderFactory(InstanceProvider first, InstanceProvider second, InstanceProvider third, InstanceProvider fourth, InstanceProvider fifth, InstanceProvider sixth, InstanceProvider seventh, InstanceProvider eighth, InstanceProvider ninth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
    }

    /**
     * Providers are called in argument order, first through ninth except the second. A provider
     * that yields the wrong type fails with a ClassCastException at the constructor call. A new
     * ProviderLazyInstance is made on every call unless the second provider is already lazy.
     */
    @Override
    public final Object get() {
        Object firstValue = this.first.get();
        InstanceProvider second = this.second;
        // The second dependency is handed over lazily, reusing it if it already is lazy.
        LazyInstance lazySecond = second instanceof LazyInstance ? (LazyInstance) second : new ProviderLazyInstance(second);
        return new GetPhoneNumberHintIntentRequest$Builder((SaveAccountLinkingTokenRequest$Builder) firstValue, lazySecond, (PendingIntentSource) this.third.get(), (SmsCodeAutofillClient$PermissionState) this.fourth.get(), (HintIntentSource) this.fifth.get(), (SignOutAction) this.sixth.get(), (SettingsBridge) this.seventh.get(), (OptionsBridge) this.eighth.get(), (ServiceConfig) this.ninth.get());
    }
}
