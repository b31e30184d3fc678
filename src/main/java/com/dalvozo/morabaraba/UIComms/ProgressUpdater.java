/*
 * Drives a ProgressBar from any thread by posting every change to the GameModeActivity's UI
 * thread. While active, the bar shows the counter; otherwise each increment shows zero, yet the
 * counter still grows.
 */
package com.dalvozo.morabaraba.UIComms;

import android.widget.ProgressBar;

import com.dalvozo.morabaraba.Activity.GameModeActivity;

public class ProgressUpdater {
    private GameModeActivity activity;
    private ProgressBar progressBar;
    /**
     * Volatile so the UI-thread runnables read the latest count written by the calling thread.
     */
    private volatile int progress;
    private boolean active;

    public ProgressUpdater(ProgressBar pb, GameModeActivity a) {
        this.progressBar = pb;
        this.activity = a;
        this.active = false;
        this.progress = 0;
    }

    public void setMax(final int max) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setMax(max);
            }
        });
    }

    /**
     * Example: three increments while inactive, then setActive(true) and one more increment, shows
     * 4, not 1, unless reset is called first.
     */
    public void increment() {
        this.progress++;
        if (this.active){
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                }
            });
        } else {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(0);
                }
            });
        }
    }

    /**
     * Clears both the counter and the displayed value.
     */
    public void reset() {
        this.progress = 0;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(0);
            }
        });
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
