/*
 * Tests NtpClient and NtpSyncTask against sockets on loopback: a one-shot server that replies in
 * NTP's 48-byte format with a clock ten minutes ahead, and a silent socket for the failure path.
 * Tests aim NtpSyncTask's static host and port at these sockets, and tearDown restores the
 * defaults and the static TimeSignature time source, so no test leaks them into later ones. The
 * final test fills TimeSignatures from the synced client and checks that a stored SignatureTimer
 * counts down by the time that passed.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import android.app.Activity;
import app.config.SignatureTimer;
import app.config.TimeSignature;
import app.config.TimeSignatureFiller;
import app.game.core.App;

/** The clock syncs with a time server, here a small NTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NtpSyncTaskTest {
    /**
     * Seconds from NTP's era start in 1900 to the Unix epoch in 1970, added to Unix seconds to get
     * NTP seconds.
     */
    static final long NTP_EPOCH_OFFSET = 2208988800L;
    static final long SERVER_AHEAD_MS = 10 * 60 * 1000;

    DatagramSocket server;

    @After
    public void tearDown() {
        if (server != null) server.close();
        NtpSyncTask.host = "time.google.com";
        NtpSyncTask.port = 123;
        TimeSignature.timeSource = new TimeSignature.SystemTimeSource();
    }

    /**
     * Writes a big-endian 32-bit seconds field, then a 32-bit fraction of a second; 250 ms gives
     * 250 × 2^32 / 1000 = 1,073,741,824.
     */
    static void putTimestamp(byte[] b, int off, long ms) {
        long seconds = ms / 1000 + NTP_EPOCH_OFFSET;
        long fraction = (ms % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) b[off + i] = (byte) (seconds >> (24 - 8 * i));
        for (int i = 0; i < 4; i++) b[off + 4 + i] = (byte) (fraction >> (24 - 8 * i));
    }

    /** Answers one request the way an NTP server does, with a clock SERVER_AHEAD_MS ahead. */
    void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which startServer then hands to NtpSyncTask.
        server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // Answers exactly one request and ends; a receive interrupted when tearDown closes the
        // socket throws, and that exception is swallowed.
        Thread t = new Thread(() -> {
            try {
                byte[] buf = new byte[48];
                DatagramPacket req = new DatagramPacket(buf, buf.length);
                server.receive(req);
                byte[] reply = new byte[48];
                reply[0] = 0x1c; // version 3, server mode 4
                System.arraycopy(buf, 40, reply, 24, 8); // originate = client's transmit
                long now = System.currentTimeMillis() + SERVER_AHEAD_MS;
                // Receive and transmit times are equal, so the reply shows no server processing
                // delay.
                putTimestamp(reply, 32, now);
                putTimestamp(reply, 40, now);
                server.send(new DatagramPacket(reply, reply.length, req.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        // A daemon thread still blocked in receive cannot keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
        NtpSyncTask.host = "127.0.0.1";
        NtpSyncTask.port = server.getLocalPort();
    }

    @Test
    public void syncTakesTheServersTimeAndTellsTheListener() throws Exception {
        startServer();
        NtpClient client = new NtpClient();
        AtomicReference<Long> told = new AtomicReference<>();
        client.listener = new NtpClient.Listener() {
            public void onTimeSynced(long syncedTime) { told.set(syncedTime); }
            public void onError(Exception e) { throw new AssertionError(e); }
        };

        // run() is called on the test thread, so the sync has finished when the assertions read
        // the client.
        new NtpSyncTask(client).run();

        assertTrue(client.synced);
        assertFalse(client.syncing);
        long expected = System.currentTimeMillis() + SERVER_AHEAD_MS;
        // The 2000 ms tolerance covers the round trip and the gap between the server's and the
        // test's clock reads.
        assertEquals(expected, client.syncedTime, 2000);
        assertEquals(Long.valueOf(client.syncedTime), told.get());
    }

    @Test
    public void noAnswerReportsTheErrorAndStaysUnsynced() throws Exception {
        // Bound but never read, so the client's request gets no reply and the sync has to end in
        // onError.
        DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        try {
            NtpSyncTask.host = "127.0.0.1";
            NtpSyncTask.port = silent.getLocalPort();
            NtpClient client = new NtpClient();
            AtomicReference<Exception> error = new AtomicReference<>();
            client.listener = new NtpClient.Listener() {
                public void onTimeSynced(long syncedTime) { throw new AssertionError("synced"); }
                public void onError(Exception e) { error.set(e); }
            };

            new NtpSyncTask(client).run();

            assertNotNull(error.get());
            assertFalse(client.synced);
            assertFalse(client.syncing);
        } finally {
            silent.close();
        }
    }

    @Test
    public void timestampsRoundTripThroughTheWireFormat() {
        NtpClient client = new NtpClient();
        byte[] buf = new byte[48];
        // The 250 ms remainder maps to a fraction of 0x40000000, so it must survive the write and
        // the read exactly.
        long ms = 1_700_000_000_250L;
        client.writeTimestamp(buf, 40, ms);
        assertEquals(ms, client.readTimestamp(buf, 40));
        // Four 0xff bytes must read as 4294967295, not as a signed -1.
        buf[0] = (byte) 0xff; buf[1] = (byte) 0xff; buf[2] = (byte) 0xff; buf[3] = (byte) 0xff;
        assertEquals(4294967295L, client.readUnsignedInt(buf, 0));
    }

    /**
     * A timer stored in one run and read in the next counts down on the NTP-synced clock: 20
     * minutes pass on the device while its wall clock is set back by 20 minutes (it stands still),
     * and the one-hour timer has 40 minutes left, not 60.
     */
    @Test
    public void timersCountDownOnTheSyncedClockAndASetBackClockDoesNotExtendThem() throws Exception {
        startServer();
        NtpClient client = new NtpClient();
        new NtpSyncTask(client).run();
        TimeSignatureFiller clock = new TimeSignatureFiller(Robolectric.buildActivity(Activity.class).get(), client);
        // The static time source now fills every new TimeSignature from the synced client.
        TimeSignature.timeSource = clock;
        TimeSignature start = new TimeSignature();
        clock.fill(start);
        // The one-hour timer is kept in its string form, as it would be stored between runs.
        String stored = new SignatureTimer(start, 3_600_000L).toString();

        ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(20));
        App.loadCounter++; // the next run of the game
        SignatureTimer timer = SignatureTimer.parse(stored);
        TimeSignature now = new TimeSignature();
        clock.fill(now);
        // 40 minutes remain, within a second, after the 20 minutes the shadow clock moved.
        assertEquals(40 * 60_000L, timer.remainingMillis(now), 1000);
        assertFalse(timer.isExpired(now));
    }
}
