/*
 * Binds saved brochures to rows showing an image, title, brand and day count, and handles two
 * kinds of tap. A tap on the row fetches that brochure's page images and opens them in a
 * SlideshowDialogFragment. A tap on the remove icon asks for confirmation, deletes the brochure
 * from the local database and has KaydedilenlerActivity reload the list. The API client and
 * disposable container are adapter fields set by each view holder's constructor, so getBrosurler
 * uses whatever the newest holder created.
 */
package org.telbevo.app.Adapter;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentarex.location.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.telbevo.app.Database.DatabaseClient;
import org.telbevo.app.KaydedilenlerActivity;
import org.telbevo.app.Model.BrosurModel;
import org.telbevo.app.Model.BrosurResimModel;
import org.telbevo.app.Retrofit.APIInterface;
import org.telbevo.app.Retrofit.RetrofitClient;
import org.telbevo.app.SlideshowDialogFragment;

public class KaydedilenAdapter extends RecyclerView.Adapter<KaydedilenAdapter.MyViewHolder> {
    private final List<BrosurModel> brosurModelList;
    Context context;
    /**
     * Page image URLs of the last brochure opened, rebuilt on each response.
     */
    private ArrayList<String> images;
    private CompositeDisposable compositeDisposable;
    private APIInterface api;

    public KaydedilenAdapter(Context context, List<BrosurModel> brosurModelList) {
        this.brosurModelList = brosurModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.satir_kaydedilen,
                parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, int position) {

        final BrosurModel brosurModel = brosurModelList.get(position);

        String bittarih = brosurModel.getBittarih();
        String bastarih = brosurModel.getBastarih();

        long bitis_tarih=0;
        long baslangic_tarih=0;

        // Today's local midnight, the point both day counts are measured from.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // bastarih and bittarih hold epoch seconds, hence the *1000. A brochure that starts at or
        // before today's midnight counts down to its end; any other counts down to its start.
        // Long.parseLong throws on a null or non-numeric value.
        // A recycled row may still carry the red of an ended brochure.
        holder.tarih.setTextColor(ContextCompat.getColor(context, R.color.windowBackground));
        if(Long.parseLong(bastarih)*1000<=cal.getTimeInMillis()){


                bitis_tarih=Long.parseLong(bittarih);

                long kalan_ms=bitis_tarih*1000-cal.getTimeInMillis();
                // Floor division counts whole days. An end 36 hours after midnight gives 1,
                // and an end 12 hours before midnight gives -1.
                long gun=Math.floorDiv(kalan_ms,86400000L);

                // An end of 0 means no fixed period. The bitis_tarih check below keeps its large
                // negative day count from showing as days passed.
                if(bitis_tarih==0){
                    holder.tarih.setText("Süre belirli değil");
                }else{
                    holder.tarih.setText(gun + " gün sonra bitecek");
                }

                if(gun<0 && bitis_tarih!=0){
                    holder.tarih.setText((gun*-1) + " gün geçti");
                    holder.tarih.setTextColor(Color.RED);
                }else if(gun==0){
                    holder.tarih.setText("Bugün son");
                    holder.tarih.setTextColor(ContextCompat.getColor(context, R.color.kirmizi));
                }
            }else{
                // Here the start lies after midnight, so kalan_ms is positive and the division
                // truncates to whole days. A start 30 hours away gives 1; one 5 hours away gives 0
                // and shows as "Bugün" in green.
                baslangic_tarih=Long.parseLong(bastarih);

                long kalan_ms=baslangic_tarih*1000-cal.getTimeInMillis();
                long gun=kalan_ms/86400000;
                if(baslangic_tarih==0){
                    holder.tarih.setText("Süre belirli değil");
                }else {
                    holder.tarih.setText(gun + " gün sonra başlayacak");
                }

                if(gun<0 && baslangic_tarih!=0){
                    holder.tarih.setText((gun*-1) + " gün geçti");
                    holder.tarih.setTextColor(Color.RED);
                }else if(gun==0){
                    holder.tarih.setText("Bugün");
                    holder.tarih.setTextColor(ContextCompat.getColor(context, R.color.yesil));
                }
            }

        // Only one of the two dates was parsed; the other is still 0
        System.out.println((bitis_tarih!=0 ? bitis_tarih : baslangic_tarih)+" - "+cal.getTimeInMillis());


        // Glide loads the cover image into the row's ImageView. The same call on a recycled row
        // replaces the previous image.
        Glide.with(context)
                .load(brosurModel.getResim())
                .into(holder.resim);

        holder.baslik.setText(brosurModel.getAd());
        holder.marka.setText(brosurModel.getMarka_ad());

        System.out.println(brosurModel.getResim());

        // Listeners are set on every bind, so each one holds the brochure currently shown in the
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBrosurler(brosurModel.getId(),brosurModel.getAd(),brosurModel.getMarka_ad(),brosurModel.getMarka());
            }
        });

        holder.kaldir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(context);

                builder.setTitle("Emin misiniz ?")
                        .setMessage("Kaydedilenler listesinden kaldırmak istediğinize emin misiniz ?");

                // Not cancelable, so only Evet or Hayır closes the dialog.
                builder.setCancelable(false)
                        .setPositiveButton("Evet",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // The row is deleted first and the full list is read again
                                        // afterwards, so the reloaded list no longer holds it.
                                        DatabaseClient.getDatabase(context)
                                                .kaydedilenSil(brosurModel.getId());

                                        KaydedilenlerActivity.getKaydedilenBrosurler(
                                                DatabaseClient
                                                        .getDatabase(context)
                                                        .kaydedilenlerListe(), context);
                                    }
                                })
                        .setNegativeButton("Hayır",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                    }
                                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return brosurModelList.size();
    }

    /**
     * As a non-static inner class, each holder writes the adapter's compositeDisposable and api,
     * and each new holder replaces both. A tap can come only from a bound row, so both are set
     * before getBrosurler needs them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView resim,kaldir;
        TextView baslik,marka,tarih;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            resim=itemView.findViewById(R.id.resim);
            baslik=itemView.findViewById(R.id.baslik);
            marka=itemView.findViewById(R.id.marka);
            kaldir=itemView.findViewById(R.id.kaldir);
            tarih=itemView.findViewById(R.id.tarih);

            compositeDisposable = new CompositeDisposable();
            api = RetrofitClient.getClient().create(APIInterface.class);

        }
    }

    /**
     * Fetches one brochure's page images and shows them as a slideshow. The title, brand name and
     * brand id come from the tapped row and go into the dialog's arguments.
     */
    private void getBrosurler(int brosur_id,String baslik,String marka,int marka_id){
        compositeDisposable.add(api.brosurResimListe("YOUR_API_KEY",brosur_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BrosurResimModel>>() {
                    @Override
                    public void accept(List<BrosurResimModel> brosurResimModelList) throws Exception {

                        images = new ArrayList<>();

                        try {

                            for (BrosurResimModel brosurResimModel : brosurResimModelList) {
                                images.add(brosurResimModel.getResim());
                            }

                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("images", images);
                            // The id is read from the first image, so an empty list throws here.
                            // The catch prints the error, and no slideshow opens.
                            bundle.putInt("id", brosurResimModelList.get(0).getBrosur_liste_id());
                            bundle.putString("ad", baslik);
                            bundle.putString("marka_ad", marka);
                            bundle.putInt("marka_id", marka_id);

                            // Uses the platform fragment manager of the Activity behind context,
                            // since the slideshow is shown through
                            // android.app.FragmentTransaction.
                            FragmentTransaction ft = getActivity(context).getFragmentManager().beginTransaction();
                            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                            newFragment.setArguments(bundle);
                            newFragment.show(ft, "slideshow");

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

    /**
     * Unwraps ContextWrapper layers one base context at a time until it reaches an Activity. A
     * null context, or one that is neither an Activity nor a wrapper, gives null.
     */
    public Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            } else {
                return getActivity(((ContextWrapper)context).getBaseContext());
            }
        }

        return null;
    }

}
