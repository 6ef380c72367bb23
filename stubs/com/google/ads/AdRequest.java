// Stand-in for the legacy Google AdMob banner SDK (ad service, not rebuilt): a banner request,
// with the targeting that the game sets.
package com.google.ads;

public class AdRequest {
    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }

    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }

    private Gender gender = Gender.UNKNOWN;

    public AdRequest setGender(Gender gender) {
        this.gender = gender;
        return this;
    }
}
