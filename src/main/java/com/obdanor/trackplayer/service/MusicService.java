package com.obdanor.trackplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the player runs in; MusicModule starts it with the setup options as extras.
 */
public class MusicService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
