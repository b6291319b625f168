/* Stand-in for the install-referrer details (see a_2). */
package com.android.a.a;

public class d {
    private final String referrer;

    d(String referrer) {
        this.referrer = referrer;
    }

    public String a() {
        return referrer;
    }
}
