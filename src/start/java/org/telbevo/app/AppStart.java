package org.telbevo.app;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.telbevo.app.Retrofit.RetrofitClient;
import org.telbevo.stub.ApiServer;

import java.io.File;

/**
 * The start command (README): mvn -q test -Dtest=AppStart. Robolectric hosts the app: this starts
 * the stub API server, points RetrofitClient at it, puts the device online and launches the
 * manifest's launcher activity, then follows the activities the app starts. It prints each one
 * and writes target/screenshot.png of the last screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        RetrofitClient.baseUrl = server.baseUrl();
        Host.online();
        Host.installProviders();
        Context context = Host.context();
        Activity last = Host.follow(context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()), 3000);
        File png = new File("target", "screenshot.png");
        Host.screenshot(last, png);
        System.out.println("Screenshot of " + last.getClass().getSimpleName() + ": " + png.getAbsolutePath());
        server.stop();
    }
}
