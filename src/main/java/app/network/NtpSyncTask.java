package app.network;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Performs one blocking NTP round trip, including a DNS lookup and up to 5 s waiting for the
 * reply, so it must not run on the main thread.
 */
public class NtpSyncTask implements Runnable {

    /** The time server: a setting, so that a run can point it at a server on this machine. */
    public static String host = System.getProperty("ntp.host", "time.google.com");
    public static int port = Integer.getInteger("ntp.port", 123);

    public final NtpClient client;

    public NtpSyncTask(NtpClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        DatagramSocket udpSocket = null;
        boolean timeSynced = false;

        // Stays true for the whole run, success or failure, and is cleared at the end.
        client.syncing = true;

        try {
            udpSocket = new DatagramSocket();
            udpSocket.setSoTimeout(5000);
            InetAddress timeServerAddress = InetAddress.getByName(host);
            byte[] message = new byte[48];
            DatagramPacket request = new DatagramPacket(message, message.length, timeServerAddress, port);

            message[0] = 0x1b; // leap indicator 0, version 3, client mode 3

            long requestTime = System.currentTimeMillis();
            // elapsedRealtime is monotonic, so the response time is derived from the request wall
            // clock plus elapsed ticks. A wall-clock change during the request does not affect it.
            long requestTicks = SystemClock.elapsedRealtime();

            // The server copies this transmit field into the reply's originate field at offset 24,
            // so t0 reads back requestTime.
            client.writeTimestamp(message, 40, requestTime);
            udpSocket.send(request);

            // The reply is received into the same buffer, overwriting the request.
            DatagramPacket response = new DatagramPacket(message, message.length);
            udpSocket.receive(response);

            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime  = requestTime + (responseTicks - requestTicks);

            // T0 (originate timestamp): client's local time at the moment of request/response
            // T1 (receive timestamp): server's time at the moment of request arrival
            // T2 (transmit timestamp): server's time at the moment of response departure
            // T3 (destination timestamp): client's local time at the moment of response arrival
            long t0 = client.readTimestamp(message, 24); // sent 1st
            long t1 = client.readTimestamp(message, 32); // received 2nd
            long t2 = client.readTimestamp(message, 40); // sent 3rd
            long t3 = responseTime;                      // received 4th

            // Example: t0=1000, t1=1600, t2=1610, t3=1030 gives offset (600 + 580) / 2 = 590 ms.
            long offset = ((t1 - t0) + (t2 - t3)) / 2;

            long syncedTime = responseTime + offset;

            client.syncedTime = syncedTime;
            // Pairing syncedTime with these ticks lets current time be derived later as syncedTime
            // + (elapsedRealtime() - syncElapsedRealtime).
            client.syncElapsedRealtime = responseTicks;

            timeSynced = true;
        }
        catch (Exception e) {
            NtpClient.Listener listener = client.listener;
            if (listener != null) {
                listener.onError(e);
            }
        }
        finally {
            if (udpSocket != null) {
                udpSocket.close();
            }
        }

        // The listener is called on this worker thread, after the socket is closed.
        if (timeSynced) {
            client.synced = true;
            NtpClient.Listener listener = client.listener;
            if (listener != null) {
                listener.onTimeSynced(client.syncedTime);
            }
        }

        client.syncing = false;
    }
}
