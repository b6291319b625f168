/* Stand-in for the install-referrer client's listener (see a_2). */
package com.android.a.a;

public interface c {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
