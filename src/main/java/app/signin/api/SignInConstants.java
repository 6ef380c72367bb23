/*
 * Holds the static wiring for two APIs: "SignIn.API" pairs SignInClientBuilder with one key, and
 * "SignIn.INTERNAL_API" pairs UnsupportedClientBuilder with another. Building the internal client
 * therefore always fails.
 */
package app.signin.api;

import com.google.android.gms.common.api.Scope;

public final class SignInConstants {

    /**
     * Each API gets its own key instance, so the clients for the two APIs are looked up
     * separately.
     */
    private static final com.google.android.gms.common.api.a_2.g<com.google.android.gms.signin.internal.a_2> CLIENT_KEY = new com.google.android.gms.common.api.a_2.g<>();
    private static final com.google.android.gms.common.api.a_2.g<com.google.android.gms.signin.internal.a_2> INTERNAL_CLIENT_KEY = new com.google.android.gms.common.api.a_2.g<>();
    public static final com.google.android.gms.common.api.a_2.a_3<com.google.android.gms.signin.internal.a_2, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();
    private static final com.google.android.gms.common.api.a_2.a_3<com.google.android.gms.signin.internal.a_2, Object> INTERNAL_CLIENT_BUILDER = new UnsupportedClientBuilder();
    private static final Scope PROFILE_SCOPE = new Scope("profile");
    private static final Scope EMAIL_SCOPE = new Scope("email");
    public static final com.google.android.gms.common.api.a_2<SignInOptions> API = new com.google.android.gms.common.api.a_2<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
    private static final com.google.android.gms.common.api.a_2<Object> INTERNAL_API = new com.google.android.gms.common.api.a_2<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);

}
