/*
 * Final-field holder for the options, identity providers and two lazily resolved account values
 * that SmsRetrieverClient assembles; construction also creates a Handler on the main Looper.
 */
package o;

import android.os.Handler;
import android.os.Looper;

final class SmsRetrieverApi{
    static final TaggedLogger TAG = new TaggedLogger("AssetPackManager");
    final ApiOptions options;
    final LazyObject account;
    final IdentityProviders providers;
    final LazyObject secondAccount;

    SmsRetrieverApi(ApiOptions options, LazyObject account, IdentityProviders providers, LazyObject secondAccount) {
        new Handler(Looper.getMainLooper());
        this.options = options;
        this.account = account;
        this.providers = providers;
        this.secondAccount = secondAccount;
    }
}
