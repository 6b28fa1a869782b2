/*
 * Covers start-up and MainActivity's shell: splash routing, the welcome screen, the first-run
 * token post and start page, back handling, drawer links, connectivity loss, the error and crash
 * restarts, consent, and the notification permission. Screens are started through the base class,
 * and the intents they start are read back with next and target. Most tests therefore assert on
 * where navigation goes, not on the next screen being shown. Preferences such as tokenDurum and
 * acilis are set before an activity starts, and the tests show it acting on them right away.
 */
package org.telbevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fentarex.location.R;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Start, welcome, main screen, exit, drawer, connectivity, restarts, consent and the notification permission. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensWelcomeOnFirstRunMainLaterAndErrorOffline() {
        // Host.run(1500) lets the splash delay pass. Without tokenDurum the splash opens
        // WelcomeActivity and finishes; with tokenDurum 1 it opens MainActivity; offline it opens
        // ErrorActivity.
        SplashActivity splash = start(SplashActivity.class);
        Host.run(1500);
        assertEquals(WelcomeActivity.class.getName(), target(next(splash)));
        assertTrue(splash.isFinishing());

        pref("tokenDurum", 1);
        splash = start(SplashActivity.class);
        Host.run(1500);
        assertEquals(MainActivity.class.getName(), target(next(splash)));

        offline();
        splash = start(SplashActivity.class);
        Host.run(1500);
        assertEquals(ErrorActivity.class.getName(), target(next(splash)));
    }

    @Test
    public void welcomeLeadsOnToMain() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        click(welcome, R.id.btn_next);
        assertEquals(MainActivity.class.getName(), target(next(welcome)));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainFirstRunPostsTokenLoadsSettingsAndSwitchesPages() {
        // A first run posts the Firebase token to the test server, receives sinir 3 and stores
        // tokenDurum 1. The token and sinir arrive asynchronously, so the wait checks both.
        MainActivity main = start(MainActivity.class);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitFor("token and sinir", () -> server.tokens().contains(token) && MainActivity.sinir == 3);
        assertEquals(1, SharedPreference.getInstance(main).getShared().getInt("tokenDurum", -1));

        ViewPager2 pager = main.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // Nav item 3 shows pager index 2 and nav item 2 shows index 1.
        click(main, R.id.fl_nav_3);
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.fl_nav_2);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void startPageFollowsTheAcilisSetting() {
        // acilis 1 starts the pager at position 1. ViewPager2 tags that fragment "f1", and it must
        // be a FavorilerFragment.
        pref("tokenDurum", 1);
        pref("acilis", 1);
        MainActivity main = start(MainActivity.class);
        Host.run(500);
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.pager)).getCurrentItem());
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("f1");
        assertTrue(shown instanceof org.telbevo.app.Adapter.Fragment.FavorilerFragment);
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExit() {
        pref("tokenDurum", 1);
        MainActivity main = start(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // The drawer is opened without animation. The first back closes it, and the loop advances
        // time and calls computeScroll so the close animation finishes before isDrawerOpen is
        // read.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        for (int frame = 0; frame < 20; frame++) {
            Host.run(20);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // The second back does not finish the activity at once but shows the "Emin misiniz ?"
        // dialog, and only its positive button finishes it.
        main.onBackPressed();
        Dialog ask = dialog();
        assertEquals("Emin misiniz ?", text(ask, androidx.appcompat.R.id.alertTitle));
        click(ask.findViewById(android.R.id.button1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinks() {
        pref("tokenDurum", 1);
        MainActivity main = start(MainActivity.class);
        // Each drawer item in screens must open the class at the same index in opened.
        int[] screens = {R.id.tv_kaydedilenler, R.id.tv_bildirimayarlar, R.id.tv_uygulamaayarlar, R.id.tv_iletisim};
        Class<?>[] opened = {KaydedilenlerActivity.class, BildirimAyarlarActivity.class, AyarlarActivity.class,
                IletisimActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(main, screens[i]);
            assertEquals(opened[i].getName(), target(next(main)));
        }
        // Share opens a chooser around a SEND intent. The rating item opens a URL ending in the
        // app's id, privacy opens a VIEW intent, and the ad-free item opens a list dialog with
        // four entries.
        click(main, R.id.tv_paylas);
        Intent share = next(main);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        click(main, R.id.tv_puan);
        assertTrue(next(main).getDataString().endsWith("id=com.fentarex.location"));
        click(main, R.id.tv_gizlilik);
        assertEquals(Intent.ACTION_VIEW, next(main).getAction());
        click(main, R.id.tv_reklamsiz);
        assertEquals(4, ((androidx.appcompat.app.AlertDialog) dialog()).getListView().getCount());
    }

    @Test
    public void connectivityLossLeavesForTheErrorScreen() {
        pref("tokenDurum", 1);
        // MainActivity as the launcher opens it: the splash is destroyed after MainActivity starts.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Host.run(1500);
        // MainActivity is built from the intent the splash started, and the splash is destroyed
        // only afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash.get())).setup().get();
        splash.pause().stop().destroy();
        Intent brand = new Intent(context(), MarkaBrosurlerActivity.class).putExtra("marka_id", 1).putExtra("marka_ad", "A");
        MarkaBrosurlerActivity brochures = start(MarkaBrosurlerActivity.class, brand);
        IletisimActivity contact = start(IletisimActivity.class);
        KaydedilenlerActivity saved = start(KaydedilenlerActivity.class);
        // Screens closed before the loss no longer hear of it.
        Robolectric.buildActivity(MarkaBrosurlerActivity.class, brand).setup().pause().stop().destroy();
        Robolectric.buildActivity(IletisimActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(KaydedilenlerActivity.class).setup().pause().stop().destroy();
        // The dialog count is taken before the loss, so the check afterwards can require exactly
        // one new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // next returns null once no started intent is left, which ends the loop.
        while (next(main) != null) {
            // drops the starts made so far
        }

        // Going offline finishes MainActivity, the brochure screen and the saved list, and starts
        // ErrorActivity once for each of the three. The already-destroyed copies add no starts, as
        // next is null after three. The contact screen stays open, and a single "Bağlantı Yok "
        // dialog is shown.
        offline();
        assertTrue(main.isFinishing() && brochures.isFinishing() && saved.isFinishing());
        for (int i = 0; i < 3; i++) {
            assertEquals(ErrorActivity.class.getName(), target(next(main)));
        }
        assertNull(next(main));
        assertEquals("Bağlantı Yok ", text(dialog(), androidx.appcompat.R.id.alertTitle));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(contact.isFinishing());
    }

    @Test
    public void errorScreensRelaunchTheApp() {
        // Both retry buttons start SplashActivity and finish their own screen.
        ErrorActivity error = start(ErrorActivity.class);
        click(error, R.id.button_try_again);
        assertEquals(SplashActivity.class.getName(), target(next(error)));
        assertTrue(error.isFinishing());

        HataActivity hata = start(HataActivity.class);
        click(hata, R.id.restart);
        assertEquals(SplashActivity.class.getName(), target(next(hata)));
        assertTrue(hata.isFinishing());
    }

    @Test
    public void crashHandlerRelaunchesTheApp() {
        pref("tokenDurum", 1);
        MainActivity main = start(MainActivity.class);
        // The handler's exit with status 2 surfaces here as a SecurityException reading "exit 2",
        // so reaching fail means no exit happened. Before that exit, it starts SplashActivity with
        // FLAG_ACTIVITY_CLEAR_TOP.
        try {
            main.handleUncaughtException(Thread.currentThread(), new IllegalStateException("test"));
            fail("the process should have ended");
        } catch (SecurityException exit) {
            assertEquals("exit 2", exit.getMessage());
        }
        Intent relaunch = next(main);
        assertEquals(SplashActivity.class.getName(), target(relaunch));
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void consentIsRequestedAtStart() {
        pref("tokenDurum", 1);
        start(MainActivity.class);
        // Consent counts as requested when the UMP tag logs that no consent form is required.
        assertTrue(ShadowLog.getLogsForTag("UMP").stream().anyMatch(l -> l.msg.equals("no consent form required")));
    }

    @Test
    public void notificationPermissionIsAskedOnce() {
        pref("tokenDurum", 1);
        // The first start requests POST_NOTIFICATIONS, and a denial shows the toast. A second
        // start requests nothing and still shows the pager.
        MainActivity main = start(MainActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Üzgünüz! Uygulamanın bildirimlerini alamayacaksınız.", ShadowToast.getTextOfLatestToast());

        MainActivity again = start(MainActivity.class);
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertNotNull(again.findViewById(R.id.pager));
        assertEquals(View.VISIBLE, again.findViewById(R.id.pager).getVisibility());
    }
}
