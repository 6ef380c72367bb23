/*
 * Client factory for the public sign-in API. Its single method casts the options object it
 * receives to SignInOptions, substitutes NO_OPTIONS when that object is null, and constructs an
 * a_2 from the context, looper, settings, options and callbacks.
 */
package app.signin.api;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper,
            com.google.android.gms.common.internal.e settings, Object object,
            com.google.android.gms.common.api.d.b_2 callbacks, com.google.android.gms.common.api.d.c listener) {
        // Any non-null object that is not a SignInOptions throws ClassCastException here.
        SignInOptions signInOptions = (SignInOptions) object;
        if (signInOptions == null) {
            signInOptions = SignInOptions.NO_OPTIONS;
        }
        return new com.google.android.gms.signin.internal.a_2(context, looper, true, settings, signInOptions, callbacks, listener);
    }
}
