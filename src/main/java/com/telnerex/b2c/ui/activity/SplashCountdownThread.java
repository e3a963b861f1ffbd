/*
 * Counts seconds on a background thread, posts SplashActivity.onTimeout to the main handler once
 * the count passes 24, then ends.
 */
package com.telnerex.b2c.ui.activity;

class SplashCountdownThread extends Thread{

    public SplashCountdownThread(SplashActivity splashactivity, int seconds) {
        activity = splashactivity;
        this.seconds = seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void run() {
        do {
            try {
                Thread.sleep(1000L);
                // Checked after each one-second sleep. Starting from 0, the timeout fires on the
                // 26th sleep; after setSeconds(20), six more sleeps remain. An exception,
                // including an interrupt, is printed and the loop goes on.
                if (seconds > 24) {
                    BaseActivity.getHandler().post(new Runnable() {

                        public void run() {
                            activity.onTimeout();
                        }

                        final SplashActivity activity = SplashCountdownThread.this.activity;
                    });
                    return;
                }
                seconds++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (true);
    }

    final SplashActivity activity;

    private int seconds;
}
