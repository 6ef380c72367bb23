/*
 * Declares sign-in client operations beyond those inherited from f: resolving an account, handling
 * a sign-in response, and connecting and disconnecting.
 */
package app.signin.api;

import com.google.android.gms.common.internal.m;

public interface SignInClient extends com.google.android.gms.common.api.a_2.f {
    void resolveAccount(m accessor, boolean enabled);

    void handleSignInResponse(com.google.android.gms.signin.internal.d response);

    void connect();

    void disconnect();

}
