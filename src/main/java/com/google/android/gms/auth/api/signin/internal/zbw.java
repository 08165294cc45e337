/*
 * Serves as the loader callbacks for SignInHubActivity. It creates a zbc loader over every
 * registered GoogleApiClient, and when that load finishes it sets the activity's result and closes
 * the activity.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import support.BaseLoader;
import support.LoaderHost;

final class zbw implements LoaderHost.Callbacks {
    final SignInHubActivity zba;

    zbw(SignInHubActivity activity, zbv session) {
        this.zba = activity;
    }

    @Override
    public final BaseLoader onCreateLoader(int id, Bundle args) {
        SignInHubActivity signInHubActivity = this.zba;
        return new zbc(signInHubActivity, GoogleApiClient.getAllClients());
    }

    @Override
    public final void onLoadFinished(BaseLoader loader, Object notUsed) {
        Void crtMain = (Void) notUsed;
        SignInHubActivity signInHubActivity = this.zba;
        // The result code and data come from two static helpers on the activity, and setResult
        // must run before finish for the caller to receive them.
        signInHubActivity.setResult(SignInHubActivity.zba(signInHubActivity), SignInHubActivity.zbb(this.zba));
        this.zba.finish();
    }

    @Override
    public final void onLoaderReset(BaseLoader loader) {
    }
}
