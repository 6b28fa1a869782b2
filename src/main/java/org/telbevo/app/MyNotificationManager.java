/*
 * Builds notifications from a title, message and target Intent and posts them through the system
 * NotificationManager. Both show methods wrap the Intent with createPendingIntent, keyed by the
 * brochure id. The big form downloads a picture from a URL on the calling thread and posts under
 * one fixed id, so each replaces the last; the small form uses a custom raw sound and a time-based
 * id, so separate messages stack.
 */
package org.telbevo.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.fentarex.location.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts on channel "push_notifications". On Android 8+ that channel must already be registered, or
 * nothing is shown; App.onCreate registers it.
 */
public class MyNotificationManager {
    private final Context mCtx;
    private final String channelId = "push_notifications";

    public MyNotificationManager(Context context) {
        mCtx = context;
    }

    private static final int ID_BIG_NOTIFICATION = 234;
    private static final int ID_SMALL_NOTIFICATION = 235;

    /**
     * Must not run on the main thread, since getBitmapFromURL opens a network connection; if the
     * download fails the picture is null and the notification posts without one.
     */
    public void showBigNotification(String title, String message, String url, Intent intent, int liste_id, int marka_id) {
        PendingIntent resultPendingIntent = createPendingIntent(intent, liste_id);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml with a flags argument exists only from API 24, so older devices get no
        // summary line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            bigPictureStyle.setSummaryText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString());
        }
        bigPictureStyle.bigPicture(getBitmapFromURL(url));
        Notification notification;
        notification = new NotificationCompat.Builder(mCtx, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setTicker(title)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setStyle(bigPictureStyle)
                .setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.mipmap.ic_launcher_round))
                .setContentText(message)
                .build();

        NotificationManager notificationManager = getNotificationManager();
        notificationManager.notify(ID_BIG_NOTIFICATION, notification);
    }

    public void showSmallNotification(String title, String message, Intent intent, int liste_id, int marka_id) {
        PendingIntent resultPendingIntent = createPendingIntent(intent, liste_id);
        // The sound comes from the raw resource ses in this package; on Android 8+ the channel's
        // sound setting applies instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(Uri.parse("android.resource://" + mCtx.getPackageName() + "/raw/ses"))
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true);
        getNotificationManager().notify(getUniqueNotificationId(), builder.build());
    }

    private PendingIntent createPendingIntent(Intent intent, int liste_id) {
        // Intents differing only in extras share one PendingIntent per request code, so the
        // brochure id is the request code and each brochure's notification keeps its own extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23 and Android 12 requires every PendingIntent to declare
        // its mutability; with FLAG_UPDATE_CURRENT, a later intent with the same request code
        // replaces the earlier extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(mCtx, liste_id, intent, flags);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private int getUniqueNotificationId() {
        // The cast keeps the low 32 bits of the millisecond clock, so the id may be negative and
        // repeats about every 49.7 days; two calls in the same millisecond share an id and the
        // second replaces the first.
        return (int) System.currentTimeMillis();
    }

    /**
     * Returns null on any IOException, including a malformed URL; the stream is closed before the
     * connection is disconnected.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
