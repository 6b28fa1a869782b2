/*
 * Posts reminder notifications from alarm broadcasts and restores stored alarms after the device
 * boots. onReceive copies the broadcast's extras into fields. It then takes one of two paths. On a
 * boot it walks the database's alarm list and schedules one AlarmManager broadcast per alarm back
 * to this same receiver. Otherwise it builds a notification whose tap opens the brand screen on
 * top of MainActivity. The extras written when rescheduling use the keys read at the top of
 * onReceive, so the two paths must stay in step. After a reminder is posted its row is deleted, so
 * a fired alarm is not scheduled again at the next boot.
 */
package org.telbevo.app;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.fentarex.location.R;

import java.util.ArrayList;
import java.util.Random;

import org.telbevo.app.Database.DatabaseClient;
import org.telbevo.app.Model.HatirlatmaModel;

/**
 * Shows a reminder notification when an alarm fires, then removes that alarm from the database. On
 * a boot broadcast it only registers every stored alarm with AlarmManager again.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * These are filled from the extras on every onReceive call, and only the notification path
     * reads them, after the boot path has returned.
     */
    private String gBaslik;
    /**
     * Used only by the boot path, to hold the rows returned by alarmListe().
     */
    private ArrayList<HatirlatmaModel> alarmListe;
    private int gId;
    private int gTektum;
    private int marka_id;
    private String gMarka;
    private String gTarih;
    private ArrayList<String> gImages;


    @Override
    public void onReceive(Context context, Intent intent) {

        // Every field comes from the extras. getInt gives 0 for a missing key and getString gives
        // null. A boot broadcast carries no extras, so an empty bundle stands in.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        gId = extras.getInt("id");
        gTektum = extras.getInt("tektum");
        marka_id = extras.getInt("marka_id");
        gBaslik = extras.getString("baslik");
        gMarka = extras.getString("marka_ad");
        gTarih = extras.getString("tarih");
        String note = extras.getString("note");
        // The boot path sets no images extra on its intents, so for a rescheduled alarm this is
        // null and is passed on to the brand screen as null.
        gImages = extras.getStringArrayList("images");


        System.out.println("alarm "+ gMarka );


        // Alarms registered with AlarmManager are lost on reboot, so the stored alarms are
        // scheduled again here.
        // A boot broadcast carries no reminder, so nothing is shown for it.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            // Every stored alarm is rescheduled, including ones whose time has passed;
            // AlarmManager delivers a past RTC_WAKEUP time right away.
            alarmListe =  DatabaseClient.getDatabase(context).alarmListe();

            for(HatirlatmaModel alarm : alarmListe){

                // The extras use the same keys onReceive reads, except that images is not set.
                Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                alarmIntent.putExtra("id",alarm.getId());
                alarmIntent.putExtra("baslik",alarm.getAd());
                alarmIntent.putExtra("marka_ad",alarm.getMarka());
                alarmIntent.putExtra("tarih",alarm.getTarih());
                alarmIntent.putExtra("tektum",alarm.getTektum());
                alarmIntent.putExtra("note",alarm.getNote());
                alarmIntent.putExtra("marka_id",alarm.getMarka_id());
                // FLAG_IMMUTABLE (or FLAG_MUTABLE) is required for PendingIntents from Android 12
                // (S) on; older versions get only FLAG_UPDATE_CURRENT.
                int flag = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                }
                else {
                    flag = PendingIntent.FLAG_UPDATE_CURRENT; 
                }
                // The alarm id is the request code, so rescheduling the same alarm replaces its
                // PendingIntent's extras rather than adding a second one; two alarms with equal
                // ids would share one.
                PendingIntent pending = PendingIntent.getBroadcast(context,alarm.getId(),alarmIntent,flag);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // tarih must be epoch milliseconds as a decimal string, or parseLong throws
                // NumberFormatException and ends the loop; set() is inexact from API 19, so
                // delivery may be deferred.
                alarmManager.set(AlarmManager.RTC_WAKEUP,Long.parseLong(alarm.getTarih()),pending);

            }
            
            System.out.println("Cihaz yeniden başladı.");
            return;



        }

        // The id is random and may be negative. Each reminder therefore gets its own notification
        // instead of replacing the last one. It is also the request code of the tap PendingIntent,
        // so each notification keeps its own extras.
        Random random = new Random();
        int bildirimId = random.nextInt();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // Channels exist from Android 8. Calling createNotificationChannel again for 1001 on every
        // alarm does no harm. Once the channel exists, though, its sound, lights and vibration
        // stay as first created, so changing them needs a new channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "1001";
            int importance = NotificationManager.IMPORTANCE_HIGH;


            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            NotificationChannel mChannel = new NotificationChannel(channelId, "my_channel", importance);

            mChannel.setDescription("This is my channel");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/ses"), att);
            mChannel.setShowBadge(false);
            nm.createNotificationChannel(mChannel);
        }

        // The channel id must match 1001 above; the builder's sound only takes effect below
        // Android 8, where the channel doesn't decide it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"1001")
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/ses"))
                .setContentTitle(gBaslik);
        // Null becomes empty so that the brand name is shown when no note was saved; the
        // normalized note is also what the brand screen receives.
        if(note==null){note = "";}
        if(note.equals("")) {
            builder.setContentText(gMarka).setStyle(new NotificationCompat.BigTextStyle().bigText(gMarka));
        } else {
            builder.setContentText(note).setStyle(new NotificationCompat.BigTextStyle().bigText(note));
        }

        Intent markaIntent = new Intent(context, MarkaBrosurlerActivity.class);
        markaIntent.putExtra("id", gId);
        markaIntent.putExtra("baslik", gBaslik);
        markaIntent.putExtra("marka_ad", gMarka);
        markaIntent.putExtra("marka_id", marka_id);
        markaIntent.putExtra("tarih", gTarih);
        markaIntent.putExtra("images", gImages);
        markaIntent.putExtra("tektum", gTektum);
        markaIntent.putExtra("note", note);

        Intent mainIntent = new Intent(context, MainActivity.class);
        // Back from the brand screen leads to MainActivity instead of leaving the app.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(MainActivity.class);
        taskStackBuilder.addNextIntent(mainIntent);
        taskStackBuilder.addNextIntent(markaIntent);

        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(bildirimId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/ses"));
        builder.setAutoCancel(true);

        nm.notify(bildirimId,builder.build());


        // The row is deleted only after notify, so if anything above throws, the alarm stays
        // stored and is rescheduled at the next boot.
        DatabaseClient.getDatabase(context).alarmSil(gId);


    }
}
