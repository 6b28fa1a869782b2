/*
 * Shows a list of brochures as cards, each with a countdown label computed from its start and end
 * timestamps, a cover image loaded with Glide, and a click handler. Clicking a card runs
 * getBrosurler, which asks the API for that brochure's page images on an IO thread and, back on
 * the main thread, opens SlideshowDialogFragment with them. The API client and disposable
 * container are fields shared by the adapter, but they are created in each MyViewHolder
 * constructor, so a holder must exist before any request. getActivity walks the context chain to
 * find the Activity whose fragment manager shows the dialog.
 */
package org.telbevo.app.Adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.telbevo.app.Model.BrosurModel;
import org.telbevo.app.Model.BrosurResimModel;
import com.fentarex.location.R;
import org.telbevo.app.Retrofit.APIInterface;
import org.telbevo.app.Retrofit.RetrofitClient;
import org.telbevo.app.SlideshowDialogFragment;

public class BrosurListeAdapter
        extends RecyclerView.Adapter<BrosurListeAdapter.MyViewHolder> {

    /**
     * Held as passed in, so a caller that changes this list must notify the adapter itself.
     */
    private List<BrosurModel> brosurModelList;
    private ArrayList<String> images;
    Context context;
    VideoController mVideoController;

    private APIInterface api;
    private CompositeDisposable compositeDisposable;
    private static String LOG_TAG = "EXAMPLE";

    public BrosurListeAdapter(Context context, List<BrosurModel> brosurModelList) {
        this.brosurModelList = brosurModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_brosur_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders are recycled, so the label colour is reset first; otherwise a red colour from an
        // earlier bind would stay on this row.
        holder.tv_gun.setTextColor(ContextCompat.getColor(context, R.color.windowBackground));
        final BrosurModel brosurModel = brosurModelList.get(position);

        // Items flagged by isYerel_reklam hide the whole card and skip all other binding.
        if (brosurModel.isYerel_reklam()) {
            holder.cView.setVisibility(View.GONE);
        } else {
            holder.cView.setVisibility(View.VISIBLE);
            String bitis_tarih = brosurModel.getBittarih();
            String basla_tarih = brosurModel.getBastarih();

            // Midnight of the current day is the reference, so differences count whole calendar
            // days rather than hours left.
            Calendar bugun = Calendar.getInstance();
            bugun.setTime(new Date());
            bugun.set(Calendar.HOUR_OF_DAY, 0);
            bugun.set(Calendar.MINUTE, 0);
            bugun.set(Calendar.SECOND, 0);
            bugun.set(Calendar.MILLISECOND, 0);

            // Timestamps are in seconds, so they are scaled to milliseconds. A start at or before
            // today's midnight means the brochure has started, and the label counts down to the
            // end.
            if (Long.parseLong(basla_tarih) * 1000L <= bugun.getTimeInMillis()) {
                // Floor division counts whole days from midnight. An end three days after midnight
                // gives 3, an end 12 hours before midnight gives -1, and an end 36 hours before gives -2.
                long aradakifark = Math.floorDiv((Long.parseLong(bitis_tarih) * 1000L) - bugun.getTimeInMillis(), 24L * 60 * 60 * 1000);
                // An end value of 0 means no end date, so no countdown is shown.
                if (Long.parseLong(bitis_tarih) == 0) {
                    holder.tv_gun.setText("Süre Belirli Değil");
                } else {

                    holder.tv_gun.setText(aradakifark + " Gün Daha Geçerli");
                    holder.tv_gun.setTextColor(ContextCompat.getColor(context, R.color.windowBackground));
                    // A difference of exactly one day replaces the generic text and switches to
                    // the warning colour.
                    if (aradakifark == 1) {
                        holder.tv_gun.setText("Yarın Son");
                        holder.tv_gun.setTextColor(ContextCompat.getColor(context, R.color.kirmizi));
                    }
                }

                // These checks run after the texts above and overwrite them. A negative difference
                // is shown as a positive count of days past, for example -1 becomes "1 Gün Geçti".
                // A difference of 0 is labelled as the last day.
                if (aradakifark < 0 && Long.parseLong(bitis_tarih) != 0) {
                    holder.tv_gun.setText(aradakifark * -1 + " Gün Geçti");
                    holder.tv_gun.setTextColor(Color.RED);
                } else if (aradakifark == 0) {
                    holder.tv_gun.setText("Bugün Son Günü");
                    holder.tv_gun.setTextColor(ContextCompat.getColor(context, R.color.kirmizi));
                }
            } else {
                //Gün öncesi
                long dayDiff = ((Long.parseLong(basla_tarih) * 1000L) - bugun.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                if (Long.parseLong(basla_tarih) == 0) {
                    holder.tv_gun.setText("Süre belirli değil");
                } else {

                    holder.tv_gun.setText(dayDiff + " Gün Sonra Başlayacak");
                    if (dayDiff == 1) {
                        holder.tv_gun.setText("Yarın Başlayacak");
                        holder.tv_gun.setTextColor(ContextCompat.getColor(context, R.color.windowBackground));
                    }
                }

                if (dayDiff < 0 && Long.parseLong(basla_tarih) != 0) {
                    holder.tv_gun.setText(dayDiff * -1 + " Gün Geçti");
                    holder.tv_gun.setTextColor(Color.RED);
                } else if (dayDiff == 0) {
                    holder.tv_gun.setText("Bugün Başladı");
                    holder.tv_gun.setTextColor(ContextCompat.getColor(context, R.color.windowBackground));
                }
            }

            // The placeholder is shown at once. The second load into the same ImageView then
            // replaces it when the remote image arrives.
            Glide.with(context).load(R.drawable.yukleniyor).into(holder.iv_brosur); //öncelikle yükleniyor adlı resim gösteriliyor
            // The cover URL is built from the base URL and the brochure id, so every brochure
            // needs an image stored under its id.
            Glide.with(context).load(RetrofitClient.baseUrl + "admin/img/" + brosurModel.getId() + ".jpg")
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide do its normal handling, such as setting
                            // the error or loaded drawable on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(holder.iv_brosur);
            holder.tv_title.setText(brosurModel.getAd());
            holder.tv_page.setText(brosurModel.getSayfa() + " Sayfa");
            holder.tv_firma.setText(brosurModel.getMarka_ad());
            // The background is reset on every bind because a click below changes it and the
            // holder may be reused for another item.
            holder.cView.setBackgroundColor(Color.parseColor("#FAFAFA"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getBrosurler(brosurModel.getId(), brosurModel.getAd(), brosurModel.getMarka_ad(), brosurModel.getMarka()); //Brosür resimlerini getirten fonksiyon çağrılıyor
                    holder.cView.setBackgroundColor(Color.parseColor("#FFFFF8F8")); //Tıklanılan dergi arkaplan rengi değiştiriliyor.
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return brosurModelList.size();
    }

    /**
     * Looks up the card's views once per holder. Its constructor also replaces the adapter's
     * shared disposable container and API client each time a holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_firma, tv_gun, tv_page;
        ImageView iv_brosur;
        CardView cView;
        NativeAdView adView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_firma = itemView.findViewById(R.id.tv_firma);
            tv_gun = itemView.findViewById(R.id.tv_gun);
            tv_page = itemView.findViewById(R.id.tv_page);
            iv_brosur = itemView.findViewById(R.id.iv_brosur);
            cView = itemView.findViewById(R.id.cview);
            adView = itemView.findViewById(R.id.adView);

            compositeDisposable = new CompositeDisposable();
            api = RetrofitClient.getClient().create(APIInterface.class);
        }
    }

    /**
     * The request runs on an IO thread and its result is delivered on the main thread, since the
     * dialog must be shown there. The subscription is added to compositeDisposable so it can be
     * disposed with the others.
     */
    private void getBrosurler(int brosur_id, final String ad, final String marka, final int marka_id) {
        compositeDisposable.add(api.brosurResimListe("edfg-dfeerg-456", brosur_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BrosurResimModel>>() {
                    @Override
                    public void accept(final List<BrosurResimModel> brosurResimModelList) throws Exception {
                        // A fresh list is built for each response, so images always holds only the
                        // last brochure opened.
                        images = new ArrayList<>();
                        try {
                            for (BrosurResimModel brosurResimModel : brosurResimModelList) {
                                images.add(brosurResimModel.getResim());
                            }
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("images", images);
                            // The id comes from the first image. An empty response makes get(0)
                            // throw, the catch below takes it, and no dialog opens.
                            bundle.putInt("id", brosurResimModelList.get(0).getBrosur_liste_id());
                            bundle.putString("ad", ad);
                            bundle.putString("marka_ad", marka);
                            bundle.putInt("marka_id", marka_id);

                            // The fragment is shown through the Activity behind the adapter's
                            // context, found by getActivity.
                            FragmentTransaction ft = getActivity(context).getFragmentManager().beginTransaction();
                            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                            newFragment.setArguments(bundle);
                            newFragment.show(ft, "slideshow");
                        } catch (Exception e) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Unwraps nested ContextWrapper layers recursively until it finds an Activity. A null context,
     * or a chain that ends in a context that is not a ContextWrapper, gives null.
     */
    public Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

}
