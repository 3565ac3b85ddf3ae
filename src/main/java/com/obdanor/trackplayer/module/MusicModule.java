/*
 * React Native module named MusicModule that holds the app context and the last setup options;
 * runSetup is its setup path, and the caller decides through alreadySetUp whether setup already
 * happened.
 */
package com.obdanor.trackplayer.module;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.obdanor.trackplayer.service.MusicService;

public final class MusicModule implements NativeModule {
    public final ReactApplicationContext context;
    public Bundle options;

    public MusicModule(ReactApplicationContext context) {
        this.context = context;
    }

    @Override
    public String getName() {
        return "MusicModule";
    }

    /**
     * Keeps the options and starts MusicService with them as extras; a player already set up is
     * rejected.
     */
    public static void runSetup(MusicModule module, Bundle options, boolean alreadySetUp, Promise promise) {
        if (alreadySetUp) {
            // Rejecting leaves options unchanged and starts no service.
            promise.reject("player_already_initialized", "The player has already been set up");
            return;
        }
        module.options = options;
        // startService only requests the start, so the promise resolves before MusicService runs.
        module.context.startService(new Intent(module.context, MusicService.class).putExtras(options));
        promise.resolve(null);
    }
}
