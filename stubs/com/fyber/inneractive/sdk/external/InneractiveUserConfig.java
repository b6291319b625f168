/* Stand-in for the Inneractive SDK's user targeting (see InneractiveAdManager). */
package com.fyber.inneractive.sdk.external;

public class InneractiveUserConfig {
    private Gender gender;
    private String zipCode;
    private int age;

    public InneractiveUserConfig setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public InneractiveUserConfig setZipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

    public InneractiveUserConfig setAge(int age) {
        this.age = age;
        return this;
    }

    @Override
    public String toString() {
        return "gender=" + gender + " zipCode=" + zipCode + " age=" + age;
    }

    public enum Gender {
        MALE, FEMALE
    }
}
