/*
 * Keeps one shared countdown for the play session: once startTimer runs, it copies the remaining
 * milliseconds into FullscreenActivity.timestamp about every second and sets it to 0 at the end.
 */
package belmelor;

import android.os.CountDownTimer;

public class SessionTimer {
    // singleton instance and synchronization lock
    private static SessionTimer instance;
    private static final Object lock = new Object();
    private static CountDownTimer countdown;


    public static SessionTimer getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new SessionTimer();
            }
        }
        return instance;
    }

    void startTimer() {
        // The length is read from settings each time startTimer is called.
        countdown = new CountDownTimer(FullscreenActivity.settings.getSessionMillis(), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                FullscreenActivity.timestamp = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                FullscreenActivity.timestamp = 0;
            }
        }.start();
    }
}
