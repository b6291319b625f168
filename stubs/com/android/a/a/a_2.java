/*
 * Stand-in for the install-referrer client, which asks the app store's referrer service (not to be
 * had here). The referrer comes from the system property install.referrer: unset, the service is
 * unavailable (1); set, setup finishes with 0 and c().a() gives its text. Answers come on the main
 * looper.
 */
package com.android.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class a_2 {
    public static final String REFERRER_SETTING = "install.referrer";
    private String referrer;

    /**
     * The context is ignored; no service is looked up for it.
     */
    public static b a(Context context) {
        return new b();
    }

    public void a(final c listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            referrer = System.getProperty(REFERRER_SETTING);
            listener.onInstallReferrerSetupFinished(referrer == null ? 1 : 0);
        });
    }

    public d c() throws RemoteException {
        if (referrer == null) {
            throw new RemoteException("not connected");
        }
        return new d(referrer);
    }

    public void b() {
        referrer = null;
    }
}
