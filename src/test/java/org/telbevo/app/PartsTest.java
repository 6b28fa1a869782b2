/*
 * Exercises the lower layers directly: the Database helper's stored lists, the InternetKontrol
 * network and VPN checks, MyNotificationManager's small and big notifications, and the asset fonts
 * on the splash screen's text views. Each test works on objects built from the shared test
 * context. It asserts on return values or Robolectric shadows, and starts no screen flow apart
 * from SplashActivity for the fonts.
 */
package org.telbevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.fentarex.location.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.telbevo.app.Database.Database;
import org.telbevo.app.Model.MarkaBildirimModel;

import java.util.List;

/** The parts the screens rest on: database, network check, notifications and font views. */
public class PartsTest extends AppTestBase {

    @Test
    public void databaseKeepsSavedFavouritesBrandsAndAlarms() {
        Database db = db();
        // Id lists come back as a parenthesised, comma-separated string, and an empty list reads
        // "()". After adding 3, 7 and 9 and removing 7, the result is "(3,9)", and looking up 7
        // gives -1.
        assertEquals("()", db.kaydedilenlerListe());
        db.kaydedilenEkle(3);
        db.kaydedilenEkle(7);
        db.kaydedilenEkle(9);
        db.kaydedilenSil(7);
        assertEquals("(3,9)", db.kaydedilenlerListe());
        assertEquals(-1, db.kaydedilenBul(7));

        db.FavoriMarkalarEkle(1, 1);
        db.FavoriMarkalarEkle(2, 1);
        // Adding brand 2 a second time still lists it once. favoriMarkaSay(1) therefore counts 2
        // for second argument 1: brands 1 and 2, with the duplicate not counted twice.
        db.FavoriMarkalarEkle(2, 1);
        db.FavoriMarkalarEkle(4, 2);
        assertEquals("(1,2,4)", db.FavoriMarkalarListe());
        assertEquals(2, db.favoriMarkaSay(1));
        db.FavoriMarkalarSil(1);
        assertEquals("(2,4)", db.FavoriMarkalarListe());

        db.markaEkle(1, "Bereketli Sepet", 1);
        db.markaEkle(2, "Çınaraltı Market", 1);
        db.markaEkle(4, "Kıvılcım Elektronik", 2);
        // After markaTumBildirimGuncelle(1, 0), the two brands added with 1 count 2 under
        // markaSay(1) but 0 under markaDurumSay(1). The single brand added with 2 still counts 1
        // under markaDurumSay(2), and as the third entry of markaBildirimListe it keeps durum 1.
        db.markaTumBildirimGuncelle(1, 0);
        assertEquals(2, db.markaSay(1));
        assertEquals(0, db.markaDurumSay(1));
        assertEquals(1, db.markaDurumSay(2));
        // An unknown brand id reads as status 0 from markaBildirimDurum but as -1 from
        // markaVarYok.
        assertEquals(0, db.markaBildirimDurum(99));
        assertEquals(-1, db.markaVarYok(99));
        List<MarkaBildirimModel> brands = db.markaBildirimListe();
        assertEquals("Kıvılcım Elektronik", brands.get(2).getAd());
        assertEquals(1, brands.get(2).getDurum());

        // Two alarms may share id 4. A single alarmSil(4) removes both, since AlarmBul(4) then
        // returns -1.
        db.alarmEkle(4, "A", "M", 1, "1", "", 0, 0);
        db.alarmEkle(4, "B", "M", 1, "2", "", 0, 0);
        assertEquals(2, db.alarmListe().size());
        db.alarmSil(4);
        assertEquals(-1, db.AlarmBul(4));
    }

    @Test
    public void networkCountsOnlyWhenValidatedAndVpnIsSeen() {
        // Robolectric's default network counts as available and not VPN. The replacement
        // capabilities carry INTERNET and the VPN transport but no VALIDATED. isNetworkAvailable
        // rejects them, while isVpnActive reports the VPN.
        assertTrue(InternetKontrol.isNetworkAvailable(context()));
        assertFalse(InternetKontrol.isVpnActive(context()));
        ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertFalse(InternetKontrol.isNetworkAvailable(context()));
        assertTrue(InternetKontrol.isVpnActive(context()));
    }

    @Test
    public void notificationsSmallAndBig() {
        MyNotificationManager manager = new MyNotificationManager(context());
        Intent open = new Intent(context(), MainActivity.class);
        manager.showSmallNotification("Başlık", "Mesaj", open, 1, 1);
        // The big notification fetches its picture from the test server and renders the HTML
        // summary with the tags stripped. It is found under notification id 234, alongside the
        // small one, and must use the push_notifications channel.
        manager.showBigNotification("Büyük", "<b>Yeni</b> broşür", server.baseUrl() + "admin/img/1.jpg", open, 1, 1);
        NotificationManager notifications = context().getSystemService(NotificationManager.class);
        assertEquals(2, shadowOf(notifications).size());
        Notification big = shadowOf(notifications).getNotification(234);
        assertEquals("Büyük", big.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Yeni broşür", big.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertNotNull(big.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("push_notifications", big.getChannelId());
    }

    @Test
    public void fontViewsUseTheirAssetFonts() {
        // Each font view's typeface carries its asset file name as the family name: bah.ttf for
        // tv_1 and mfont.ttf for tv_2.
        SplashActivity splash = start(SplashActivity.class);
        Typeface bah = ((TextView) splash.findViewById(R.id.tv_1)).getTypeface();
        Typeface mfont = ((TextView) splash.findViewById(R.id.tv_2)).getTypeface();
        assertEquals("bah.ttf", shadowOf(bah).getFontDescription().getFamilyName());
        assertEquals("mfont.ttf", shadowOf(mfont).getFontDescription().getFamilyName());
    }
}
