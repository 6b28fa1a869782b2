/*
 * Shows a grid of MarkaModel items fetched through Retrofit and RxJava. It refetches the grid on
 * swipe-to-refresh and replaces it with search results whenever the activity's search view text
 * changes. The RecyclerView, adapter, disposable bag and API are static, so the static getMarkalar
 * can run without an instance, but only after onCreateView has set marka_recyc,
 * compositeDisposable and api. The inflated view is cached in a field and reused on later
 * onCreateView calls. An ad banner and a purchase button are shown unless the stored int
 * preference reklamsiz equals 1.
 */
package org.telbevo.app.Adapter.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fentarex.location.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.telbevo.app.Adapter.BaseGridListAdapter;
import org.telbevo.app.MainActivity;
import org.telbevo.app.Model.MarkaModel;
import org.telbevo.app.Retrofit.APIInterface;
import org.telbevo.app.Retrofit.RetrofitClient;
import org.telbevo.app.SharedPreference;

public class MarkalarFragment extends Fragment {


    /**
     * These static fields are shared by every instance, so whichever fragment most recently ran
     * onCreateView or the Context constructor owns them.
     */
    private static BaseGridListAdapter mAdapter;
    private static CompositeDisposable compositeDisposable;
    private static APIInterface api;
    private static RecyclerView marka_recyc;
    private AdView mAdView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View view;
    private ImageButton buy;
    private MaterialSearchView searchView;
    private MenuItem item;
    private Context context;

    /**
     * Prepares the disposable bag and API so getMarkalar can build its request, but marka_recyc
     * stays unset until onCreateView runs, so the result callback needs the view inflated first.
     */
    public MarkalarFragment(Context context) {
        this.context = context;
        compositeDisposable = new CompositeDisposable();
        api = RetrofitClient.getClient().create(APIInterface.class);
    }

    /**
     * Leaves context and the static fields untouched; onCreateView fills them in when the view is
     * first inflated.
     */
    public MarkalarFragment() {

    }


    /**
     * Runs the request on the io scheduler and delivers the list on the main thread. The
     * subscription goes into compositeDisposable so onDestroy can cancel it.
     */
    public static void getMarkalar(final Context context) {
        // Catches exceptions thrown while the subscription is being built, such as when the static
        // fields have not been set yet; these are only printed.
        try {
            compositeDisposable.add(
                    api.markaListe("YOUR_API_KEY")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<MarkaModel>>() {
                                @Override
                                public void accept(List<MarkaModel> markaModels) throws Exception {
                                    List<MarkaModel> dataList = new ArrayList<>();
                                    dataList.clear();
                                    // Each item whose getKad() differs from the previous item's,
                                    // and the first item, is added twice; the rest are added once.
                                    // For keys A, A, B the list is A, A, A, B, B, which is five
                                    // entries.
                                    MarkaModel preItem = null;
                                    for (MarkaModel item : markaModels) {
                                        if (preItem != null) {
                                            // Only neighbouring items are compared, so keys A, B,
                                            // A give six entries because the second A follows a B.
                                            if (item.getKad().equals(preItem.getKad())) {
                                                dataList.add(item);
                                            } else {
                                                dataList.add(item);
                                                dataList.add(item);
                                            }
                                        } else {
                                            dataList.add(item);
                                            dataList.add(item);
                                        }
                                        preItem = item;
                                    }

                                    // Two columns here; the same span count is passed to the
                                    // adapter so the adapter and the layout manager agree.
                                    GridLayoutManager layoutManager = new GridLayoutManager(context.getApplicationContext(), 2);
                                    // A fresh pool drops view holders cached for the previous
                                    // adapter before a new adapter is installed.
                                    marka_recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                                    marka_recyc.setHasFixedSize(true);
                                    marka_recyc.setLayoutManager(layoutManager);
                                    // A new adapter is built for every response rather than the
                                    // old one being updated.
                                    mAdapter = new BaseGridListAdapter(context, dataList, layoutManager, 2);
                                    marka_recyc.setAdapter(mAdapter);

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failure is only logged, and the grid keeps whatever it
                                    // showed before.
                                    throwable.printStackTrace();
                                }
                            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is inflated once and then kept. On later calls it is detached from its old
        // parent, because a view with a parent cannot be added to another one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_markalar, container, false);
            // Needed so that onCreateOptionsMenu runs and attaches the search menu item.
            setHasOptionsMenu(true);
            context = view.getContext();
            // Replaces the static bag and API, so earlier subscriptions in the old bag are no
            // longer tracked here.
            compositeDisposable = new CompositeDisposable();
            api = RetrofitClient.getClient().create(APIInterface.class);
            mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
            marka_recyc = view.findViewById(R.id.marka_recy);
            // The search view belongs to the activity layout, not to this fragment's view, and
            // onCreateOptionsMenu relies on this assignment having run first.
            searchView = getActivity().findViewById(R.id.search_view);

            searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the search view; results already
                    // follow each text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                     // Every keystroke starts a separate request, and none is cancelled, so
                     // whichever response arrives last sets the grid.
                     getMarkalarAra(newText);
                    return false;
                }
            });
            searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
                @Override
                public void onSearchViewShown() {

                }

                @Override
                public void onSearchViewClosed() {

                }
            });
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The spinner is stopped as soon as the request starts, not when the
                            // data arrives.
                            getMarkalar(getActivity());
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
            );
             // The initial load happens only when the view is first inflated; a reused cached view
             // is not refetched.
             getMarkalar(getActivity());



        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }


        // Checked on every onCreateView call, including for the cached view, so a changed
        // preference takes effect when the fragment is shown again. A missing key reads as 0 and
        // shows the ad.
        if (SharedPreference.getInstance(getActivity()).getShared().getInt("reklamsiz", 0) != 1) {
            mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView = view.findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }


        if (SharedPreference.getInstance(getActivity()).getShared().getInt("reklamsiz", 0) != 1) {
            buy = view.findViewById(R.id.buy1);
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getActivity() returns null once the fragment is detached, hence the check;
                    // the cast expects a MainActivity host.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity != null) {
                        mainActivity.onSubscribeButtonClicked();
                    }
                }
            });
        } else {
            buy = view.findViewById(R.id.buy1);
            buy.setVisibility(View.GONE);
        }

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs after onCreateView has set searchView, which the search menu item is bound to here.
        inflater.inflate(R.menu.menu_main, menu);
        item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Works like getMarkalar, but sends the query text and lays the results out in three columns.
     */
    private void getMarkalarAra(String text) {
        try {
            compositeDisposable.add(
                    api.markaAra("YOUR_API_KEY",text)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<MarkaModel>>() {
                                @Override
                                public void accept(List<MarkaModel> markaModels) throws Exception {
                                    // Uses the same doubling rule as getMarkalar: an item is added
                                    // twice when its key differs from the previous item's or it is
                                    // the first item.
                                    List<MarkaModel> dataList = new ArrayList<>();
                                    MarkaModel preItem = null;
                                    for (MarkaModel item : markaModels) {
                                        if (preItem != null) {
                                            if (item.getKad().equals(preItem.getKad())) {
                                                dataList.add(item);
                                            } else {
                                                dataList.add(item);
                                                dataList.add(item);
                                            }
                                        } else {
                                            dataList.add(item);
                                            dataList.add(item);
                                        }
                                        preItem = item;
                                    }

                                    // Three columns, unlike the two of the full list, so the grid
                                    // width changes after a search until the next refresh.
                                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
                                    marka_recyc.setRecycledViewPool(new RecyclerView.RecycledViewPool());
                                    marka_recyc.setHasFixedSize(true);
                                    marka_recyc.setLayoutManager(layoutManager);
                                    mAdapter = new BaseGridListAdapter(getContext(), dataList, layoutManager, 3);
                                    marka_recyc.setAdapter(mAdapter);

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


    /**
     * Disposing cancels any pending requests. A disposed CompositeDisposable immediately disposes
     * anything added later, until onCreateView of a fresh view replaces it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed())
                compositeDisposable.dispose();
        }
    }


}
