/*
 * Background service that, once started, calls updateCurrentlyPlaying on the shared
 * OnCommSingleton with Options.socketGame at once and then every 15 seconds on a Timer thread,
 * until the service is destroyed; binding is not supported.
 */
package com.dalvozo.morabaraba.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvozo.morabaraba.Online.OnCommSingleton;
import com.dalvozo.morabaraba.datatypes.Options;

import java.util.Timer;
import java.util.TimerTask;

public class GameService extends Service {
    Timer timer = new Timer();
    TimerTask currentlyPlayingTask;

    public GameService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The starting intent must carry extras, or getExtras() returns null and this line throws.
        String gameId = intent.getExtras().getString("game_id");

        currentlyPlayingTask = new TimerTask() {
            @Override
            public void run() {
                OnCommSingleton.getInstance().updateCurrentlyPlaying(Options.socketGame);
            }
        };

        // Delay 0 runs the first update immediately; each start command adds another task to the
        // same timer.
        timer.schedule(currentlyPlayingTask, 0, 15000);


        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops every scheduled task so no updates run after destruction.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
