package xyz.alneno.mtassets.nat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.widget.Toast;

import java.util.Calendar;

import xyz.alneno.mtassets.nat.Global.NAT;
import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.Receivers.OnInactivityNotification;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_1;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_10;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_2;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_3;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_4;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_5;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_6;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_7;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_8;
import xyz.alneno.mtassets.nat.ScheduledReceivers.OnReceiveChannel_9;

/**
 * Static helpers for notifications, toasts and alarms. Slots 1 to 10 use request codes 101 to 110
 * with receivers OnReceiveChannel_1 to OnReceiveChannel_10, and the inactivity alarm uses code
 * 150. A PendingIntent is found by request code plus Intent. If the check, schedule and cancel
 * methods stop using the same pair for a slot, they no longer see each other's alarms.
 */
public class Notifications {

    public static void SendPushNotification(Context context, String titulo, String texto)
    {
        // Title and text are passed unchanged to the notification.
        Sender.Send(context, titulo, texto);
    }

    /**
     * Gravity 0, 1 and 2 place the toast at the top, centre or bottom with no offset. Any other
     * value keeps the system's default position.
     */
    public static void ShowToast(Context context, String mensagem, boolean UseLongToast, int Gravity)
    {
        //Define o comprimento do Toast
        int LengthToasm = Toast.LENGTH_SHORT;
        // True selects LENGTH_LONG; false keeps LENGTH_SHORT.
        if(!UseLongToast)
            LengthToasm = Toast.LENGTH_SHORT;
        else if(UseLongToast)
            LengthToasm = Toast.LENGTH_LONG;

        //Monta o Toast
        Toast toast = Toast.makeText(context, mensagem, LengthToasm);

        //Define a localização do Toast
        if(Gravity == 0) {
            toast.setGravity(android.view.Gravity.TOP, 0, 0);
        }
        if(Gravity == 1) {
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        }
        if(Gravity == 2) {
            toast.setGravity(android.view.Gravity.BOTTOM, 0, 0);
        }

        //Mostra o Toast
        toast.show();
    }

    /**
     * Reports whether the inactivity PendingIntent (code 150, receiver OnInactivityNotification)
     * exists. FLAG_NO_CREATE returns null instead of creating one, so asking never arms anything.
     * The code and Intent must stay identical to those in PrepareInactivityNotification and
     * CancelInactivityNotification.
     */
    public static boolean isInactivityNotificationPrepared(Context context)
    {
        //Constroi uma Intent para o Broadcast Receiver para NÃO criar o PendingIntent, caso ele não tenha sido criado anteriormente
        //Essa ação evita criar um PendingIntent desnecessário caso ele não tenha sido criado anteriormente pelo método 'PrepareInactivityNotification'.
        PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(
                context,
                150,
                new Intent(context, OnInactivityNotification.class),
                PendingIntent.FLAG_NO_CREATE
        );

        //Verifica se o pendingIntent foi inicializado, caso sim, significa que a notificação de inatividade foi preparada
        if(PendingIntentOfBroadcastReceiver != null)
            return true;
        else
            return  false;
    }

    /**
     * Stores the inactivity texts, saves them, then arms a one-shot alarm three days ahead. The
     * alarm Intent carries no extras, so the texts exist only in the saved variables.
     */
    public static void PrepareInactivityNotification(Context context, String titleOfInactivityNotification, String textOfInactivityNotification)
    {
        //Salva os dados que serão apresentados como notificação posteriormente
        VARS.Notifications.titleOfInactivityNotification = titleOfInactivityNotification; // Título que aparecerá na notificação
        VARS.Notifications.textOfInactivityNotification = textOfInactivityNotification; //Texto que aparecerá na notificação

        NAT.SaveGlobalVariables(); //Salva as alterações feitas

        //Determina que o Broadcast Receiver 'OnInactivityNotification' será disparado após o tempo especificado
        //Essa notificação será disparada se o usuário não entrar no APP em 3 dias ou mais.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar now = Calendar.getInstance();
        // Calendar.DATE adds calendar days and keeps the local clock time. A call at 10:00 fires
        // at 10:00 three days later, even across a daylight-saving change.
        now.add(Calendar.DATE, 3);  // Irá acionar o Broadcast 3 dias dps.
        // Request code 150 with the same receiver Intent and FLAG_UPDATE_CURRENT yields the same
        // PendingIntent each time, so every call replaces the pending alarm instead of adding one.
        // Calling this on each app start keeps the trigger three days after the latest call.
        // RTC_WAKEUP uses wall-clock time and wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                context, 150,
                new Intent(context, OnInactivityNotification.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Removes the inactivity alarm if one is armed; otherwise does nothing.
     */
    public static void CancelInactivityNotification(Context context)
    {
        if(isInactivityNotificationPrepared(context)) {
            // FLAG_CANCEL_CURRENT drops the existing PendingIntent and returns a new one.
            // AlarmManager.cancel matches alarms by Intent equality rather than by object, so this
            // new instance still removes the pending alarm.
            PendingIntent pending = PendingIntent.getBroadcast(context, 150,
                    new Intent(context, OnInactivityNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pending);
            // Cancelling the new PendingIntent as well means isInactivityNotificationPrepared
            // returns false afterwards. The saved title and text are left in VARS.
            pending.cancel();
        }
    }

    /**
     * True only when slot 1 to 10 has a live PendingIntent. FLAG_NO_CREATE means the check never
     * creates one. Any other slot number returns false.
     */
    public static boolean isNotificationScheduledInChannel(Context context, int notificationChannel)
    {
        //Verifica se uma notificação foi prepada no notificationChannel especificado

        boolean isNotificationScheduled = false;

        //Verifica se a notificação foi preparada no canal 1
        if(notificationChannel == 1) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 101,
                    new Intent(context, OnReceiveChannel_1.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }
        //Verifica se a notificação foi preparada no canal 2
        if(notificationChannel == 2) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 102,
                    new Intent(context, OnReceiveChannel_2.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }
        //Verifica se a notificação foi preparada no canal 3
        if(notificationChannel == 3) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 103,
                    new Intent(context, OnReceiveChannel_3.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }
        //Verifica se a notificação foi preparada no canal 4
        if(notificationChannel == 4) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 104,
                    new Intent(context, OnReceiveChannel_4.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }
        //Verifica se a notificação foi preparada no canal 5
        if(notificationChannel == 5) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 105,
                    new Intent(context, OnReceiveChannel_5.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }
        //Verifica se a notificação foi preparada no canal 6
        if(notificationChannel == 6) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 106,
                    new Intent(context, OnReceiveChannel_6.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }
        //Verifica se a notificação foi preparada no canal 7
        if(notificationChannel == 7) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 107,
                    new Intent(context, OnReceiveChannel_7.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }
        //Verifica se a notificação foi preparada no canal 8
        if(notificationChannel == 8) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 108,
                    new Intent(context, OnReceiveChannel_8.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }
        //Verifica se a notificação foi preparada no canal 9
        if(notificationChannel == 9) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 109,
                    new Intent(context, OnReceiveChannel_9.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }
        //Verifica se a notificação foi preparada no canal 10
        if(notificationChannel == 10) {
            PendingIntent PendingIntentOfBroadcastReceiver = PendingIntent.getBroadcast(context, 110,
                    new Intent(context, OnReceiveChannel_10.class), PendingIntent.FLAG_NO_CREATE);
            //Se já foi preparada, o pendingIntentOfBroadcastReceiver será diferente de null
            if (PendingIntentOfBroadcastReceiver != null)
                isNotificationScheduled = true;
        }

        //Retorna o resultado
        return isNotificationScheduled;
    }

    /**
     * Schedules one alarm for slot notificationChannel (1 to 10) at now plus the given offsets.
     * Any other slot value computes the time and then saves nothing and sets no alarm. Scheduling
     * a slot again overwrites its texts, and because FLAG_UPDATE_CURRENT returns the same
     * PendingIntent, it replaces the slot's earlier alarm. These slots are not Android
     * notification channels: every notification shown uses the single channel created in
     * Sender.Send.
     */
    public static void ScheduleNotificationToFuture(Context context, int notificationChannel, String titulo, String texto, int anos, int meses, int dias, int horas, int minutos)
    {
        // The offsets are added in the order years, months, days, hours, minutes. Calendar clamps
        // the day of month when adding months, so the order changes the result. From 30 January in
        // a non-leap year, +1 month then +1 day gives 1 March, while +1 day then +1 month would
        // give 28 February. Negative offsets move the time backwards, and an alarm whose time is
        // already past fires right away.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); //Pega o AlarmManager do sistema
        //Com base na data REAL do momento...
        Calendar now = Calendar.getInstance();
        //... adiciona o tempo decorrido em anos
        now.add(Calendar.YEAR, anos);
        //... adicioa o tempo decorrido em meses
        now.add(Calendar.MONTH, meses);
        //... adiciona o tempo decorrido em dias
        now.add(Calendar.DATE, dias);
        //... adiciona o tempo decorrido em horas
        now.add(Calendar.HOUR_OF_DAY, horas);
        //... adiciona o tempo decorrido em minuteo
        now.add(Calendar.MINUTE, minutos);

        //Para cada notificationChannel, o título e o texto recebidos são salvos nas variáveis globais
        //Em seguida, é feita o agendamento da notificação no canal passado
        if(notificationChannel == 1) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_1 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_1 = texto; //Texto que aparecerá na notificação
            // The alarm's Intent names only the receiver and carries no extras, so the saved title
            // and text are the only copy of this slot's content. They are saved before the alarm
            // is set, so they are in place when it fires.
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 101,
                    new Intent(context, OnReceiveChannel_1.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if(notificationChannel == 2) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_2 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_2 = texto; //Texto que aparecerá na notificação
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 102,
                    new Intent(context, OnReceiveChannel_2.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if(notificationChannel == 3) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_3 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_3 = texto; //Texto que aparecerá na notificação
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 103,
                    new Intent(context, OnReceiveChannel_3.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if(notificationChannel == 4) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_4 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_4 = texto; //Texto que aparecerá na notificação
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 104,
                    new Intent(context, OnReceiveChannel_4.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if(notificationChannel == 5) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_5 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_5 = texto; //Texto que aparecerá na notificação
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 105,
                    new Intent(context, OnReceiveChannel_5.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if(notificationChannel == 6) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_6 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_6 = texto; //Texto que aparecerá na notificação
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 106,
                    new Intent(context, OnReceiveChannel_6.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if(notificationChannel == 7) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_7 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_7 = texto; //Texto que aparecerá na notificação
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 107,
                    new Intent(context, OnReceiveChannel_7.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if(notificationChannel == 8) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_8 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_8 = texto; //Texto que aparecerá na notificação
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 108,
                    new Intent(context, OnReceiveChannel_8.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if(notificationChannel == 9) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_9 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_9 = texto; //Texto que aparecerá na notificação
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 109,
                    new Intent(context, OnReceiveChannel_9.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if(notificationChannel == 10) {
            //Atribui o título e text salvo
            VARS.Notifications.titleOfChannel_10 = titulo; // Título que aparecerá na notificação
            VARS.Notifications.textOfChannel_10 = texto; //Texto que aparecerá na notificação
            NAT.SaveGlobalVariables(); //Salva os novos dados

            //Agora, agenda a notificação nesse canal
            //Determina que o Broadcast Receiver, para esse canal, será disparado na data agendada
            alarmManager.set(AlarmManager.RTC_WAKEUP, now.getTimeInMillis(), PendingIntent.getBroadcast(
                    context, 110,
                    new Intent(context, OnReceiveChannel_10.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Cancels the alarm of slot 1 to 10 if one exists. Other slot numbers, or slots with nothing
     * scheduled, are ignored. The slot's texts stay in VARS.
     */
    public static void CancelScheduledNotification(Context context, int notificationChannel)
    {
        if(notificationChannel == 1)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 101
                PendingIntent pending = PendingIntent.getBroadcast(context, 101,
                        new Intent(context, OnReceiveChannel_1.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                // Cancelling the PendingIntent itself, after the alarm, makes
                // isNotificationScheduledInChannel report false for this slot. Each branch below
                // follows the same steps with its own code.
                pending.cancel();
            }
        }
        if(notificationChannel == 2)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 102
                PendingIntent pending = PendingIntent.getBroadcast(context, 102,
                        new Intent(context, OnReceiveChannel_2.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
        if(notificationChannel == 3)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 103
                PendingIntent pending = PendingIntent.getBroadcast(context, 103,
                        new Intent(context, OnReceiveChannel_3.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
        if(notificationChannel == 4)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 104
                PendingIntent pending = PendingIntent.getBroadcast(context, 104,
                        new Intent(context, OnReceiveChannel_4.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
        if(notificationChannel == 5)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 105
                PendingIntent pending = PendingIntent.getBroadcast(context, 105,
                        new Intent(context, OnReceiveChannel_5.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
        if(notificationChannel == 6)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 106
                PendingIntent pending = PendingIntent.getBroadcast(context, 106,
                        new Intent(context, OnReceiveChannel_6.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
        if(notificationChannel == 7)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 107
                PendingIntent pending = PendingIntent.getBroadcast(context, 107,
                        new Intent(context, OnReceiveChannel_7.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
        if(notificationChannel == 8)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 108
                PendingIntent pending = PendingIntent.getBroadcast(context, 108,
                        new Intent(context, OnReceiveChannel_8.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
        if(notificationChannel == 9)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 109
                PendingIntent pending = PendingIntent.getBroadcast(context, 109,
                        new Intent(context, OnReceiveChannel_9.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
        if(notificationChannel == 10)
        {
            //Verifica se a notificação foi preparada
            if(isNotificationScheduledInChannel(context, notificationChannel))
            {
                //Foi preparada, então, vamos cancelar ela

                //Cria o PendingIntent, com o ID 110
                PendingIntent pending = PendingIntent.getBroadcast(context, 110,
                        new Intent(context, OnReceiveChannel_10.class), PendingIntent.FLAG_CANCEL_CURRENT);
                //Cria o alarmManager
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                //Cancela a notificação
                alarmManager.cancel(pending);
                pending.cancel();
            }
        }
    }

    /**
     * Builds and posts one notification per Send call.
     */
    public static class Sender {

        /**
         * Esta é a chamada externa para enviar uma notificação.
         * Ela recebe o Context (context) do sistema Android, o titulo e o texto da notificação
         * */
        public static void Send(Context context, String titulo, String texto){
            // The large-icon bitmap is rebuilt from the app icon drawable on every call, before
            // the builder reads it below.
            VARS.AppData.appIconBitmap = NAT.GetBitmapOfDrawable(VARS.AppData.appIconDrawable);

            // Esta configurações são necessárias para o Android API +26 (Oreo)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Esta é a identificação do seu canal de notificação
                String CHANNEL_ID = "UnityGameNAT";
                //O nome do canal de notificação, que será mostrado nas configurações do dispositivo quando alguém entrar em "Configurações > Notificação > [Nome do Aplicativo]"
                CharSequence name = "Notification of Game";
                //A descrição do Canal de notificação, que será mostrada nas configurações do dispositivo quando alguém entrar em "Configurações > Notificação > [Nome do Aplicativo]"
                String description = "A simple notification of Game.";
                //Define o nível de importância da mensagem
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                //Cria um canal de notificação
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(description);
                // Adiciona o canal criado anteriormente
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                // Creating a channel whose ID already exists does not duplicate it. The system
                // keeps that channel's importance and the user's settings and only updates name
                // and description, so changing importance here has no effect where "UnityGameNAT"
                // already exists.
                notificationManager.createNotificationChannel(mChannel);
            }

            //Consulta o ícone do aplicativo (o resultado não é usado)
            try {
                context.getPackageManager().getApplicationIcon(context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            //Determina o tipo de notificação baseado no Build Version
            Notification.Builder notificationBuilder = null;

            //Cria um Builder válido para Android API 26 ou superior (Android Oreo)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationBuilder = new Notification.Builder(context, "UnityGameNAT"); // Aqui, deve ser o mesmo ID do canal criado no topo desse método

            //Cria um Builder válido para Android API abaixo do Android Oreo (Any API)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                notificationBuilder = new Notification.Builder(context);

            //Isto define o ícone da notificação. Isto aparecerá na barra de status, gaveta de notificações e na visão geral de tarefas recentes.
            notificationBuilder.setSmallIcon(xyz.alneno.mtassets.nat.R.drawable.custom_small_icon);

            //Define o título da notificação
            notificationBuilder.setContentTitle(titulo);

            //Define o texto da notificação
            notificationBuilder.setContentText(texto); //Definir o Texto da notificação

            //Define o texto geral da notificação para o caso do usuário expandi-la
            notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(texto));

            //Define a prioridade da notificação
            int priority = Notification.PRIORITY_LOW;
            // From API 26 on, priority, lights and vibration set on the builder are ignored in
            // favour of the channel's settings. They only take effect below API 26.
            notificationBuilder.setPriority(priority);

            // Define a luz verde quando a notificação aparecer para o usuário
            notificationBuilder.setLights(Color.GREEN, 500, 2000);

            // Define o modo de vibração
            long[] vibrate = new long[]{0, 100, 100, 100, 0};
            // Pattern in ms: wait 0, vibrate 100, pause 100, vibrate 100, pause 0, which gives two
            // short pulses.
            notificationBuilder.setVibrate(vibrate);

            //Define a imagem que será mostrada na notificação
            notificationBuilder.setLargeIcon(VARS.AppData.appIconBitmap);

            //Define com TRUE para que a notificação seja cancelada quando o usuario clicar sobre ela. Caso contrário, defina com FALSE
            notificationBuilder.setAutoCancel(true);

            //Define a ação que deve ser tomada quando a notificação for clicada
            PackageManager pm = context.getPackageManager();
            // Tapping opens the app's launcher activity. getLaunchIntentForPackage returns null
            // when the package declares none.
            Intent intent        = pm.getLaunchIntentForPackage(context.getPackageName());
            // Request code 0 with the same launch Intent on every call yields one shared
            // PendingIntent. FLAG_UPDATE_CURRENT only refreshes it, and every posted notification
            // opens the same activity.
            PendingIntent pi = PendingIntent.getActivity(context, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT);// Cria o PendingIntent
            notificationBuilder.setContentIntent(pi); //Sed ação

            //Envia a notificação
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is the low 32 bits of the current time in ms, so each call normally gets a
            // new id. Successive notifications then stack instead of replacing each other.
            mNotifyMgr.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }

    }
}
