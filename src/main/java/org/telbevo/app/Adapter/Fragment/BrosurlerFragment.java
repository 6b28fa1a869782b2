/*
 * Shows brochures in a two-column grid that loads more as the user drags to the end. onCreateView
 * builds the view once, keeps it, and hands the same view back on later calls, so the list and
 * offset survive. getBrosurler fetches the page at the offset in baslangic and merges new items
 * into the shared list by id. On the first page only, it calls getMarkalar, which stores brands
 * the local database lacks. All network work goes through compositeDisposable, which onDestroy
 * clears.
 */
package org.telbevo.app.Adapter.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import org.telbevo.app.Database.DatabaseClient;
import org.telbevo.app.Model.BrosurModel;
import org.telbevo.app.Model.MarkaModel;
import org.telbevo.app.Retrofit.APIInterface;
import org.telbevo.app.Retrofit.RetrofitClient;
import org.telbevo.app.SharedPreference;

public class BrosurlerFragment extends Fragment {
    private View view;
    private GridLayoutManager gridLayoutManager;
	private ProgressBar progressBar;
    private CompositeDisposable compositeDisposable;
    private APIInterface api;

    /**
     * isScrolling is set by a touch drag and cleared once a page is requested, so one drag to the
     * end asks for at most one page.
     */
    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems;
    private List<BrosurModel> list;
    /**
     * Offset of the last page asked for. Each load at the end adds 10, and a failed load takes 10
     * back.
     */
    private int baslangic=0;
    private Context context;
    private boolean isTrue=true;

    /**
     * Sets up the client and the disposable container. onCreateView sets them again, so a fragment
     * the framework makes through the empty constructor works the same way.
     */
    @SuppressLint("ValidFragment")
    public BrosurlerFragment(Context context) {
        this.context=context;
        compositeDisposable = new CompositeDisposable();
        api = RetrofitClient.getClient().create(APIInterface.class);
    }

    public BrosurlerFragment() {
    }

    private AdView mAdView;

    private BrosurListeAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is made only on the first call. Later calls detach it from its old parent
        // before returning it, since a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_brosurler, container, false);
            context=view.getContext();
            compositeDisposable = new CompositeDisposable();
            api = RetrofitClient.getClient().create(APIInterface.class);
            list=new ArrayList<>();

            RecyclerView brosur_recyc=view.findViewById(R.id.brosur_recyc);

            gridLayoutManager=new GridLayoutManager(getContext(),2);
            brosur_recyc.setLayoutManager(gridLayoutManager);
            adapter = new BrosurListeAdapter(getContext(), list);

            progressBar=view.findViewById(R.id.progressBar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

            brosur_recyc.setAdapter(adapter);

            // A stored "reklamsiz" value of 1 hides the banner. Any other value, including none
            // stored, loads an ad.
            if(SharedPreference.getInstance(getActivity()).getShared().getInt("reklamsiz",0)!=1) {

                mAdView = view.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

            }else{

                mAdView = view.findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);

            }

            brosur_recyc.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        isScrolling = true;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    currentItems = gridLayoutManager.getChildCount();
                    totalItems = gridLayoutManager.getItemCount();
                    // The end is reached when the visible rows plus the rows scrolled past equal
                    // the item count. With 10 items and 4 of them visible from position 6, 4 + 6 =
                    // 10, so the page at offset 10 is asked for.
                    scrollOutItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        progressBar.setVisibility(View.VISIBLE);
                        isScrolling = false;
                        baslangic+=10;
                        getBrosurler(baslangic);
                    }
                }
            });

            // First page, at offset 0; its response also triggers the brand sync.
            getBrosurler(baslangic);

        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * The parameter shadows the field. Inside the callbacks it is the offset this request used,
     * while the field may already have moved on.
     */
    private void getBrosurler(final int baslangic) {
        String tarih="";

        // When the "bitenler" preference is 0, the date argument is the literal "b". Otherwise it
        // is today's local midnight in epoch seconds, so every call on the same day sends the same
        // value.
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

        try {
            compositeDisposable.add(api.brosurListe("YOUR_API_KEY", baslangic,tarih)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<BrosurModel>>() {
                        @Override
                        public void accept(List<BrosurModel> brosurModelList) throws Exception {

                            // Items whose id is already in the list are skipped, so a page that
                            // overlaps one loaded earlier adds nothing twice. Each new item is
                            // compared with every item already held.
                            for(int i=0;i<brosurModelList.size();i++){
                                boolean ekle=true;
                                for(BrosurModel model:list){
                                    if(model.getId()==brosurModelList.get(i).getId()){
                                        ekle=false;
                                        break;
                                    }
                                }
                                if(ekle){
                                    list.add(brosurModelList.get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);

                            // Only the response to the first page syncs brands, so later pages do
                            // not repeat it.
                            if (baslangic==0){
                                getMarkalar();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            // The next drag asks for the failed page again.
                            BrosurlerFragment.this.baslangic = baslangic - 10;
                        }
                    }));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getMarkalar() {
        try {
            compositeDisposable.add(api.markaListe("YOUR_API_KEY")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<MarkaModel>>() {
                        @Override
                        public void accept(List<MarkaModel> markaModelList) throws Exception {

                            // Each brand is looked up by id and inserted only when markaVarYok
                            // gives -1. A failure on one brand is printed, and the loop goes on to
                            // the next.
                            for (MarkaModel model:markaModelList){
                                try {
                                    if(DatabaseClient.getDatabase(context).markaVarYok(model.getId())==-1){


                                        DatabaseClient.getDatabase(context).markaEkle(model.getId(),model.getAd(),model.getKategori_id());

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }



                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests still in flight are dropped with the fragment.
        compositeDisposable.clear();
    }

}
