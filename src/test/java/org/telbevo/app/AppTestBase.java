package org.telbevo.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telbevo.app.Database.Database;
import org.telbevo.app.Database.DatabaseClient;
import org.telbevo.app.Retrofit.RetrofitClient;
import org.telbevo.stub.ApiServer;

import java.security.Permission;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stub API server, on a fresh install each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static ApiServer server;

    @Before
    public void freshInstall() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            // The app restarts itself with System.exit(2); here that only ends the calling thread.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    if (status == 2) {
                        throw new SecurityException("exit " + status);
                    }
                }
            });
        }
        RetrofitClient.baseUrl = server.baseUrl();
        // The app's singletons outlive Robolectric's per-test application.
        setStatic(SharedPreference.class, "mInstance", null);
        setStatic(DatabaseClient.class, "database", null);
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        MainActivity.sinir = -1;
        MainActivity.sayac = 1;
        Host.online();
        Host.installProviders();
    }

    @After
    public void dropCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The slideshow and the drawer animate from threads of their own: they post within their test. */
    @After
    public void finishAppThreads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("org.telbevo.app.")) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stops the API server, as a lost network or a failing server would; the next test starts
     * another. The returned slot gets what reaches the default crash handler from then on.
     */
    static Throwable[] serverDown() {
        server.stop();
        server = null;
        return recordCrashes();
    }

    /** The returned slot gets what reaches the default crash handler from now on. */
    static Throwable[] recordCrashes() {
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        return crash;
    }

    static void setStatic(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    static Context context() {
        return Host.context();
    }

    static Database db() {
        return DatabaseClient.getDatabase(context());
    }

    static void pref(String key, int value) {
        SharedPreference.getInstance(context()).getShared().edit().putInt(key, value).commit();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.run(100);
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    /** Lets the looper and the API server work until the condition holds (10 s at most). */
    static void waitFor(String what, BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Host.run(50);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out waiting for " + what, met);
    }

    /** Drops the network and lets DroidNet hear of it, as the system's broadcast would. */
    static void offline() {
        ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.run(100);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The dialog on top, with its title and message texts. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    static void click(View view) {
        view.performClick();
        Host.run(100);
    }
}
