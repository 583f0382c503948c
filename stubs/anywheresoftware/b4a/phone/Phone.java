// Stands in for the B4A runtime's Phone library: the SDK version, the vibrator and wake locks.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static class PhoneVibrate {
        public static void Vibrate(BA ba, long milliseconds) {
            ((Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
        }
    }

    // Releasing a lock that is not held does nothing.
    @SuppressWarnings("deprecation")
    public static class PhoneWakeState {
        private PowerManager.WakeLock partial;
        private PowerManager.WakeLock keepAlive;

        private static PowerManager.WakeLock newLock(BA ba, int flags) {
            PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock lock = pm.newWakeLock(flags, "B4A:" + flags);
            lock.acquire();
            return lock;
        }

        public void PartialLock(BA ba) {
            ReleasePartialLock();
            partial = newLock(ba, PowerManager.PARTIAL_WAKE_LOCK);
        }

        public void ReleasePartialLock() {
            if (partial != null) {
                partial.release();
                partial = null;
            }
        }

        public void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            keepAlive = newLock(ba, brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    : PowerManager.SCREEN_DIM_WAKE_LOCK);
        }

        public void ReleaseKeepAlive() {
            if (keepAlive != null) {
                keepAlive.release();
                keepAlive = null;
            }
        }
    }
}
