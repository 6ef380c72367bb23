/*
 * Client factory for the internal sign-in API that refuses to build: its method always throws
 * NoSuchMethodError, so any attempt to create that client fails.
 */
package app.signin.api;

import android.content.Context;
import android.os.Looper;

final class UnsupportedClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper,
            com.google.android.gms.common.internal.e settings, Object object,
            com.google.android.gms.common.api.d.b_2 callbacks, com.google.android.gms.common.api.d.c listener) {
        throw new NoSuchMethodError();
    }
}
