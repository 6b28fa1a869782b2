/*
 * Drives the push-message service, the alarm receiver and the redirect screen under Robolectric,
 * then checks what they post or start. Each push test feeds a JSON data payload through pushed,
 * which builds the service, hands it one RemoteMessage and returns every notification posted so
 * far, so counts grow across calls within a test. Alarm and boot broadcasts go through the
 * context, and their effects are read back from the shadow NotificationManager and AlarmManager
 * and from the database. The redirect test follows the started intent into SiteAcActivity and
 * reads the URL its WebView loaded.
 */
package org.telbevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import com.fentarex.location.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.Map;

/** Push messages, alarms and the redirect. */
public class MessagesTest extends AppTestBase {

    /** A push for brand markaId's brochure of the same number. */
    private static List<Notification> pushed(int markaId) {
        // The same number goes into liste_id and marka_id, so pushed(1) targets list 1 of brand 1.
        // Negative ids such as -1 are passed through unchanged, and the filter test relies on
        // that.
        String data = "{\"ad\":\"Yeni broşür\",\"liste_id\":" + markaId + ",\"marka_ad\":\"Bereketli Sepet\",\"marka_id\":" + markaId + "}";
        // A fresh service is set up on each call. The returned list is the shadow's full record of
        // posted notifications, not just the one from this message.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(Map.of("data", data)));
        return shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushForABrandWithNotificationsOnIsShownAndOpensItsBrochure() {
        // Brand 1 is stored with its switch on (last argument 1). One push must then post exactly
        // one notification, on a channel that already exists on the manager, titled with the
        // marka_ad value.
        db().markaEkle(1, "Bereketli Sepet", 1);
        List<Notification> shown = pushed(1);
        assertEquals(1, shown.size());
        Notification push = shown.get(0);
        assertNotNull(context().getSystemService(NotificationManager.class).getNotificationChannel(push.getChannelId()));
        assertEquals("Bereketli Sepet", push.extras.getString(Notification.EXTRA_TITLE));

        // The PendingIntent's saved intent shows which activity a tap opens. Starting that
        // activity with it must load the brochure for list 1, which has four images.
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        assertEquals(MarkaBrosurlerActivity.class.getName(), target(tap));
        MarkaBrosurlerActivity brand = start(MarkaBrosurlerActivity.class, tap);
        waitFor("slideshow", () -> BrochuresTest.slideshow(brand) != null);
        assertEquals(4, BrochuresTest.slideshow(brand).images.size());

        // A later push for another brochure leaves the first notification's brochure alone.
        db().markaEkle(2, "Tekno Yaka", 1);
        assertEquals(2, pushed(2).size());
        // The list holds two entries because the shadow keeps the first notification. The first
        // one's intent must still read liste_id 1; the default of 0 makes a missing extra fail as
        // well as a replaced one.
        assertEquals(1, shadowOf(push.contentIntent).getSavedIntent().getIntExtra("liste_id", 0));
    }

    @Test
    public void pushIsFilteredByTheGlobalAndTheBrandSwitch() {
        db().markaEkle(1, "Bereketli Sepet", 1);
        // With bildirim set to 1, every push is dropped, id -1 included, so the cumulative list
        // stays empty.
        pref("bildirim", 1);
        assertEquals(0, pushed(1).size());
        assertEquals(0, pushed(-1).size());
        // Back at bildirim 0, brand 1's own switch is turned off. Its pushes are dropped, and so
        // are those for brand 2, which is not stored. The list is still empty until the -1 push
        // posts one notification whose tap opens MainActivity.
        pref("bildirim", 0);
        db().markaBildirimGuncelle(1, 0);
        assertEquals(0, pushed(1).size());
        assertEquals(0, pushed(2).size());
        List<Notification> home = pushed(-1);
        assertEquals(1, home.size());
        assertEquals(MainActivity.class.getName(), target(shadowOf(home.get(0).contentIntent).getSavedIntent()));
    }

    @Test
    public void alarmPostsAReminderAndBootSchedulesTheRestAgain() {
        // The first alarm is due in one hour (3,600,000 ms) and the second one minute (60,000 ms)
        // later. Both times are stored as decimal strings.
        long when = System.currentTimeMillis() + 3_600_000;
        db().alarmEkle(5, "Hatırlatma", "Bereketli Sepet", 1, "" + when, "Son gün yarın", 0, 0);
        db().alarmEkle(6, "İkinci", "Tekno Yaka", 5, "" + (when + 60_000), "", 0, 0);
        // The broadcast carries the same extras as stored alarm 5. After it is handled, the
        // reminder shows the title and note, alarm 5's row is gone (AlarmBul gives -1), and
        // nothing is left scheduled.
        context().sendBroadcast(new Intent(context(), AlarmReceiver.class).putExtra("id", 5).putExtra("baslik", "Hatırlatma")
                .putExtra("marka_ad", "Bereketli Sepet").putExtra("marka_id", 1).putExtra("note", "Son gün yarın"));
        Host.run(100);
        NotificationManager notifications = context().getSystemService(NotificationManager.class);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Hatırlatma", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Son gün yarın", reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(-1, db().AlarmBul(5));
        ShadowAlarmManager alarms = shadowOf(context().getSystemService(AlarmManager.class));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Sent with no extras, as older systems and adb do.
        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.run(100);
        // The boot broadcast posts no new notification. It schedules only the remaining alarm 6,
        // at its stored time of when + 60,000, and leaves its row in place.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(when + 60_000, alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals(6, db().AlarmBul(6));
    }

    @Test
    public void redirectOpensTheLinkInTheWebViewAfterTwoSeconds() {
        String link = "https://example.org/kampanya";
        YonlendiriliyorActivity redirect = start(YonlendiriliyorActivity.class,
                new Intent(context(), YonlendiriliyorActivity.class).putExtra("link", link));
        // Host.run(2000) covers the two-second delay before the started intent is read. The
        // redirect screen finishes itself, and SiteAcActivity's WebView loads the link extra
        // unchanged.
        Host.run(2000);
        Intent site = next(redirect);
        assertEquals(SiteAcActivity.class.getName(), target(site));
        assertTrue(redirect.isFinishing());
        SiteAcActivity page = start(SiteAcActivity.class, site);
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
