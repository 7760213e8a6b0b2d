// Stand-in for the outside NTP servers (time.google.com, pool.ntp.org), which this machine
// cannot reach. A small SNTP server on UDP 127.0.0.1:123: it answers each request from its own
// clock, the machine's clock plus a given offset. stubs/hosts points both names at it.
package ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class NtpServer implements AutoCloseable {

    private static final int PACKET_SIZE = 48;
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private final long offsetMillis;
    private final DatagramSocket socket;
    private final Thread thread;

    /** Starts answering at once; offsetMillis puts this server's clock ahead of the machine's. */
    public NtpServer(long offsetMillis) throws IOException
    {
        this.offsetMillis = offsetMillis;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 123));
        thread = new Thread(this::serve, "ntp-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private long now()
    {
        return System.currentTimeMillis() + offsetMillis;
    }

    private void serve()
    {
        byte[] buffer = new byte[PACKET_SIZE];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = now();
                if (request.getLength() < PACKET_SIZE)
                    continue;
                byte[] reply = new byte[PACKET_SIZE];
                int version = (buffer[0] >> 3) & 0x7;
                reply[0] = (byte) ((version << 3) | 4); // no leap warning, server mode
                reply[1] = 1;                           // stratum 1: its own reference clock
                reply[2] = buffer[2];                   // poll interval as asked
                reply[3] = (byte) -10;                  // precision about 1 ms
                System.arraycopy("LOCL".getBytes("US-ASCII"), 0, reply, 12, 4);
                writeTimeStamp(reply, 16, received);    // reference: last set now
                System.arraycopy(buffer, 40, reply, 24, 8); // originate: the client's transmit
                writeTimeStamp(reply, 32, received);
                writeTimeStamp(reply, 40, now());
                socket.send(new DatagramPacket(reply, PACKET_SIZE, request.getSocketAddress()));
            } catch (IOException e) {
                // closed while waiting, or a reply that could not be sent
            }
        }
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long millis)
    {
        long seconds = Math.floorDiv(millis, 1000L) + SECONDS_1900_TO_1970;
        long fraction = (Math.floorMod(millis, 1000L) << 32) / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @Override
    public void close() throws InterruptedException
    {
        socket.close();
        thread.join(2000);
    }
}
