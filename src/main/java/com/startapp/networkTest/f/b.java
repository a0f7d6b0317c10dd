package com.startapp.networkTest.f;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.startapp.networkTest.c_2;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Holds a reference time from NTP or from a GPS fix, anchored to elapsed realtime, so later
 * readings add the time that has passed and do not depend on the device clock, which can be
 * changed.
 */
public class b {
    private com.startapp.networkTest.f.a ntpClient;
    // true while an NTP query is running
    private boolean ntpQueryRunning = false;
    // true once an NTP query returned a plausible time
    private boolean ntpSynced = false;
    // GPS time fix: whether one exists, its elapsed realtime and its wall clock time
    public boolean a = false;
    // elapsed realtime of the last NTP sync
    private long lastNtpSyncElapsed = -1;
    // elapsed realtime of the last failed NTP query
    private long lastNtpFailureElapsed;
    // wall clock time reported by the last NTP sync
    private long lastNtpTime = -1;
    public long b_3 = -1;
    public long c = -1;


    public b() {
        this.ntpClient = new com.startapp.networkTest.f.a();
        // The first NTP query starts at construction, so a synced time can be ready before the
        // first reading.
        if (c_2.a.b.NTP_SYNC_ENABLED) {
            new NtpSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds a TimeInfo from the best source available: a GPS fix newer than the last NTP sync,
     * then NTP, then the device clock. Example: synced at elapsed 10,000 ms with lastNtpTime =
     * 1,700,000,000,000 and read at elapsed 70,000 ms, the result is 1,700,000,060,000, and
     * DeviceDriftMillis is the device clock minus that.
     */
    public static TimeInfo a() {
        b ts = c_2.b();
        TimeInfo ti = new TimeInfo();
        ti.IsSynced = ts.ntpSynced || ts.a;
        long currentTimeMillis;
        // lastNtpSyncElapsed is -1 until the first NTP sync, so before it any GPS fix wins.
        if (ts.a && ts.b_3 > ts.lastNtpSyncElapsed) {
            currentTimeMillis = ts.c + (SystemClock.elapsedRealtime() - ts.b_3);
            ti.DeviceDriftMillis = System.currentTimeMillis() - currentTimeMillis;
            ti.MillisSinceLastSync = currentTimeMillis - ts.c;
            ti.TimeSource = TimeSources.GPS;
            // An anchor older than 8 hours only asks for a re-sync in the background; this reading
            // still uses the old anchor.
            if (SystemClock.elapsedRealtime() - ts.lastNtpSyncElapsed > TimeUnit.HOURS.toMillis(8)) {
                ts.requestNtpSync();
            }
        } else if (ts.ntpSynced) {
            if (SystemClock.elapsedRealtime() - ts.lastNtpSyncElapsed > TimeUnit.HOURS.toMillis(8)) {
                ts.requestNtpSync();
            }
            currentTimeMillis = ts.lastNtpTime + (SystemClock.elapsedRealtime() - ts.lastNtpSyncElapsed);
            ti.DeviceDriftMillis = System.currentTimeMillis() - currentTimeMillis;
            ti.MillisSinceLastSync = currentTimeMillis - ts.lastNtpTime;
            ti.TimeSource = TimeSources.NTP;
        } else {
            // With no sync, the device clock is used and a sync is requested. DeviceDriftMillis
            // and MillisSinceLastSync keep the TimeInfo defaults.
            ts.requestNtpSync();
            currentTimeMillis = System.currentTimeMillis();
            ti.TimeSource = TimeSources.Device;
        }
        ti.TimestampTableau = com.startapp.networkTest.utils.c_2.a(currentTimeMillis, true);
        ti.TimestampDateTime = com.startapp.networkTest.utils.c_2.a(currentTimeMillis, false);
        // The offset is in hours and may be fractional, e.g. 19,800,000 ms gives 5.5.
        ti.TimestampOffset = ((float) TimeZone.getDefault().getOffset(currentTimeMillis)) / 1000.0f / 60.0f / 60.0f;
        ti.TimestampMillis = currentTimeMillis;
        com.startapp.networkTest.utils.a.a dateParts = com.startapp.networkTest.utils.c_2.a(currentTimeMillis);
        ti.year = dateParts.a;
        ti.month = dateParts.b;
        ti.day = dateParts.c;
        ti.hour = dateParts.d;
        ti.minute = dateParts.e;
        ti.second = dateParts.f;
        ti.millisecond = dateParts.g;
        return ti;
    }

    /**
     * Chooses the source the same way as a(), but returns only the time in millis.
     */
    public static long b() {
        b ts = c_2.b();
        long currentTimeMillis;
        if (ts.a && ts.b_3 > ts.lastNtpSyncElapsed) {
            if (SystemClock.elapsedRealtime() - ts.lastNtpSyncElapsed > TimeUnit.HOURS.toMillis(8)) {
                ts.requestNtpSync();
            }
            currentTimeMillis = ts.c + (SystemClock.elapsedRealtime() - ts.b_3);
        } else if (ts.ntpSynced) {
            if (SystemClock.elapsedRealtime() - ts.lastNtpSyncElapsed > TimeUnit.HOURS.toMillis(8)) {
                ts.requestNtpSync();
            }
            currentTimeMillis = ts.lastNtpTime + (SystemClock.elapsedRealtime() - ts.lastNtpSyncElapsed);
        } else {
            ts.requestNtpSync();
            currentTimeMillis = System.currentTimeMillis();
        }
        return currentTimeMillis;
    }

    // starts a new NTP query unless one is running or the last one failed less than 30 seconds ago
    private void requestNtpSync() {
        // With no failure yet, only the time since boot has to exceed 30 seconds.
        if (c_2.a.b.NTP_SYNC_ENABLED && !this.ntpQueryRunning && SystemClock.elapsedRealtime() - this.lastNtpFailureElapsed > TimeUnit.SECONDS.toMillis(30)) {
            new NtpSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, so ntpQueryRunning is set before the
     * background query starts and cleared only after it ends.
     */
    final class NtpSyncTask extends AsyncTask<Void, Void, Void> {
        private NtpSyncTask() {
        }

        @Override
        protected final void onPreExecute() {
            b.this.ntpQueryRunning = true;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            return queryNtp();
        }

        @Override
        protected final void onPostExecute(Void voidInput) {
            b.this.ntpQueryRunning = false;
        }

        private Void queryNtp() {
            try {
                if (b.this.ntpClient.a("0.de.pool.ntp.org")) {
                    long time = b.this.ntpClient.a;
                    // only plausible timestamps are accepted
                    if (time <=  1458564533202L) {
                        // Rejected times change neither the sync nor lastNtpFailureElapsed, so the
                        // next requestNtpSync() call may retry at once.
                        return null;
                    }else if (time >=  3468524400000L) {
                        return null;
                    }else  {
                        // The sync is anchored to elapsed realtime so that readings can add the
                        // time passed since.
                        b.this.lastNtpSyncElapsed = SystemClock.elapsedRealtime();
                        b.this.lastNtpTime = time;
                        b.this.ntpSynced = true;
                        return null;
                    }
                }
                // Only a failed query sets lastNtpFailureElapsed, which is what holds back the next
                // attempt for 30 seconds.
                b.this.lastNtpFailureElapsed = SystemClock.elapsedRealtime();
                return null;
            } catch (Exception e) {
            }
            return null;
        }
    }
}
