/* Stand-in for the dashboard library's Muzei art source service (a host library, not rebuilt here). */
package com.dm.material.dashboard.candybar.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class CandyBarMuzeiService extends Service {
    private final String name;

    public CandyBarMuzeiService(String name) {
        this.name = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("CandyBar", "Muzei art source started: " + name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
