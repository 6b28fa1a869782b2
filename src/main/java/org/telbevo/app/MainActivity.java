/*
 * Hosts the app's main screen: three fragment pages in a ViewPager2, a side navigation drawer, a
 * custom three-button bottom bar, a banner ad area and a subscription purchase dialog. onCreate
 * wires everything in order: the consent request, the connectivity listener, the billing manager,
 * a crash-restart handler, the drawer entries, the bottom buttons and a page callback that keeps
 * them in step, a one-time push token upload, restoring the last page, the settings fetch and a
 * one-time notification permission request. Billing callbacks write the subscription fields and
 * then call updateUi, which stores the ad-free flag and either hides the banner container or loads
 * a banner into it. onSubscribeButtonClicked fills the m*ChoiceSku fields, and onClick reads them
 * back by item index, so the two methods share that state.
 */
package org.telbevo.app;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.Purchase;
import com.astuetz.PagerSlidingTabStrip;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fentarex.location.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.telbevo.app.Adapter.Fragment.BrosurlerFragment;
import org.telbevo.app.Adapter.Fragment.FavorilerFragment;
import org.telbevo.app.Adapter.Fragment.MarkalarFragment;
import org.telbevo.app.Model.AyarModel;
import org.telbevo.app.Retrofit.APIInterface;
import org.telbevo.app.Retrofit.RetrofitClient;
import org.telbevo.app.Utils.RatDialog;
import org.telbevo.app.billing.BillingManager;
import org.telbevo.app.billing.BillingUpdatesListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as three listeners at once. DroidListener receives connectivity changes after onCreate
 * registers it with DroidNet. DialogInterface.OnClickListener handles the subscription dialog
 * built in onSubscribeButtonClicked. BillingUpdatesListener receives purchase results from the
 * BillingManager created in onCreate.
 */
public class MainActivity extends AppCompatActivity implements DroidListener, DialogInterface.OnClickListener , BillingUpdatesListener {
    //ANA Activity'de viewPager2 sayfalarını sağlayan adapter
    //<><><><><><><><><><><><><><><><><><><><><><><><>
    public class MyPagerAdapter extends FragmentStateAdapter {
        /**
         * Only the length of this array is read, in getItemCount, so its three entries fix the
         * page count at three.
         */
        private final String[] basliklar = {"BROŞÜRLER", "FAVORİLER", "MARKALAR"};
        private final int[] icons = {R.drawable.bell, R.drawable.bell, R.drawable.bell};

        public MyPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * Builds a fresh fragment each time the pager asks for a page and also stores it in the
         * matching activity field. That field therefore points at the latest instance the pager
         * created for that position. Positions 0, 1 and 2 give BrosurlerFragment,
         * FavorilerFragment and MarkalarFragment, matching the bottom buttons fl_nav_1 to
         * fl_nav_3.
         */
        @Override
        public Fragment createFragment(int position) {

            switch (position) {
                case 0:
                    brosurlerFragment = new BrosurlerFragment();
                    return brosurlerFragment;
                case 1:
                    favorilerFragment = new FavorilerFragment();
                    return favorilerFragment;
                case 2:
                    markalarFragment = new MarkalarFragment();
                    return markalarFragment;
                default:
                    return markalarFragment;
            }
        }

        /**
         * Returns 3, taken from basliklar, so valid positions are 0 to 2.
         */
        @Override
        public int getItemCount() {
            return basliklar.length;
        }
    }
    //<><><><><><><><><><><><><><><><><><><><><><><><>
    static final String TAG = "MainActivity";
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ViewPager2 pager;
    private PagerSlidingTabStrip tabs;
    public static int sayac = 1;
    /**
     * Holds -1 until getAyar succeeds, then the sinir value of the first settings entry. Being
     * public static, it is shared across the process and is not reset when a new activity instance
     * is created.
     */
    public static int sinir = -1;


    /**
     * The three custom bottom-bar buttons and their icons, index-matched to pager pages 0 to 2.
     * setNavBar restyles all six views together.
     */
    private FrameLayout fl_nav_1, fl_nav_2, fl_nav_3;
    private ImageView iv_nav_1, iv_nav_2, iv_nav_3;
    //
    private MarkalarFragment markalarFragment;
    private BrosurlerFragment brosurlerFragment;
    private FavorilerFragment favorilerFragment;
    private final boolean connection = true;
    /**
     * Collects the Rx subscription started in getAyar. onDestroy clears it, which disposes the
     * request so its result is no longer delivered to this activity.
     */
    private CompositeDisposable compositeDisposable;
    private APIInterface api;
    //reklam için
    private LinearLayout adView;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Created in onCreate with this activity as both context and listener, and released in
     * onDestroy.
     */
    private BillingManager billingManager;

    /**
     * Only onPurchaseComplete sets these three fields. They decide which periods and which title
     * onSubscribeButtonClicked shows. mDelaroySku holds the first product id of the last completed
     * purchase.
     */
    boolean mSubscribedToDelaroy = false;
    boolean mAutoRenewEnabled = false;
    String mDelaroySku = "";
    /**
     * Map the dialog's item index 0 to 3 to a product id. onSubscribeButtonClicked writes all four
     * on every call and onClick reads them. An empty string marks a slot with no product, as the
     * fourth slot is whenever only three periods are offered.
     */
    String mFirstChoiceSku = "";
    String mSecondChoiceSku = "";
    String mThirdChoiceSku = "";
    String mFourthChoiceSku = "";
    /**
     * Product picked in the dialog. When it is empty at the positive button, onClick falls back to
     * mFirstChoiceSku, the item the dialog pre-checks.
     */
    String mSelectedSubscriptionPeriod = "";
    static final int RC_REQUEST = 10001;

    /**
     * Opened in onCreate. Here it only stores the NotifyPermission flag, which stops the
     * notification prompt from being shown again.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    //ilk açılışta gdpr sorusu
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    /**
     * Connectivity monitor singleton. This activity registers with it in onCreate and unregisters
     * in onDestroy, so a destroyed instance is no longer called.
     */
    private DroidNet mDroidNet;
    private ImageButton buy;

    /**
     * Moves the pager to pos, then sets each button's background drawable and icon tint. Callers
     * pass nav_back_green with bg_screen1 for the selected slot and nav_back_orange with
     * bg_screen2 for the others. For example, pos 1 gives orange, green, orange. Button clicks
     * call it, and onPageSelected calls it with the page that was just selected.
     */
    private void setNavBar(int pos, int nav_back1, int nav_back2, int nav_back3, int cl1, int cl2, int cl3) {
        pager.setCurrentItem(pos);
        fl_nav_1.setBackground(getResources().getDrawable(nav_back1));
        fl_nav_2.setBackground(getResources().getDrawable(nav_back2));
        fl_nav_3.setBackground(getResources().getDrawable(nav_back3));
        iv_nav_1.setColorFilter(getResources().getColor(cl1));
        iv_nav_2.setColorFilter(getResources().getColor(cl2));
        iv_nav_3.setColorFilter(getResources().getColor(cl3));
    }

    //onCreate başlıyor
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Kullanıcıyı puan vermeye iten yapı
        RatDialog ratDialog = new RatDialog(this);
        ratDialog.manageRatDialog(this);
        //Avrupa vatandaşı için rıza durumunu bilgilendiren yapı
        ///GDPR
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // Create a ConsentInformation object.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // The update is asynchronous, and the rest of onCreate runs without waiting for it. On
        // success, the platform loads and shows a form only when one is required. Both failure
        // paths only log the error code and message, so the app keeps running without a consent
        // decision.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // The consent information state was updated.
                    // You are now ready to check if a form is available.

                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Log.w(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                // Consent has been gathered.
                            }
                    );

                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        //İnternet bağlantısı varmı? yokmu ? burdan kontrol edecek!
        mDroidNet = DroidNet.getInstance();
        // Routes connectivity changes to onInternetConnectivityChanged. The matching removal is in
        // onDestroy.
        mDroidNet.addInternetConnectivityListener(this);

        // Passing this activity as listener means purchase results arrive in onPurchaseComplete,
        // onEmptyPurchased, onBillingError and onUserCancelled.
        billingManager = new BillingManager(this, this );
        //uygulama çöktüğünde yeniden başlatır
        Thread.setDefaultUncaughtExceptionHandler(this::handleUncaughtException);

        ConnectivityManager checkNetwork = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = checkNetwork.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = checkNetwork.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Both network entries must be non-null before either isConnected() is read. The outcome
        // is only logged and changes nothing else in the activity.
        boolean isConnected = (wifi != null) & (mobile != null);
        if (isConnected) {
            boolean isWifiConn = wifi.isConnected();
            boolean isMobileConn = mobile.isConnected();
            if (isWifiConn | isMobileConn) {
                Log.d("mrmrmrmr","yesyesyes");
            } else {
                Log.d("mrmrmrmr","noconnectno");
            }
        } else {
            Log.d("mrmrmrmr","noconnectno");
        }

        //findviewbyID'ler
        toolbar = findViewById(R.id.toolbar);
        navigationView = findViewById(R.id.navigationView);

        drawerLayout = findViewById(R.id.drawerLayout);
        setSupportActionBar(toolbar);
        TextView tv_kaydedilenler;
        TextView tv_bildirimayar;
        TextView tv_uygulamaayar;
        TextView tv_reklamsiz;
        TextView tv_paylas;
        TextView tv_puan;
        TextView tv_iletisim;
        TextView tv_gizlilik;
        // The menu entries live inside the NavigationView's layout, so they are looked up through
        // navigationView.
        tv_kaydedilenler = navigationView.findViewById(R.id.tv_kaydedilenler);
        tv_bildirimayar = navigationView.findViewById(R.id.tv_bildirimayarlar);
        tv_uygulamaayar = navigationView.findViewById(R.id.tv_uygulamaayarlar);
        tv_reklamsiz = navigationView.findViewById(R.id.tv_reklamsiz);
        tv_paylas = navigationView.findViewById(R.id.tv_paylas);
        tv_puan = navigationView.findViewById(R.id.tv_puan);
        tv_iletisim = navigationView.findViewById(R.id.tv_iletisim);
        tv_gizlilik = navigationView.findViewById(R.id.tv_gizlilik);
        //açılır menunun altındaki linearlayoutun animasyonu
        final LinearLayout ll_linear = navigationView.findViewById(R.id.ll_1);
        // The animation replayed on ll_linear when the drawer starts to settle while it is not
        // open.
        Techniques animasyontürü = Techniques.FadeInLeft;

        // Besides driving the toolbar's drawer icon, this toggle overrides onDrawerStateChanged.
        // In the settling state, with the drawer not yet open, it starts a short-lived thread that
        // triggers the fade-in of ll_linear.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                MainActivity.this, drawerLayout, toolbar, R.string.open, R.string.close) {
            @Override
            public void onDrawerStateChanged(int newState) {

                Log.e(TAG, "onDrawerStateChanged: " + newState);

                if (newState == DrawerLayout.STATE_SETTLING) {
                    if (!drawerLayout.isDrawerOpen(navigationView)) {
                        //animasyon yalnızca çekmece açılırken başlar
                        new Thread() {
                            @Override
                            public void run() {
                                // getAnimate posts its work through runOnUiThread, which is why it
                                // may be called from this background thread.
                                try {
                                    getAnimate(ll_linear,animasyontürü);

                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }.start();


                    }
                }

            }
        };
        // Matches the toolbar icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        // Registering the toggle as the drawer listener is what makes the onDrawerStateChanged
        // override above run.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Each drawer entry from here on starts another screen or an outside intent. None of them
        // closes the drawer first.
        tv_kaydedilenler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, KaydedilenlerActivity.class));
            }
        });
        tv_bildirimayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, BildirimAyarlarActivity.class));
            }
        });
        tv_uygulamaayar.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, AyarlarActivity.class)));

        // Only opens the period chooser. The purchase starts later, in onClick, when the positive
        // button is pressed.
        tv_reklamsiz.setOnClickListener(v -> onSubscribeButtonClicked());


        // Shares a fixed text with the store page address built from this app's package name. The
        // chooser lets the user pick the receiving app.
        tv_paylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent;
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Aktüel Market Ürünleri Hemen İndir ! " + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(sendIntent, "Paylas"));

            }
        });

        // Opens the store listing for this package through ACTION_VIEW. Any app that handles the
        // http link may receive it.
        tv_puan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ratingActivity;
                ratingActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(ratingActivity);


            }
        });
        tv_iletisim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, IletisimActivity.class));
            }
        });
        // Opens a fixed terms-of-use web page in whichever app handles the link.
        tv_gizlilik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent apptosd;
              apptosd = new Intent(Intent.ACTION_VIEW,Uri.parse("https://apptosd.com/en/article/website-and-application-terms-of-use"));
              startActivity(apptosd);

            }
        });

        // Both must exist before getAyar and the token upload below, which use api and add to
        // compositeDisposable.
        compositeDisposable = new CompositeDisposable();
        api = RetrofitClient.getClient().create(APIInterface.class);


        pager = findViewById(R.id.pager);
        tabs = findViewById(R.id.tabs);
        fl_nav_1 = findViewById(R.id.fl_nav_1);
        fl_nav_2 = findViewById(R.id.fl_nav_2);
        fl_nav_3 = findViewById(R.id.fl_nav_3);
        iv_nav_1 = findViewById(R.id.iv_nav_1);
        iv_nav_2 = findViewById(R.id.iv_nav_2);
        iv_nav_3 = findViewById(R.id.iv_nav_3);

        // Each button passes its own page index and puts the green background and bg_screen1 tint
        // into its own slot.
        fl_nav_1.setOnClickListener(v ->
                setNavBar(0, R.drawable.nav_back_green, R.drawable.nav_back_orange, R.drawable.nav_back_orange, R.color.bg_screen1, R.color.bg_screen2, R.color.bg_screen2)
        );

        fl_nav_2.setOnClickListener(v -> {
            setNavBar(1, R.drawable.nav_back_orange, R.drawable.nav_back_green, R.drawable.nav_back_orange, R.color.bg_screen2, R.color.bg_screen1, R.color.bg_screen2);

        });


        fl_nav_3.setOnClickListener(v -> {
            setNavBar(2, R.drawable.nav_back_orange, R.drawable.nav_back_orange, R.drawable.nav_back_green, R.color.bg_screen2, R.color.bg_screen2, R.color.bg_screen1);
        });


        // The adapter is bound before the page callback is registered and before the saved page is
        // restored.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(this);
        pager.setAdapter(myPagerAdapter);

        // Keeps the bottom buttons in step when the user swipes between pages. Only positions 0 to
        // 2 are handled, and others leave the bar unchanged.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        setNavBar(0, R.drawable.nav_back_green, R.drawable.nav_back_orange, R.drawable.nav_back_orange, R.color.bg_screen1, R.color.bg_screen2, R.color.bg_screen2);
                        break;
                    case 1:
                        setNavBar(1, R.drawable.nav_back_orange, R.drawable.nav_back_green, R.drawable.nav_back_orange, R.color.bg_screen2, R.color.bg_screen1, R.color.bg_screen2);
                        break;
                    case 2:
                        setNavBar(2, R.drawable.nav_back_orange, R.drawable.nav_back_orange, R.drawable.nav_back_green, R.color.bg_screen2, R.color.bg_screen2, R.color.bg_screen1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });

        //TOKEN MESELESİ
        if (SharedPreference.getInstance(this).getShared().getInt("tokenDurum", -1) == -1) {
            // saveToken runs before the token is fetched. Both callbacks ignore the server's reply
            // and any failure, so nothing in this block retries the upload.
            SharedPreference.getInstance(this).saveToken(1);
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> api.tokenKayit("API_KEY_PLACEHOLDER", token).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {

                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {

                        }
                    }));
        }

        //kullanıcının en son açtığı sayfayı hatırla
        pager.setCurrentItem(SharedPreference.getInstance(this).getShared().getInt("acilis", 0));

        // acilis is the saved page index. A missing key gives 0, which leaves the first page
        // showing and skips the tab scroll.
        int acilis = SharedPreference.getInstance(this).getShared().getInt("acilis", 0);
        Log.d("share", String.valueOf(acilis));
        if (!String.valueOf(acilis).equals(null) && acilis != 0) {
            // A saved page other than the first lies to the right of it.
            tabs.pageScroll(View.FOCUS_RIGHT);
        }

        // Starts the settings request. Its result reaches the static sinir asynchronously, so code
        // running right after onCreate still sees -1.
        getAyar();
        preferences = getSharedPreferences("com.fentarex.location", MODE_PRIVATE);
        editor = preferences.edit();
        // The runtime notification permission exists only from API 33 (TIRAMISU); older devices
        // skip this block. The prompt is also skipped when NotifyPermission is already true or the
        // permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!preferences.getBoolean("NotifyPermission", false)) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    // registerForActivityResult is called inside onCreate because the Activity
                    // Result API requires registration before the activity is started.
                    // NotifyPermission is saved after either answer, so the prompt appears at most
                    // once this way.
                    registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                        if (isGranted) {
                            Toast.makeText(this, "Tebrikler! Uygulamanın bildirimlerini alacaksınız.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "Üzgünüz! Uygulamanın bildirimlerini alamayacaksınız.", Toast.LENGTH_SHORT).show();
                        }
                        editor.putBoolean("NotifyPermission", true);
                        editor.apply();
                    }).launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }

        }
    }

    /**
     * Builds the period chooser. With no subscription, or one without auto-renew, all four periods
     * are offered. With an auto-renewing one, the current period is left out and the other three
     * are offered. Item i of options always matches the i-th choice field. For example, a current
     * SKU_DELAROY_SIXMONTH gives monthly, three-month and yearly as first, second and third, with
     * the fourth left empty.
     */
    public void onSubscribeButtonClicked() {

        // Shows an error dialog and returns when the billing side reports no subscription support,
        // so no chooser is built.
        if (!billingManager.areSubscriptionsSupported()) {
            complain("Cihazınız abonelik işlemini desteklememektedir");
            return;
        }

        CharSequence[] options;
        // Not subscribed, or subscribed without auto-renew: every period is listed, including one
        // the user may already hold.
        if (!mSubscribedToDelaroy || !mAutoRenewEnabled) {
                options = new CharSequence[4];
                options[0] = getString(R.string.subscription_period_monthly);

                options[1] = getString(R.string.subscription_period_threemonth);
                options[2] = getString(R.string.subscription_period_sixmonth);
                options[3] = getString(R.string.subscription_period_yearly);


                mFirstChoiceSku = Constants.SKU_DELAROY_MONTHLY;

                mSecondChoiceSku = Constants.SKU_DELAROY_THREEMONTH;

                mThirdChoiceSku = Constants.SKU_DELAROY_SIXMONTH;

                mFourthChoiceSku = Constants.SKU_DELAROY_YEARLY;
        } else {
        // Any product id other than the monthly, three-month and six-month ones, the yearly one
        // included, takes the default branch. That branch offers the three shorter periods.
        switch (mDelaroySku) {
         case Constants.SKU_DELAROY_MONTHLY :
        options = new CharSequence[3];
        options[0] = getString(R.string.subscription_period_threemonth);
        options[1] = getString(R.string.subscription_period_sixmonth);
        options[2] = getString(R.string.subscription_period_yearly);

                mFirstChoiceSku = Constants.SKU_DELAROY_THREEMONTH;

                mSecondChoiceSku = Constants.SKU_DELAROY_SIXMONTH;

                mThirdChoiceSku = Constants.SKU_DELAROY_YEARLY;

                 mFourthChoiceSku = "";
        break;
        case   Constants.SKU_DELAROY_THREEMONTH :
            options = new CharSequence[3];
            options[0] = getString(R.string.subscription_period_monthly);
            options[1] = getString(R.string.subscription_period_sixmonth);
            options[2] = getString(R.string.subscription_period_yearly);


            mFirstChoiceSku = Constants.SKU_DELAROY_MONTHLY;

            mSecondChoiceSku = Constants.SKU_DELAROY_SIXMONTH;

            mThirdChoiceSku = Constants.SKU_DELAROY_YEARLY;

             mFourthChoiceSku = "";
        break;
        case  Constants.SKU_DELAROY_SIXMONTH :
            options = new CharSequence[3];
            options[0] = getString(R.string.subscription_period_monthly);
            options[1] = getString(R.string.subscription_period_threemonth);

            options[2] = getString(R.string.subscription_period_yearly);


            mFirstChoiceSku = Constants.SKU_DELAROY_MONTHLY;

            mSecondChoiceSku = Constants.SKU_DELAROY_THREEMONTH;

            mThirdChoiceSku = Constants.SKU_DELAROY_YEARLY;

             mFourthChoiceSku = "";
        break;
        default :
            options = new CharSequence[3];
            options[0] = getString(R.string.subscription_period_monthly);
            options[1] = getString(R.string.subscription_period_threemonth);
            options[2] = getString(R.string.subscription_period_sixmonth);

            mFirstChoiceSku = Constants.SKU_DELAROY_MONTHLY;

            mSecondChoiceSku = Constants.SKU_DELAROY_THREEMONTH;

            mThirdChoiceSku = Constants.SKU_DELAROY_SIXMONTH;

             mFourthChoiceSku = "";
        break;
        }
        }

        // Picks one of three prompts: not subscribed, subscribed but not auto-renewing, or
        // subscribed and auto-renewing.
        int titleId = !mSubscribedToDelaroy ? R.string.subscription_period_prompt :
                (!mAutoRenewEnabled ? R.string.subscription_resignup_prompt :
                        R.string.subscription_update_prompt);

        final TextView textView = new TextView(this);
        textView.setText ("* Satın alma işleminden hemen sonra abonelik başlar. \n" +
                "  *Faturalanadırma Dögüsü Aylık, 3 Aylık , 6 Aylık ve 1 Yıllık Dönemlerdir. \n" +
                " *Abonelik İptal : Playstore Ödemeler ve Abonelikler Bölümünden iptal edebilirsiniz. \n" +
                " *Abone olmadanda Reklam izleyerek ücretisiz uygulamamızı kullanabilirsiniz \n" +
                "* Diğer Tüm sorunlar için: destek@uygulama.example bilgi alabilirsiniz.");

        final AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);

        // setSingleChoiceItems pre-checks item 0 without calling the listener. Item taps and both
        // buttons all reach this activity's onClick, told apart by the id.
        dlgBuilder.setTitle(titleId)
                .setSingleChoiceItems(options, 0, this)
                .setPositiveButton(R.string.subscription_prompt_continue, this)
                .setNegativeButton(R.string.subscription_prompt_cancel, this)
                .setView (textView);
        dlgBuilder.create().show();

    }
    // abonelik diyaloğundaki seçim ve butonlar
    @Override
    public void onClick(DialogInterface dialog, int id) {

        // Item taps arrive as their index 0 to 3, and buttons arrive as the negative BUTTON_*
        // constants, so the two ranges never clash. A tap only records the product id; nothing is
        // bought before the positive button.
        if (id == 0) {
            mSelectedSubscriptionPeriod = mFirstChoiceSku;
        } else if(id == 1) {
            mSelectedSubscriptionPeriod = mSecondChoiceSku;
        }else if(id == 2){
            mSelectedSubscriptionPeriod = mThirdChoiceSku;
        }else if(id == 3){
            mSelectedSubscriptionPeriod = mFourthChoiceSku;
        }else if (id == DialogInterface.BUTTON_POSITIVE) {
            // continue button clicked

            if (TextUtils.isEmpty(mSelectedSubscriptionPeriod)) {
                // No selection was made; assume the default option.
                mSelectedSubscriptionPeriod = mFirstChoiceSku;
            }
            if (!TextUtils.isEmpty(mDelaroySku) && !mDelaroySku.equals(mSelectedSubscriptionPeriod)) {
                // Subscription upgrade/downgrade
                List<String> oldSkus = new ArrayList<>();
                oldSkus.add(mDelaroySku);
            }
            // Starts the purchase flow for the chosen product. The outcome comes back through the
            // BillingUpdatesListener callbacks below.
            billingManager.initPurchase(mSelectedSubscriptionPeriod, this);

            // Clears the selection so the next dialog starts without one. The third and fourth
            // fields keep their values, but onSubscribeButtonClicked rewrites all four before the
            // next use.
            mSelectedSubscriptionPeriod = "";
            mFirstChoiceSku = "";
            mSecondChoiceSku = "";

        } else if (id != DialogInterface.BUTTON_NEGATIVE) {
            // The negative button needs no action, and any other id is only logged.
            Log.e(TAG, "Unknown button clicked in subscription dialog: " + id);

        }

    }

    /**
     * Releases the billing connection, the connectivity listener and the pending requests that
     * onCreate set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        billingManager.destroy();
        mDroidNet.removeInternetConnectivityChangeListener(this);
        compositeDisposable.clear();

    }

    /**
     * Copies mSubscribedToDelaroy into the reklamsiz value through guncelleReklamsiz, then reads
     * reklamsiz back to decide the ad area. A value of 1 hides the container; anything else fills
     * it with a new banner. Runs after a completed purchase and when billing reports no purchases.
     */
    public void updateUi() {

        if  ( mSubscribedToDelaroy ) {
            System.out.println("yeni sayfa açıldı");
            SharedPreference.getInstance(this).guncelleReklamsiz(1);

        } else {

            System.out.println("Kullanıcının Aktüelim aboneliği yok\"");
            SharedPreference.getInstance(this).guncelleReklamsiz(0);

        }

        if(SharedPreference.getInstance(this).getShared().getInt("reklamsiz",0)==1){
            adView = findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }else {
            adView = findViewById(R.id.adView);
            //admob reklam sınıfı
            adLoading(getApplicationContext(),AdSize.BANNER,adView);
        }

    }
    //admob reklam sınıfı
    public void adLoading(Context context, AdSize adSize,LinearLayout linearLayout){
        // A new AdView is created on each call and replaces whatever the container held, so
        // repeated updateUi calls leave only one banner. Size and unit id are set before loadAd,
        // as the ads library requires.
        AdView av = new AdView(context);
        av.setAdSize(adSize);
        av.setAdUnitId(getResources().getString(R.string.admob_baner));
        linearLayout.removeAllViews();
        linearLayout.addView(av);
        AdRequest adRequest = new AdRequest.Builder().build();
        av.loadAd(adRequest);
    }

    /**
     * Logs the message with an error prefix, then shows it in a modal dialog through alert.
     */
    void complain(String message) {
        Log.e(TAG, "Hata oluştu: " + message );
        alert("Hata: " + message);
    }

    /**
     * The OK button has no listener, so pressing it only dismisses the dialog.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
    /**
     * Runs the settings request on the io scheduler and delivers it on the main thread, where only
     * the first entry's sinir is kept. Errors are only printed. The disposable joins
     * compositeDisposable so onDestroy can stop delivery.
     */
    private void getAyar(){
        compositeDisposable.add(api.ayar()
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AyarModel>>() {
            @Override
            public void accept(List<AyarModel> ayarModels) throws Exception {
                sinir = ayarModels.get(0).getSinir();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }
    /**
     * Serves as the default uncaught-exception handler and, called with nulls, as the restart
     * after a purchase. It starts the app's launch activity with CLEAR_TOP, then ends the process
     * with status 2 right after.
     */
    public void handleUncaughtException(Thread thread, Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
        PackageManager mPackageManager = getBaseContext().getPackageManager();
        Intent mIntent = mPackageManager.getLaunchIntentForPackage(getBaseContext().getPackageName());
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        //uygulamayı yeniden başlatmak için süreci sonlandır
        System.exit(2);
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // Losing connectivity leaves this screen for ErrorActivity, while regaining it does
        // nothing here.
        if (isConnected) {

            netIsOn();
        } else {
            netIsOff();
        }

    }


    @Override
    public void onBackPressed() {

        // An open drawer is closed first. Otherwise a dialog that cannot be cancelled by tapping
        // outside asks before the activity finishes.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Emin misiniz ?");
            builder.setMessage("Çıkış yapmak istediğinize emin misiniz ?");
            builder.setCancelable(false);
            builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void netIsOn() {

    }
    /**
     * finish() removes this screen from the back stack, so leaving ErrorActivity does not return
     * to it.
     */
    private void netIsOff() {
        startActivity(new Intent(MainActivity.this, ErrorActivity.class));
        finish();
    }
    /**
     * Can be called from any thread because the YoYo animation, 1000 ms long, is always started on
     * the UI thread.
     */
    private void getAnimate(final View view, final Techniques animasyontürü) {

        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                YoYo.with(animasyontürü)
                        .duration(1000)
                        .playOn(view);

            }
        });

    }
    /**
     * Records the purchase's auto-renew flag and its first product id as the current product, then
     * refreshes the ad area at once. The restart button reuses handleUncaughtException with nulls,
     * which relaunches the app and ends the process. The other button only closes the dialog.
     */
    @Override
    public void onPurchaseComplete(Purchase purchase) {
        mSubscribedToDelaroy = true;
        mAutoRenewEnabled = purchase.isAutoRenewing();
        mDelaroySku = purchase.getProducts().get(0);
        updateUi();

        new AlertDialog.Builder(MainActivity.this)
                .setTitle("Yeniden başlat")
                .setMessage("Reklamsız sürüme geçebilmek için yeniden başlatmak gerekmektedir")
                .setPositiveButton("Yeniden başlat", (dialog, which) ->  handleUncaughtException(null,null))
                .setNegativeButton("Daha sonra", (dialog, which) -> dialog.dismiss())
                .create()
                .show();


    }

    /**
     * Shows the billing side's message as a long toast and changes no subscription state.
     */
    @Override
    public void onBillingError(final String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUserCancelled() {
        Log.d(TAG, "onUserCancelled: ");
    }

    @Override
    public void onEmptyPurchased() {
        Log.d(TAG, "onEmptyPurchased: ");
        updateUi();
    }


}
