/* Stand-in for the install-referrer client's builder (see a_2). */
package com.android.a.a;

public class b {
    public a_2 a() {
        return new a_2();
    }
}
