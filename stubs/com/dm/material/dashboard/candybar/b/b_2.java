/*
 * Stand-in for the icon-pack dashboard library's Application base (a host library, not rebuilt
 * here): onCreate takes the configuration from the subclass's a() and keeps it.
 */
package com.dm.material.dashboard.candybar.b;

import android.app.Application;
import android.util.Log;

public abstract class b_2 extends Application {
    private a_2 configuration;

    @Override
    public void onCreate() {
        super.onCreate();
        // The configuration is kept and logged, but nothing else in this stub reads it.
        configuration = a();
        Log.i("CandyBar", "configuration " + configuration);
    }

    public abstract a_2 a();

    public static class a_2 {
        private boolean a;
        private boolean b;
        private boolean c;
        private boolean d;

        public void a(boolean value) {
            a = value;
        }

        public void b(boolean value) {
            b = value;
        }

        public void c(boolean value) {
            c = value;
        }

        public void d(boolean value) {
            d = value;
        }

        @Override
        public String toString() {
            return "a=" + a + " b=" + b + " c=" + c + " d=" + d;
        }
    }
}
