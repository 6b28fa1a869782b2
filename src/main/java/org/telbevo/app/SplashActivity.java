/*
 * A splash screen that plays a chained slide-in of a logo and two texts. After 1.5 seconds it
 * picks the next screen: MainActivity when a token state is stored, WelcomeActivity when none is,
 * and ErrorActivity when there is no network or navigation throws. The main-thread handler carries
 * the delayed navigation, and onDestroy clears it so that a splash closed early starts nothing.
 */
package org.telbevo.app;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.droidnet.DroidNet;
import com.fentarex.location.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * The navigation timer runs independently of the animations. The full chain takes 1000 + 1250
     * + 1500 = 3750 ms, so the splash leaves at 1500 ms, before the first text has finished
     * sliding in.
     */
    private static final int SPLASH_DELAY = 1500;
    private static final int ANIMATION_DURATION_SHORT = 1000;
    private static final int ANIMATION_DURATION_MEDIUM = 1250;
    private static final int ANIMATION_DURATION_LONG = 1500;
    /**
     * Any stored value other than -1, including 0, counts as having a token.
     */
    private static final int TOKEN_DEFAULT = -1;

    private Handler handler;
    private DroidNet droidNet;
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler = new Handler(Looper.getMainLooper());
        droidNet = DroidNet.init(this);
        initializeViews();
        sharedPreference = SharedPreference.getInstance(this);
        runTask();
    }

    private void initializeViews() {
        ImageView iv1 = findViewById(R.id.iv_1);
        TextView tv1 = findViewById(R.id.tv_1);
        TextView tv2 = findViewById(R.id.tv_2);
        setupAnimations(iv1, tv1, tv2);
    }

    private void setupAnimations(ImageView iv1, TextView tv1, TextView tv2) {
        // Each animation starts from the end callback of the one before it. The first text
        // therefore begins at 1000 ms and the second at 2250 ms.
        animateView(iv1, Techniques.SlideInDown, ANIMATION_DURATION_SHORT,
                new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        animateView(tv1, Techniques.SlideInDown, ANIMATION_DURATION_MEDIUM,
                                new YoYo.AnimatorCallback() {
                                    @Override
                                    public void call(Animator animator) {
                                        animateView(tv2, Techniques.SlideInDown,
                                                ANIMATION_DURATION_LONG, null);
                                    }
                                });
                    }
                });
    }

    private void animateView(View view, Techniques technique, int duration,
                             YoYo.AnimatorCallback callback) {
        // The view becomes visible only when its animation starts. A null callback is replaced
        // with a no-op end action.
        YoYo.with(technique)
                .duration(duration)
                .onStart(animator -> view.setVisibility(View.VISIBLE))
                .onEnd(callback != null ? callback : animator -> {})
                .playOn(view);
    }

    private void runTask() {
        handler.postDelayed(this::navigateToNextActivity, SPLASH_DELAY);
    }

    private void navigateToNextActivity() {
        try {
            // Connectivity is checked once, at navigation time, rather than while the splash is
            // showing.
            if (InternetKontrol.isNetworkAvailable(getApplicationContext())) {
                // For example, a stored "tokenDurum" of 1 opens MainActivity, while a missing key
                // reads as -1 and opens WelcomeActivity.
                Class<?> nextActivity = sharedPreference.getShared().getInt("tokenDurum", TOKEN_DEFAULT)
                        != TOKEN_DEFAULT ? MainActivity.class : WelcomeActivity.class;
                startActivity(new Intent(this, nextActivity));
            } else {
                startActivity(new Intent(this, ErrorActivity.class));
            }
        } catch (Exception e) {
            Log.e("SplashActivity", "Navigation failed", e);
            // Any exception during the choice or the start falls back to the error screen.
            startActivity(new Intent(this, ErrorActivity.class));
        } finally {
            // Runs in finally, so the splash leaves the back stack whichever screen was opened,
            // even after an exception.
            finish();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears every connectivity listener registered with DroidNet, not only ones from this
        // screen.
        if (droidNet != null) {
            droidNet.removeAllInternetConnectivityChangeListeners();
        }
    }

    /**
     * Splash adds no connectivity listener of its own, and it is destroyed after the next screen
     * has added one, so it leaves DroidNet's listeners alone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
