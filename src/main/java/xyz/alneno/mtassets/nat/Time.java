package xyz.alneno.mtassets.nat;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.SystemClock;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.unity3d.player.UnityPlayer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;

public class Time {

    /**
     * Read-and-clear: only the first check after a date change sees true. The reset is saved at
     * once so it persists.
     */
    public static boolean isDateChangedSinceLastCheck()
    {
        boolean dateHasChangedAfterLastCheck = VARS.TimeMonitor.dateHasChangedAfterLastCheck;
        VARS.TimeMonitor.dateHasChangedAfterLastCheck = false;

        NAT.SaveGlobalVariables();

        return dateHasChangedAfterLastCheck;
    }

    /**
     * Opens a 24-hour picker preset to now. On confirmation it sends "hour,minute" without zero
     * padding to the Unity object "NAT Data Handler", so 09:05 arrives as "9,5".
     */
    public static void OpenHourPicker(Activity context, String titulo)
    {
        // Pega a hora atual do sistema
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Cria o TimePicker Dialog
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Utiliza a Unity para comunicar a horas selecionadas
                UnityPlayer.UnitySendMessage("NAT Data Handler", "HourPicker_OnPicked", selectedHour + "," + selectedMinute);
            }
        }, hour, minute, true);
        mTimePicker.setTitle(titulo);

        // Exibe o HourPickerDiaog
        mTimePicker.show();
    }

    /**
     * DatePicker months are 0-based, so one is added before sending "year,month,day". Picking
     * March sends month 3.
     */
    public static void OpenDatePicker(Activity context, String titulo)
    {
        // Pega a data atual
        final Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        // Cria o DatePicker Dialog
        DatePickerDialog mDatePicker;
        mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // Utiliza a Unity para comunicar a data selecionada
                UnityPlayer.UnitySendMessage("NAT Data Handler", "DatePicker_OnPicked", selectedYear + "," + (selectedMonth + 1) + "," + selectedDay);
            }
        }, year, month, day);
        mDatePicker.setTitle(titulo);

        // Exibe o DatePicker
        mDatePicker.show();
    }

    /**
     * Blocks the calling thread for up to two NTP requests, each waiting at most 1000 ms for a
     * reply. Sends Unity the time in ms since 1970, or "-1" when both servers fail.
     */
    public static void LoadCurrentTimeOfNtp()
    {
        String ntpServer = "time.google.com";

        SntpClient client = new SntpClient();

        //Caso esteja online, utilize esse código para reonhecer o tempo de um servidor NTP
        if (client.requestTime(ntpServer, 1000))
        {
            //Get the ntp time.
            long ntpTime = client.getNtpTime();
            //Envia a mensagem para a Unity em ms
            UnityPlayer.UnitySendMessage("NAT Data Handler", "LoadCurrentTimeOfNtp_OnDoneNtpRequest", String.valueOf(ntpTime));
        }
        else
        {
            //Não há acesso-a internet, então, tenta outro servir NTP para garantir que realmente não possui acesso-a internet.
            String ntpServer2 = "pool.ntp.org";
            if (client.requestTime(ntpServer2, 1000))
            {
                //Get the ntp time.
                long ntpTime = client.getNtpTime();
                //Envia a mensagem para a Unity em ms
                UnityPlayer.UnitySendMessage("NAT Data Handler", "LoadCurrentTimeOfNtp_OnDoneNtpRequest", String.valueOf(ntpTime));
            }
            else
            {
                //Não possui acesso-a internet
                UnityPlayer.UnitySendMessage("NAT Data Handler", "LoadCurrentTimeOfNtp_OnDoneNtpRequest", "-1");
            }
        }
    }

    /**
     * elapsedRealtime counts ms since boot, including deep sleep, and does not change when the
     * user sets the clock.
     */
    public static long GetElapsedRealtimeSinceBoot()
    {
        //Get milliseconds from boot time...
        return SystemClock.elapsedRealtime();
    }

    public static void ConfigOnChangeTimeNotification(boolean sendNotificationOnChangeTime, String titleOfTimeChangedNotification, String textOfTimeChangedNotification)
    {
        //Config OnChangeTimeNotification values on NAT
        VARS.Notifications.sendNotificationOnChangeTime = sendNotificationOnChangeTime; //send notification if user change date?
        VARS.Notifications.titleOfTimeChangedNotification = titleOfTimeChangedNotification; //title to be shown in the notification
        VARS.Notifications.textOfTimeChangedNotification = textOfTimeChangedNotification; //text to be shown in the notification

        //Save changes
        NAT.SaveGlobalVariables();
    }

    /**
     * Minimal SNTP client. The getters hold meaningful values only after requestTime has returned
     * true.
     */
    public static class SntpClient {

        private static final String TAG = "SntpClient";

        private static final int NTP_PORT = 123;

        private static final int NTP_MODE_CLIENT = 3;

        private static final int NTP_VERSION = 3;

        // Number of seconds between Jan 1, 1900 and Jan 1, 1970
        // 70 years plus 17 leap days
        private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

        // system time computed from NTP server response
        private long mNtpTime;

        // value of SystemClock.elapsedRealtime() corresponding to mNtpTime
        private long mNtpTimeReference;

        // round trip time in milliseconds
        private long mRoundTripTime;

        private static final int NTP_PACKET_SIZE = 48;

        private static final int REFERENCE_TIME_OFFSET = 16;

        private static final int ORIGINATE_TIME_OFFSET = 24;

        private static final int RECEIVE_TIME_OFFSET = 32;

        private static final int TRANSMIT_TIME_OFFSET = 40;

        /**
         * Sends an NTP request to the given host and processes the response.
         *
         * @param ntpHost host name of the server.
         * @param timeout network timeout in milliseconds.
         */
        public boolean requestTime(String ntpHost, int timeout) {
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                socket.setSoTimeout(timeout);
                InetAddress address = InetAddress.getByName(ntpHost);
                byte[] buffer = new byte[NTP_PACKET_SIZE];
                // The first byte becomes 3 | (3 << 3) = 27 (0x1B).
                DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

                // set mode = 3 (client) and version = 3
                // mode is in low 3 bits of first byte
                // version is in bits 3-5 of first byte
                buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

                // get current time and write it to the request packet
                long requestTime = System.currentTimeMillis();
                // Ticks come from the monotonic clock, so responseTime = requestTime + elapsed
                // ticks is unaffected by a wall-clock change during the exchange.
                long requestTicks = SystemClock.elapsedRealtime();
                writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);

                socket.send(request);

                // read the response
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                // The reply overwrites the request buffer. The server echoes our transmit stamp in
                // its originate field, so originateTime reads back requestTime.
                socket.receive(response);
                long responseTicks = SystemClock.elapsedRealtime();
                long responseTime = requestTime + (responseTicks - requestTicks);

                // extract the results
                long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
                long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
                long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
                // The server's hold time is excluded. For example, 120 ticks between send and
                // receive, with 20 ms between server receive and transmit, gives 100 ms.
                long roundTripTime = responseTicks - requestTicks - (transmitTime - receiveTime);
                // receiveTime = originateTime + transit + skew
                // responseTime = transmitTime + transit - skew
                // clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime))/2
                //             = ((originateTime + transit + skew - originateTime) +
                //                (transmitTime - (transmitTime + transit - skew)))/2
                //             = ((transit + skew) + (transmitTime - transmitTime - transit + skew))/2
                //             = (transit + skew + skew - transit)/2
                //             = (2 * skew)/2 = skew
                long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime))/2;

                // save our results - use the times on this side of the network latency
                // (response rather than request time)
                mNtpTime = responseTime + clockOffset;
                // Example: originate 1000, receive 1600, transmit 1610, response 1210 give an
                // offset of (600 + 400) / 2 = 500, so mNtpTime is 1710. The reference pairs that
                // time with the tick count at which it held.
                mNtpTimeReference = responseTicks;
                mRoundTripTime = roundTripTime;
            } catch (Exception e) {
                // Any failure, such as name lookup, send, or the receive timeout, returns false
                // and leaves earlier results as they were.
                return false;
            } finally {
                // Runs on both the success and failure paths.
                if (socket != null) {
                    socket.close();
                }
            }

            return true;
        }

        /**
         * Returns the time computed from the NTP transaction.
         *
         * @return time value computed from NTP server response.
         */
        public long getNtpTime() {
            return mNtpTime;
        }

        /**
         * Returns the reference clock value (value of SystemClock.elapsedRealtime())
         * corresponding to the NTP time.
         *
         * @return reference clock corresponding to the NTP time.
         */
        public long getNtpTimeReference() {
            return mNtpTimeReference;
        }

        /**
         * Returns the round trip time of the NTP transaction
         *
         * @return round trip time in milliseconds.
         */
        public long getRoundTripTime() {
            return mRoundTripTime;
        }

        /**
         * Reads an unsigned 32 bit big endian number from the given offset in the buffer.
         */
        private long read32(byte[] buffer, int offset) {
            // Java bytes are signed. Bytes with the top bit set are mapped back to 128..255, so
            // byte -1 (0xFF) becomes 255. The result, 0 to 4,294,967,295, fits only in a long.
            byte b0 = buffer[offset];
            byte b1 = buffer[offset+1];
            byte b2 = buffer[offset+2];
            byte b3 = buffer[offset+3];

            // convert signed bytes to unsigned values
            int i0 = ((b0 & 0x80) == 0x80 ? (b0 & 0x7F) + 0x80 : b0);
            int i1 = ((b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 0x80 : b1);
            int i2 = ((b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 0x80 : b2);
            int i3 = ((b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 0x80 : b3);

            return ((long)i0 << 24) + ((long)i1 << 16) + ((long)i2 << 8) + (long)i3;
        }

        /**
         * Reads the NTP time stamp at the given offset in the buffer and returns
         * it as a system time (milliseconds since January 1, 1970).
         */
        private long readTimeStamp(byte[] buffer, int offset) {
            long seconds = read32(buffer, offset);
            long fraction = read32(buffer, offset + 4);
            // The offset is 25,567 days × 86,400 = 2,208,988,800 s. The fraction counts 1/2^32 s,
            // so 0x80000000 becomes 500 ms.
            return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
        }

        /**
         * Writes system time (milliseconds since January 1, 1970)
         * as an NTP time stamp at the given offset in the buffer.
         */
        private void writeTimeStamp(byte[] buffer, int offset, long time) {
            // Splits off the milliseconds: 1,500 ms gives 1 s and 500 ms, and the seconds are then
            // moved to the 1900 epoch. Each byte cast keeps only the low 8 bits of its shift.
            long seconds = time / 1000L;
            long milliseconds = time - seconds * 1000L;
            seconds += OFFSET_1900_TO_1970;

            // write seconds in big endian format
            buffer[offset++] = (byte)(seconds >> 24);
            buffer[offset++] = (byte)(seconds >> 16);
            buffer[offset++] = (byte)(seconds >> 8);
            buffer[offset++] = (byte)(seconds >> 0);

            // For 250 ms: 250 × 2^32 / 1000 = 1,073,741,824 (0x40000000). Only its top three bytes
            // are written, and the random last byte ranges from 0 to 254.
            long fraction = milliseconds * 0x100000000L / 1000L;
            // write fraction in big endian format
            buffer[offset++] = (byte)(fraction >> 24);
            buffer[offset++] = (byte)(fraction >> 16);
            buffer[offset++] = (byte)(fraction >> 8);
            // low order bits should be random data
            buffer[offset++] = (byte)(Math.random() * 255.0);
        }
    }
}
