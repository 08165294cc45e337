/*
 * Holds the collaborators that one extraction step needs, and handles a failed step. When a step
 * fails, the session is first marked failed and then released. If that handling itself throws, the
 * original error is logged instead of being thrown.
 */
package o;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

final class GetPhoneNumberHintIntentRequest$Builder {
    private final SaveAccountLinkingTokenRequest$Builder tokenBuilder;
    final AccountSource account;
    /**
     * Shared logger; its prefix is prepended to every message it formats.
     */
    static final TaggedLogger LOGGER = new TaggedLogger("ExtractorLooper");
    final PendingIntentSource pendingIntent;
    final SmsCodeAutofillClient$PermissionState permissionState;
    final PhoneNumberHintIntent intent;
    final SignOutRequest signOutRequest;
    final ExtractionCallback extractionCallback;
    final CompletionCallback completionCallback;
    final ServiceIdSource serviceId;
    /**
     * Starts false at construction; it is an AtomicBoolean so that a compare-and-set can mark
     * dispatch at most once across threads.
     */
    final AtomicBoolean dispatched;

    GetPhoneNumberHintIntentRequest$Builder(SaveAccountLinkingTokenRequest$Builder tokenBuilder, AccountSource account,
                                            PendingIntentSource pendingIntent, SmsCodeAutofillClient$PermissionState permissionState, PhoneNumberHintIntent intent, SignOutRequest signOutRequest, ExtractionCallback extractionCallback, CompletionCallback completionCallback, ServiceIdSource serviceId) {
        this.tokenBuilder = tokenBuilder;
        this.account = account;
        this.pendingIntent = pendingIntent;
        this.permissionState = permissionState;
        this.intent = intent;
        this.signOutRequest = signOutRequest;
        this.extractionCallback = extractionCallback;
        this.completionCallback = completionCallback;
        this.serviceId = serviceId;
        this.dispatched = new AtomicBoolean(false);
    }

    /**
     * Marks session i failed, then releases it; if failSession throws, releaseSession is skipped.
     * A GetPhoneNumberHintIntentRequest from either call is swallowed. The message that gets
     * logged comes from the original exception, not the caught one, and only when the "PlayCore"
     * tag allows level 6 (Log.ERROR).
     */
    final void onError(int i, Exception exception) {
        try {
            this.tokenBuilder.failSession(i);
            this.tokenBuilder.releaseSession(i);
        } catch (GetPhoneNumberHintIntentRequest error) {
            TaggedLogger logger = LOGGER;
            Object[] args = {exception.getMessage()};
            if (Log.isLoggable("PlayCore", 6)) {
                TaggedLogger.format(logger.prefix, "Error during error handling: %s", args);
            }
        }
    }
}
