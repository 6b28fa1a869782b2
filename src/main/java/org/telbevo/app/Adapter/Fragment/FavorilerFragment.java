/*
 * Shows the brochures of the user's favourite brands in a two-column grid, using the favourites
 * stored in the local database. FavoriMarkalarListe returns them as one string; "()" means none
 * and shows the empty notice bos, while any other value is sent to brosurListeFavoriler. Each
 * response builds a fresh adapter, so the grid holds only the latest result. The same
 * check-and-load runs on first view creation, on swipe refresh, on onResume, and when the fragment
 * becomes visible while resumed.
 */
package org.telbevo.app.Adapter.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fentarex.location.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.telbevo.app.Adapter.BrosurListeAdapter;
import org.telbevo.app.Database.DatabaseClient;
import org.telbevo.app.Model.BrosurModel;
import org.telbevo.app.Retrofit.APIInterface;
import org.telbevo.app.Retrofit.RetrofitClient;
import org.telbevo.app.SharedPreference;

public class FavorilerFragment extends Fragment {
    private View view;
    private CompositeDisposable compositeDisposable;
    private APIInterface api;

    private Context context;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView brosur_recyc;
    private TextView bos;

    @SuppressLint("ValidFragment")
    public FavorilerFragment(Context context) {
        this.context=context;
        compositeDisposable = new CompositeDisposable();
        api = RetrofitClient.getClient().create(APIInterface.class);
    }

    public FavorilerFragment() {
    }

    private AdView mAdView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Like the view, the brand check runs only on the first creation. Later calls reuse the
        // detached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_favoriler, container, false);

            context=view.getContext();
            compositeDisposable = new CompositeDisposable();
            api = RetrofitClient.getClient().create(APIInterface.class);

            mSwipeRefreshLayout=view.findViewById(R.id.swipeToRefresh);
            brosur_recyc=view.findViewById(R.id.brosur_recyc);
            bos=view.findViewById(R.id.bos);

            String favoriMarkalar=DatabaseClient
                    .getDatabase(getContext())
                    .FavoriMarkalarListe();

            // The string goes to the API unchanged. Only its exact "()" form counts as empty.
            if(!favoriMarkalar.equals("()")) {

                getFavoriBrosurler(favoriMarkalar);

            }else{
                bos.setVisibility(View.VISIBLE);
                brosur_recyc.setAdapter(null);
            }

        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        // This listener and the ad setup below run on every call, including when the view is
        // reused.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        String favoriMarkalar=DatabaseClient
                                .getDatabase(getContext())
                                .FavoriMarkalarListe();

                        if(!favoriMarkalar.equals("()")) {

                            getFavoriBrosurler(favoriMarkalar);
                            // Refreshing stops as soon as the request is queued. The grid changes
                            // later, when the response arrives.
                            mSwipeRefreshLayout.setRefreshing(false);

                        }else{
                            bos.setVisibility(View.VISIBLE);
                            brosur_recyc.setAdapter(null);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }
        );

        if(SharedPreference.getInstance(getActivity()).getShared().getInt("reklamsiz",0)!=1) {

            mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }else{

            mAdView = view.findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);

        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads again when a pager makes this page visible. Before onResume has run, isResumed is
        // false, and onResume does the load instead.
        if (isVisibleToUser && isResumed()) {

            String favoriMarkalar=DatabaseClient
                    .getDatabase(getContext())
                    .FavoriMarkalarListe();

            if(!favoriMarkalar.equals("()")) {

                getFavoriBrosurler(favoriMarkalar);

            }else{
                bos.setVisibility(View.VISIBLE);
                brosur_recyc.setAdapter(null);
            }

        }

    }

    private void getFavoriBrosurler(String marka_ids) {

            // Hidden up front. The grid is filled only when the response comes.
            bos.setVisibility(View.GONE);

        String tarih="";

        // Same date rule as the brochure list: "b" when "bitenler" is 0, otherwise today's
        // midnight in epoch seconds.
        int kontrol=SharedPreference.getInstance(context).getShared().getInt("bitenler",0);
        if(kontrol==0){
            tarih="b";
        }else{

            final Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            tarih=(cal.getTimeInMillis()/1000)+"";

        }

        compositeDisposable.add(api.brosurListeFavoriler("YOUR_API_KEY",marka_ids,tarih)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BrosurModel>>() {
                    @Override
                    public void accept(List<BrosurModel> brosurModels) throws Exception {

                        try {

                            // A new adapter and layout manager replace the old ones instead of
                            // updating the list in place. An exception here is printed, and the
                            // grid stays as it was.
                            BrosurListeAdapter adapter = new BrosurListeAdapter(getContext(), brosurModels);

                            brosur_recyc.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            brosur_recyc.setAdapter(adapter);

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));

    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of FavorilerFragment");
        super.onResume();

        // Runs on every resume, so favourites changed on another screen show up on return.
        String favoriMarkalar=DatabaseClient
                .getDatabase(getContext())
                .FavoriMarkalarListe();

        if(!favoriMarkalar.equals("()")) {

            getFavoriBrosurler(favoriMarkalar);
            mSwipeRefreshLayout.setRefreshing(false);

        }else{
            bos.setVisibility(View.VISIBLE);
            brosur_recyc.setAdapter(null);
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests still in flight are dropped with the fragment.
        compositeDisposable.clear();
    }

}
