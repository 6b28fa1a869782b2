/*
 * Shows the brochures of one brand, whose id and name arrive as intent extras, in a two-column
 * grid with an empty-state text when the server returns none. The extras also decide what opens
 * first: a ready image list opens SlideshowDialogFragment at once, while the set that
 * MyFirebaseMessagingService sends (ad, liste_id, marka_ad, marka_id) first fetches the brochure's
 * images and then opens the slideshow. All requests share one CompositeDisposable that onDestroy
 * clears; the activity also shows a banner ad unless the "reklamsiz" preference is 1, and swaps to
 * ErrorActivity when DroidNet reports no connection.
 */
package org.telbevo.app;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fentarex.location.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.telbevo.app.Adapter.BrosurListeAdapter;
import org.telbevo.app.Model.AyarModel;
import org.telbevo.app.Model.BrosurModel;
import org.telbevo.app.Model.BrosurResimModel;
import org.telbevo.app.Retrofit.APIInterface;
import org.telbevo.app.Retrofit.RetrofitClient;

public class MarkaBrosurlerActivity extends AppCompatActivity implements DroidListener {
    private Toolbar toolbar;
    private RecyclerView marka_recyc;
    private CompositeDisposable compositeDisposable;
    private APIInterface api;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ArrayList<String> images;
    private DroidNet mDroidNet;
    private TextView bos;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marka_brosurler);
        // DroidNet.init must run before getInstance; it is given the application context rather
        // than this activity.
        DroidNet.init(this.getApplicationContext());
        mDroidNet=DroidNet.getInstance();
        mDroidNet.addInternetConnectivityListener(this);
        mSwipeRefreshLayout=findViewById(R.id.swipeToRefresh);
        bos=findViewById(R.id.bos);
        Log.d("mrmrmr","0");
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("mrmrmr","1");
                finish();
            }
        });
        compositeDisposable=new CompositeDisposable();
        api= RetrofitClient.getClient().create(APIInterface.class);
        // At -1 the value is fetched; getAyar fills it asynchronously, so the log line below
        // prints before the response arrives and code reading sinir right after may still see -1.
        if(MainActivity.sinir==-1){
            getAyar();
            System.out.println("ayarlar alindi");
        }
        marka_recyc=findViewById(R.id.marka_recyc);
        // getExtras() returns null when the intent carries no extras, so this activity must always
        // be started with at least marka_id and marka_ad.
        Bundle bundle = getIntent().getExtras();
        // An image list takes precedence: the whole incoming bundle becomes the slideshow's
        // arguments, and the ad branch is not checked.
        if(bundle.getStringArrayList("images")!=null){
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
            newFragment.setArguments(bundle);
            newFragment.show(ft, "slideshow");
        }else if(bundle.getString("ad")!=null){
            // This path matches the intent built in MyFirebaseMessagingService; the slideshow
            // appears only after the image request returns.
            getBildirim(bundle.getInt("liste_id"),bundle.getString("ad"),bundle.getString("marka_ad"),bundle.getInt("marka_id"));
        }
        getSupportActionBar().setTitle(getIntent().getExtras().getString("marka_ad"));
        // The grid loads on every path, so it sits behind the slideshow dialog when one opens.
        getBrosurler(getIntent().getExtras().getInt("marka_id"));
        // The preference defaults to 0, so a fresh install loads a banner; only a stored 1 hides
        // the view.
        if(SharedPreference.getInstance(this).getShared().getInt("reklamsiz",0)!=1) {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }else{
            adView = findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBrosurler(getIntent().getExtras().getInt("marka_id"));
                // Refreshing is turned off right after the request is queued, not when it
                // completes, so the spinner stops before new data arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Only the first element of the settings list is read; an empty list throws inside the success
     * callback, which RxJava passes to the error consumer, so sinir stays -1.
     */
    private void getAyar(){
        compositeDisposable.add(api.ayar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AyarModel>>() {
                    @Override
                    public void accept(List<AyarModel> ayarModels) throws Exception {
                        MainActivity.sinir = ayarModels.get(0).getSinir();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }
    /**
     * The third request argument depends on the "bitenler" preference: at its default 0 the
     * literal "b" is sent, otherwise the Unix time in seconds of today's local midnight.
     */
    private void getBrosurler(final int id){
        String tarih;
        if(SharedPreference.getInstance(this).getShared().getInt("bitenler",0)==0) {
            tarih="b";
        }else{
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            calendar.set(Calendar.MILLISECOND,0);
            // Example: if the cleared calendar reads 1700006400000 ms, dividing by 1000 gives the
            // string "1700006400"; zeroing the time fields makes every call on the same day send
            // the same value.
            tarih=calendar.getTimeInMillis()/1000L+"";
        }
        try {
            compositeDisposable.add(api.brosurListeID("YOUR_API_KEY", id, tarih)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<BrosurModel>>() {
                        @Override
                        public void accept(List<BrosurModel> brosurModels) throws Exception {
                            BrosurListeAdapter adapter = new BrosurListeAdapter(MarkaBrosurlerActivity.this, brosurModels);
                            // A new adapter and layout manager are set on each load, so a refresh
                            // rebuilds the grid instead of updating the old adapter's data.
                            marka_recyc.setLayoutManager(new GridLayoutManager(MarkaBrosurlerActivity.this,2));
                            marka_recyc.setAdapter(adapter);
                            // An empty result hides the grid and shows the bos text; any other
                            // size reverses that, so a later non-empty refresh undoes an empty
                            // state.
                            if(brosurModels.size()==0){
                                bos.setVisibility(View.VISIBLE);
                                marka_recyc.setVisibility(View.GONE);
                            }else{
                                bos.setVisibility(View.GONE);
                                marka_recyc.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }catch (Exception e){

        }
    }

    /**
     * Fetches the pages of brochure list id and rebuilds a bundle with the same keys the direct
     * image path in onCreate expects, plus an id taken from the first returned item.
     */
    private void getBildirim(final int id, final String ad, final String marka_ad, final int marka_id) {
        try {
            compositeDisposable.add(api.brosurResimListe("YOUR_API_KEY", id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<BrosurResimModel>>() {
                        @Override
                        public void accept(List<BrosurResimModel> brosurResimModels) throws Exception {
                            images = new ArrayList<>();
                            for (BrosurResimModel brosurResimModel : brosurResimModels) {
                                images.add(brosurResimModel.getResim());
                            }
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("images", images);
                            // An empty response throws here; RxJava routes that to the error
                            // consumer, so no slideshow opens.
                            bundle.putInt("id", brosurResimModels.get(0).getBrosur_liste_id());
                            bundle.putString("ad", ad);
                            bundle.putString("marka_ad", marka_ad);
                            bundle.putInt("marka_id", marka_id);
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                            newFragment.setArguments(bundle);
                            newFragment.show(ft, "slideshow");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }catch (Exception e){

        }
    }
    private void netIsOn(){
        Log.d("internetcheck","1");
    }
    private void netIsOff(){
        Log.d("internetcheck","0");
        startActivity(new  Intent(this, ErrorActivity.class));
        finish();
    }
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            netIsOn();
        } else {
            netIsOff();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDroidNet.removeInternetConnectivityChangeListener(this);
        // Clearing disposes any pending request so its callback cannot touch views of a destroyed
        // activity; unlike dispose(), it leaves the container usable.
        compositeDisposable.clear();
    }
}
