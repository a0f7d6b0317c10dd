/*
 * Tests under Robolectric the TimeInfo read through the static b.a() and b.b(), for the device
 * clock, a GPS fix set by hand, and NTP answered by an SNTP responder on the loopback address.
 * Before each test the static timeSource field of c_2 is cleared by reflection and
 * NTP_SYNC_ENABLED is turned off, so no state or sync carries over from an earlier test. Elapsed
 * time is moved with ShadowSystemClock, while the responder's round trip takes real wall time,
 * which assertServerTime allows for.
 */
package com.startapp.networkTest.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.startapp.networkTest.c_2;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeSourceTest {
    /**
     * A fixed instant in Unix milliseconds with no sub-second part, so the responder's
     * whole-second timestamps carry it exactly.
     */
    private static final long SERVER_TIME = 1_700_000_000_000L;
    private DatagramSocket responder;
    /** Wall-clock milliseconds that the last query of the client took. */
    private volatile long queryMillis;

    @Before
    public void freshTimeSource() throws Exception {
        // Cleared by reflection so a test never starts with the value an earlier test left there;
        // the flag stays off until syncWith has put in its own client.
        Field shared = c_2.class.getDeclaredField("timeSource");
        shared.setAccessible(true);
        shared.set(null, null);
        c_2.a.b.NTP_SYNC_ENABLED = false;
    }

    @After
    public void closeResponder() {
        if (responder != null) {
            responder.close();
        }
    }

    /** An SNTP server on this machine that answers every request with the given time. */
    private a clientOfResponder(final long serverTime) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the client is pointed
        // at it below.
        responder = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // Answers requests until closeResponder closes the socket, which makes receive throw and
        // ends the loop through the empty catch.
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    byte[] packet = new byte[48];
                    DatagramPacket request = new DatagramPacket(packet, 48);
                    responder.receive(request);
                    // In the 48-byte NTP packet the originate, receive and transmit timestamps
                    // start at bytes 24, 32 and 40; the client's transmit time is echoed back as
                    // originate, as SNTP requires.
                    System.arraycopy(packet, 40, packet, 24, 8);
                    // NTP counts seconds from an earlier epoch than Unix, hence the fixed offset:
                    // SERVER_TIME gives 1,700,000,000 s plus that offset.
                    long seconds = serverTime / 1000 + 2208988800L;
                    // Writes the seconds big-endian into both the receive and transmit timestamps
                    // and zeroes their fraction bytes, so the server appears to answer in no time.
                    for (int i = 0; i < 4; i++) {
                        packet[32 + i] = packet[40 + i] = (byte) (seconds >> (24 - 8 * i));
                        packet[36 + i] = packet[44 + i] = 0;
                    }
                    // First header byte: leap indicator 0, version 3, mode 4 (server).
                    packet[0] = 0x1C;
                    responder.send(new DatagramPacket(packet, 48, request.getSocketAddress()));
                }
            } catch (Exception closed) {
            }
        });
        // A daemon thread blocked in receive cannot keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
        a client = new a() {
            @Override
            public boolean a(String host) {
                long start = System.currentTimeMillis();
                boolean answered = super.a("127.0.0.1");
                queryMillis = System.currentTimeMillis() - start;
                return answered;
            }
        };
        client.port = responder.getLocalPort();
        return client;
    }

    /**
     * The client adds half the round trip to the server's time, as SNTP does, and may round up by
     * 1 ms; the round trip lasts no longer than the query.
     */
    private void assertServerTime(long expected, long actual) {
        // For example, a 10 ms query accepts values from expected up to expected + 6.
        assertTrue(actual + " for " + expected, actual >= expected && actual <= expected + queryMillis / 2 + 1);
    }

    /** Lets the time source ask its NTP client, and waits for the answer. */
    private static TimeInfo syncWith(a client) throws Exception {
        // Puts the client into the private ntpClient field of the object c_2.b() returns before
        // enabling the flag, so any sync goes to the local responder.
        b source = c_2.b();
        Field ntpClient = b.class.getDeclaredField("ntpClient");
        ntpClient.setAccessible(true);
        ntpClient.set(source, client);
        c_2.a.b.NTP_SYNC_ENABLED = true;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        TimeInfo info = b.a();
        // Polls up to 100 times every 50 ms, about 5 s, idling the main looper so work posted
        // there runs; if the source is still Device the last info is returned, which
        // anImplausibleNtpTimeIsRefused relies on.
        for (int i = 0; i < 100 && info.TimeSource == TimeSources.Device; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            info = b.a();
        }
        return info;
    }

    @Test
    public void withNothingSyncedTheDeviceClockIsUsed() {
        TimeInfo info = b.a();
        assertEquals(TimeSources.Device, info.TimeSource);
        assertFalse(info.IsSynced);
        assertTrue(Math.abs(System.currentTimeMillis() - info.TimestampMillis) < 1000);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the month in TimeInfo is expected one higher.
        assertEquals(now.get(Calendar.YEAR), info.year);
        assertEquals(now.get(Calendar.MONTH) + 1, info.month);
    }

    @Test
    public void aGpsFixIsCarriedForwardByTheElapsedTime() {
        b source = c_2.b();
        // Sets the fields by hand as a fix taken now at SERVER_TIME; after 5 s of elapsed time the
        // result must be SERVER_TIME + 5000, with 5000 ms since the sync.
        source.a = true;
        source.b_3 = SystemClock.elapsedRealtime();
        source.c = SERVER_TIME;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        TimeInfo info = b.a();
        assertEquals(TimeSources.GPS, info.TimeSource);
        assertTrue(info.IsSynced);
        assertEquals(SERVER_TIME + 5000, info.TimestampMillis);
        assertEquals(5000, info.MillisSinceLastSync);
        assertEquals(SERVER_TIME + 5000, b.b());
    }

    @Test
    public void anNtpTimeIsCarriedForwardByTheElapsedTime() throws Exception {
        TimeInfo info = syncWith(clientOfResponder(SERVER_TIME));
        assertEquals(TimeSources.NTP, info.TimeSource);
        assertServerTime(SERVER_TIME, info.TimestampMillis);
        // Only the shadow clock moves, so the 10 s must add exactly 10,000 ms, within the same
        // round-trip allowance.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertServerTime(SERVER_TIME + 10_000, b.b());
    }

    @Test
    public void anImplausibleNtpTimeIsRefused() throws Exception {
        // The source must still be Device when syncWith gives up polling, after about 5 s.
        TimeInfo info = syncWith(clientOfResponder(1_000_000_000_000L));
        assertEquals(TimeSources.Device, info.TimeSource);
    }

    @Test
    public void sntpClientReadsTheServersTime() throws Exception {
        a client = clientOfResponder(SERVER_TIME);
        assertTrue(client.a("127.0.0.1"));
        // The time the query got is read from the client's field a.
        assertServerTime(SERVER_TIME, client.a);
    }
}
