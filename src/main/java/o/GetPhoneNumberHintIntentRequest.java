/*
 * RuntimeException that carries an integer error code, set to -1 by the constructors that take
 * none.
 */
package o;

public final class GetPhoneNumberHintIntentRequest extends RuntimeException {
    public GetPhoneNumberHintIntentRequest(String str) {
        super(str);
        this.errorCode = -1;
    }

    GetPhoneNumberHintIntentRequest(String str, int i) {
        super(str);
        this.errorCode = i;
    }

    GetPhoneNumberHintIntentRequest(String str, Exception exception) {
        super(str, exception);
        this.errorCode = -1;
    }

    GetPhoneNumberHintIntentRequest(String str, Exception exception, int i) {
        super(str, exception);
        this.errorCode = i;
    }

    /**
     * Error code given at construction, or -1 when none was supplied.
     */
    final int errorCode;
}
