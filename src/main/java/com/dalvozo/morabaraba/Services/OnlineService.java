/*
 * Background service that sends a heartbeat through the shared OnCommSingleton at once and then
 * every 15 seconds on a Timer thread, from start until destruction; binding is not supported.
 */
package com.dalvozo.morabaraba.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvozo.morabaraba.Online.OnCommSingleton;

import java.util.Timer;
import java.util.TimerTask;

public class OnlineService extends Service {

    Timer timer = new Timer();
    TimerTask heartBeatTask;

    public OnlineService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        heartBeatTask = new TimerTask() {
            @Override
            public void run() {
                OnCommSingleton.getInstance().heartBeat();
            }
        };

        // Each start command schedules another heartbeat task on the same timer.
        timer.schedule(heartBeatTask, 0, 15000);
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops all heartbeat tasks so none outlive the service.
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
