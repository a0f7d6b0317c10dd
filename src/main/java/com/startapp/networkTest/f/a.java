/*
 * Sends one 48-byte SNTP request over UDP and computes the current time from the answer. write and
 * read convert between Java milliseconds and 64-bit NTP timestamps, which are 32-bit seconds since
 * 1900 plus a 32-bit fraction. a(host) combines the request's send time and the answer's arrival
 * time to compute the offset.
 */
package com.startapp.networkTest.f;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): a(host) asks the host for the time; on success field a holds the time
 * the answer gave, in milliseconds since 1970, corrected by half the round trip.
 */
public class a {
    private static final long SECONDS_1900_TO_1970 = 2208988800L;
    /**
     * Valid only after a(host) has returned true; a failed call leaves it unchanged.
     */
    public long a;
    /** Setting: the server's UDP port. */
    public int port = 123;

    public boolean a(String host) {
        try (DatagramSocket socket = new DatagramSocket()) {
            // If the server stays silent, receive times out after 5 seconds and the call returns
            // false.
            socket.setSoTimeout(5000);
            byte[] buffer = new byte[48];
            // leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            // The send time goes into the transmit field, and the server echoes it back as the
            // originate time at offset 24.
            write(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            // The answer is read into the same buffer, overwriting the request.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long originate = read(buffer, 24), receive = read(buffer, 32), transmit = read(buffer, 40);
            // Example: sent at 1000, received by the server at 1600, sent back at 1610, and
            // arrived here at 1020. The offset is ((1600 - 1000) + (1610 - 1020)) / 2 = 595, so a
            // = 1020 + 595 = 1615.
            long offset = ((receive - originate) + (transmit - responseTime)) / 2;
            this.a = responseTime + offset;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static long read(byte[] buffer, int offset) {
        long seconds = 0, fraction = 0;
        for (int i = 0; i < 4; i++) {
            // & 0xFF drops the sign of each byte, and the long holds each unsigned 32-bit value.
            seconds = (seconds << 8) | (buffer[offset + i] & 0xFF);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xFF);
        }
        // The fraction counts units of 1/2^32 seconds, so 0x80000000 gives 500 ms.
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }

    private static void write(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        // Inverse of read: 1500 ms becomes one second plus a fraction of 500 * 2^32 / 1000 =
        // 0x80000000.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Bytes are written big-endian, filling the last place first with the lowest byte.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
