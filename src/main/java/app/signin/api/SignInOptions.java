/*
 * Options value for the sign-in API, with one getter per field and no setters. The constructor is
 * private, so the only instance created here is NO_OPTIONS, which reports false from every boolean
 * getter and null from every other getter.
 */
package app.signin.api;

public final class SignInOptions implements com.google.android.gms.common.api.a_2.d.f {

    private final String label;
    private final String name;
    private final Long startTime;
    private final Long endTime;
    private final boolean required;
    private final boolean active;
    private final boolean visible;
    private final boolean enabled;
    /**
     * Used by SignInClientBuilder whenever no options object is supplied.
     */
    public static final SignInOptions NO_OPTIONS;

    static {
        new SignInOptionsBuilder();
        NO_OPTIONS = new SignInOptions(false, false, null, false, null, false, null, null);
    }

    private SignInOptions(boolean visible, boolean active, String name, boolean enabled, String label, boolean required, Long startTime, Long endTime) {
        this.visible = false;
        this.active = false;
        this.name = null;
        this.enabled = false;
        this.label = null;
        this.required = false;
        this.startTime = null;
        this.endTime = null;
    }

    /**
     * Start and end times are boxed Longs and come back null from NO_OPTIONS, so callers must
     * check for null before unboxing.
     */
    public final Long getStartTime() {
        return this.startTime;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Long getEndTime() {
        return this.endTime;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isRequired() {
        return this.required;
    }

    public static final class SignInOptionsBuilder {
    }
}
