/*
 * Looks up a string in two levels of maps: first by the authority URI's string form, then by the
 * given key.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

import support.LookupMap;

public final class zzci {
    private final LookupMap zza;

    public final String zza(Uri authority, String path, String account, String key) {
        // A null authority, or an authority with no inner map, yields null.
        if (authority != null) {
            LookupMap accountMap = (LookupMap) this.zza.get(authority.toString());
            if (accountMap == null) {
                return null;
            }
            // String.valueOf turns a null key into the text "null", so it is looked up under that
            // name.
            return (String) accountMap.get("".concat(String.valueOf(key)));
        }
        return null;
    }

    zzci(LookupMap zza) {
        this.zza = zza;
    }
}
