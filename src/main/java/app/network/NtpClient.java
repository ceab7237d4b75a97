/*
 * Converts between Java millisecond time and the 64-bit NTP timestamp format (32-bit seconds and
 * 32-bit fraction). It also holds the sync results and the Listener that NtpSyncTask fills in and
 * calls after each attempt.
 */
package app.network;

public class NtpClient {

    public boolean synced;
    /**
     * Paired with syncElapsedRealtime: the corrected wall time and the elapsedRealtime tick count
     * at the same moment.
     */
    public long syncedTime;
    public long syncElapsedRealtime;
    public boolean syncing;
    public Listener listener;

    public interface Listener {
        void onTimeSynced(long syncedTime);
        void onError(Exception e);
    }

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value. A negative byte b becomes (b & 127)
     * + 128, so byte -1 gives 255 and four such bytes give 4294967295.
     */
    public final long readUnsignedInt(byte[] buffer, int offset) {
        long b0 = buffer[offset + 0];
        b0 = b0 < 0 ? (b0 & 0b01111111) + 128 : b0;

        long b1 = buffer[offset + 1];
        b1 = b1 < 0 ? (b1 & 0b01111111) + 128 : b1;

        long b2 = buffer[offset + 2];
        b2 = b2 < 0 ? (b2 & 0b01111111) + 128 : b2;

        long b3 = buffer[offset + 3];
        b3 = b3 < 0 ? (b3 & 0b01111111) + 128 : b3;

        return (b0 << 24)
            +  (b1 << 16)
            +  (b2 << 8)
            +   b3;
    }

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds  = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);

        // Scales the fraction from units of 2^-32 seconds to milliseconds, truncating; a fraction
        // of 2147483648 gives 500.
        long ms = fraction * 1000 / 0x100000000L;
        // Subtracts the same fixed offset that writeTimestamp adds, so the two methods round-trip.
        return (seconds  - 2208988800L) * 1000 + ms;
    }

    public final void writeTimestamp(byte[] buffer, int offset, long ms) {
        long seconds = ms / 1000;
        // For ms = 1500, this gives seconds 1 and fraction 500 * 4294967296 / 1000 = 2147483648.
        long fraction = (ms - seconds * 1000) * 0x100000000L / 1000;
        seconds += 2208988800L;

        // Each byte cast keeps only the low 8 bits of the shifted value, giving big-endian order.
        buffer[offset++] = (byte) (seconds  >> 24);
        buffer[offset++] = (byte) (seconds  >> 16);
        buffer[offset++] = (byte) (seconds  >> 8);
        buffer[offset++] = (byte) (seconds  >> 0);

        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);

        // The lowest fraction byte is a random value from 0 to 254 rather than the computed one.
        // This changes the timestamp by less than 2^-24 seconds.
        buffer[offset++]   = (byte) (Math.random() * 255.0);
    }

}
