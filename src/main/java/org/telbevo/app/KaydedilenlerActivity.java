/*
 * Shows a list of brochures whose ids come from the local database: onCreate reads an id list
 * string from DatabaseClient and passes it to getKaydedilenBrosurler, which either clears the
 * RecyclerView or fetches matching BrosurModel items from the API and binds them with
 * KaydedilenAdapter. The RecyclerView, request container and API client are static so that the
 * static loader can reach them without an activity instance, which means onCreate must have run
 * before any call to it. A lost connection reported by DroidNet replaces this screen with
 * ErrorActivity.
 */
package org.telbevo.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.fentarex.location.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.telbevo.app.Adapter.KaydedilenAdapter;
import org.telbevo.app.Database.DatabaseClient;
import org.telbevo.app.Model.BrosurModel;
import org.telbevo.app.Retrofit.APIInterface;
import org.telbevo.app.Retrofit.RetrofitClient;

public class KaydedilenlerActivity extends AppCompatActivity implements DroidListener {
    private Toolbar toolbar;
    private DroidNet mDroidNet;
    /**
     * Static and overwritten by every onCreate, so the loader always writes to the list of
     * whichever instance was created last.
     */
    public static RecyclerView kaydedilenler_brosur_recyc;
    public static CompositeDisposable compositeDisposable;
    public static APIInterface api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaydedilenler);
        toolbar=findViewById(R.id.toolbar);
        mDroidNet=DroidNet.getInstance();
        mDroidNet.addInternetConnectivityListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Kaydedilenler");
        compositeDisposable=new CompositeDisposable();
        api= RetrofitClient.getClient().create(APIInterface.class);
        kaydedilenler_brosur_recyc =findViewById(R.id.kaydedilen_list_recyc);
        getKaydedilenBrosurler(DatabaseClient.getDatabase(this).kaydedilenlerListe(),this);
    }
    /**
     * The id list is a parenthesised string; "()" stands for no ids, and then no request is made
     * and the adapter is set to null so the list shows nothing. Any other string goes to the
     * server unchanged; the result replaces the adapter on the main thread, and a failed request
     * only prints its stack trace, leaving the previous contents in place.
     */
    public static void getKaydedilenBrosurler(String idList, final Context context){
        if(idList.equals("()")) {
            kaydedilenler_brosur_recyc.setLayoutManager(new LinearLayoutManager(context));
            kaydedilenler_brosur_recyc.setAdapter(null);
        }else{
            try {
                compositeDisposable.add(api.brosurListeKaydedilenler("YOUR_API_KEY",idList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<BrosurModel>>() {
                            @Override
                            public void accept(List<BrosurModel> brosurModels) throws Exception {
                                KaydedilenAdapter adapter = new KaydedilenAdapter(context, brosurModels);
                                kaydedilenler_brosur_recyc.setLayoutManager(new LinearLayoutManager(context));
                                kaydedilenler_brosur_recyc.setAdapter(adapter);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        }));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void netIsOn(){
        Log.d("internetcheck","1");
    }
    private void netIsOff(){
        Log.d("internetcheck","0");
        // finish() closes this screen after starting ErrorActivity, so the back button does not
        // return to a list that lost its connection.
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
        // Unregistering stops DroidNet from calling back into a destroyed activity, where netIsOff
        // would start ErrorActivity again.
        mDroidNet.removeInternetConnectivityChangeListener(this);
    }
}
