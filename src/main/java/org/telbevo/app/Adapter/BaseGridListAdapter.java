/*
 * Shows a list of brand models as a RecyclerView grid in which each run of entries sharing a
 * category name starts with a full-width header row. getItemViewType picks header or item by
 * comparing each entry's category name with the one before it. The span lookup set in the
 * constructor turns that choice into row width, and onBindViewHolder sends each position to
 * bindHeaderItem or bindGridItem. Grid cells read and write favourite and notification flags by
 * brand id through DatabaseClient and open MarkaBrosurlerActivity on tap. Header icons open
 * dialogs that change those flags for a whole category and then call MarkalarFragment.getMarkalar.
 */
package org.telbevo.app.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

import org.telbevo.app.Adapter.Fragment.MarkalarFragment;
import org.telbevo.app.Database.DatabaseClient;
import org.telbevo.app.MarkaBrosurlerActivity;
import org.telbevo.app.Model.MarkaModel;
import com.fentarex.location.R;

public class BaseGridListAdapter extends RecyclerView.Adapter<BaseGridListAdapter.Holder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder,
     * onBindViewHolder and the span lookup.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Held as passed in, not copied; every adapter position indexes straight into this list, for
     * header rows as well as grid cells.
     */
    protected List<MarkaModel> markaModels;
    private final Context context;
    /**
     * Number of grid cells a header row covers; it should equal the span count of the
     * GridLayoutManager so a header fills the whole row.
     */
    private final int mDefaultSpanCount;

    /**
     * The adapter installs its own span lookup on the given manager, so it must be built with the
     * same manager the RecyclerView uses.
     */
    public BaseGridListAdapter(Context context, List<MarkaModel> markaModels, GridLayoutManager manager, int spanCount) {
        this.context = context;
        this.markaModels = markaModels;
        mDefaultSpanCount = spanCount;

        // Headers take the whole row, items a single cell
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With span count 3 and category names [A, A, B], positions 0 and 2 are headers
                // and get width 3, while position 1 gets width 1.
                final boolean isHeader = getItemViewType(position) == TYPE_HEADER;
                return isHeader ? mDefaultSpanCount : 1;
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Header rows and grid cells inflate different layouts but share the plain Holder type.
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_type_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overview, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeaderItem(holder, position);
        } else {
            bindGridItem(holder, position);
        }
    }

    /**
     * Binds one brand cell: image, name, favourite toggle, notification toggle and the tap that
     * opens the brand's brochures. Views are looked up on every bind because Holder caches
     * nothing.
     */
    public void bindGridItem(final Holder holder, final int position){
        final RelativeLayout rl = holder.itemView.findViewById(R.id.item_overview);
        final ImageView iv = holder.itemView.findViewById(R.id.resim);
        final TextView tv = holder.itemView.findViewById(R.id.tv_marka);
        final LikeButton lb_bildirim = holder.itemView.findViewById(R.id.bildirim_ekle);

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, so
        // scrolling back reloads from cache.
        Glide.with(holder.itemView.getContext()).load(markaModels.get(position).getResim()).apply(requestOptions).into(iv);

        rl.setVisibility(View.VISIBLE);
        final LikeButton lb = holder.itemView.findViewById(R.id.favori_ekle);

        tv.setText(markaModels.get(position).getAd());
        // FavoriMarkalarBul returning -1 is taken to mean the brand is not a favourite; any other
        // value shows the heart as liked.
        lb.setLiked(DatabaseClient.getDatabase(context).FavoriMarkalarBul(markaModels.get(position).getId()) != -1);

        // A new listener replaces the old one on every bind, so a recycled view never acts for its
        // previous brand. The position used is the one captured at bind time.
        lb.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The favourite row stores the category id alongside the brand id.
                DatabaseClient.getDatabase(context).FavoriMarkalarEkle(markaModels.get(position).getId(),markaModels.get(position).getKategori_id());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                DatabaseClient.getDatabase(context).FavoriMarkalarSil(markaModels.get(position).getId());
            }
        });

        // A nonzero stored flag shows notifications as on; the listener below writes 1 or 0 to
        // match this reading.
        if(DatabaseClient.getDatabase(context).markaBildirimDurum(markaModels.get(position).getId())!=0){
            lb_bildirim.setLiked(true);
        } else {
            lb_bildirim.setLiked(false);
        }

        lb_bildirim.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                DatabaseClient.getDatabase(context).markaBildirimGuncelle(markaModels.get(position).getId(),1);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                DatabaseClient.getDatabase(context).markaBildirimGuncelle(markaModels.get(position).getId(),0);
            }
        });

        // Passes the brand id and name as extras "marka_id" and "marka_ad" to the brochures
        // screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MarkaBrosurlerActivity.class);
                i.putExtra("marka_id", markaModels.get(position).getId());
                i.putExtra("marka_ad", markaModels.get(position).getAd());
                context.startActivity(i);
            }
        });
    }

    /**
     * Returns the brand name, exactly like getItemName.
     */
    public String getClassName(int position) {
        return markaModels.get(position).getAd();
    }

    public String getItemName(int position) {
        return markaModels.get(position).getAd();
    }

    /**
     * Draws a category header from the model at this position: its category name becomes the title
     * and its category id picks the icon.
     */
    protected void bindHeaderItem(Holder holder, final int position) {
        TextView baslik = holder.itemView.findViewById(R.id.baslik);
        ImageView tumAlarm = holder.itemView.findViewById(R.id.tumalarm);
        ImageView resim = holder.itemView.findViewById(R.id.icon);
        baslik.setText(markaModels.get(position).getKad());
        baslik.setTypeface(Typeface.createFromAsset(context.getAssets(), "regular.ttf"));
        ImageView tumFavori = holder.itemView.findViewById(R.id.tumfavori);
        // Category ids 1 to 13 each map to a fixed drawable; any other id loads nothing into the
        // icon.
        switch (markaModels.get(position).getKategori_id()) {
            case 1:
                Glide.with(context).load(R.drawable.ico_sepet).into(resim);
                break;
            case 2:
                Glide.with(context).load(R.drawable.elekt).into(resim);
                break;
            case 3:
                Glide.with(context).load(R.drawable.giyim).into(resim);
                break;
            case 4:
                Glide.with(context).load(R.drawable.koz).into(resim);
                break;
            case 5:
                Glide.with(context).load(R.drawable.ev).into(resim);
                break;
            case 6:
                Glide.with(context).load(R.drawable.yapi).into(resim);
                break;
            case 7:
                Glide.with(context).load(R.drawable.car).into(resim);
                break;
            case 8:
                Glide.with(context).load(R.drawable.moda).into(resim);
                break;
            case 9:
                Glide.with(context).load(R.drawable.beb).into(resim);
                break;
            case 10:
                Glide.with(context).load(R.drawable.knife).into(resim);
                break;
            case 11:
                Glide.with(context).load(R.drawable.earth).into(resim);
                break;
            case 12:
                Glide.with(context).load(R.drawable.rule).into(resim);
                break;
            case 13:
                Glide.with(context).load(R.drawable.www).into(resim);
                break;
        }

        // Opens a dialog that shows how many brands the category holds and how many send
        // notifications, and turns all of them on or off.
        tumAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("ff");
                // Both header dialogs use tum_dialog; the favourites dialog below also changes its
                // title and title image.
                final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                dialog.setContentView(R.layout.tum_dialog);
                dialog.setCancelable(true);

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Button sec = dialog.findViewById(R.id.sec);
                Button kaldir = dialog.findViewById(R.id.kaldir);
                TextView tv = dialog.findViewById(R.id.kategori_ad);
                TextView yazi = dialog.findViewById(R.id.yazi);
                tv.setText(markaModels.get(position).getKad() + " kategorisinde " + DatabaseClient.getDatabase(context).markaSay(markaModels.get(position).getKategori_id()) + " marka bulunuyor");
                yazi.setText(DatabaseClient.getDatabase(context).markaDurumSay(markaModels.get(position).getKategori_id()) + " firmadan bildirim alıyorsunuz");

                sec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the notification flag for every brand with this category id in the
                        // database, then calls getMarkalar before dismissing.
                        DatabaseClient.getDatabase(context).markaTumBildirimGuncelle(markaModels.get(position).getKategori_id(), 1);
                        MarkalarFragment.getMarkalar(context);
                        dialog.dismiss();
                        Toast.makeText(context, markaModels.get(position).getKad() + " kategorisinde tüm bildirimler açıldı", Toast.LENGTH_LONG).show();

                    }
                });

                kaldir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatabaseClient.getDatabase(context).markaTumBildirimGuncelle(markaModels.get(position).getKategori_id(), 0);
                        MarkalarFragment.getMarkalar(context);
                        dialog.dismiss();
                        Toast.makeText(context, markaModels.get(position).getKad() + " kategorisinde tüm bildirimler kapatıldı", Toast.LENGTH_LONG).show();

                    }
                });
                dialog.show();
            }
        });

        // Opens the same dialog layout for favourites, with counts taken from favoriMarkaSay
        // instead of the notification status.
        tumFavori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                dialog.setContentView(R.layout.tum_dialog);
                dialog.setCancelable(true);

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Button sec = dialog.findViewById(R.id.sec);
                Button kaldir = dialog.findViewById(R.id.kaldir);
                TextView tv = dialog.findViewById(R.id.kategori_ad);
                TextView yazi = dialog.findViewById(R.id.yazi);
                TextView baslik = dialog.findViewById(R.id.baslik);
                ImageView baslikresim = dialog.findViewById(R.id.baslikresim);
                Glide.with(context).load(R.drawable.like).into(baslikresim);
                baslik.setText("Favori Ayarları");
                tv.setText(markaModels.get(position).getKad() + " kategorisinde " + DatabaseClient.getDatabase(context).markaSay(markaModels.get(position).getKategori_id()) + " marka bulunuyor");
                yazi.setText(DatabaseClient.getDatabase(context).favoriMarkaSay(markaModels.get(position).getKategori_id()) + " firma favori listenizde");

                sec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks this adapter's list rather than the database, so only brands
                        // present in markaModels with the same category id are added.
                        for(MarkaModel markaModel:markaModels){
                            if (markaModel.getKategori_id() == markaModels.get(position).getKategori_id()) {
                                DatabaseClient.getDatabase(context).FavoriMarkalarEkle(markaModel.getId(), markaModels.get(position).getKategori_id());
                            }
                            System.out.println("kategori:" + markaModel.getKategori_id() + " - " + markaModels.get(position).getKategori_id());
                        }
                        MarkalarFragment.getMarkalar(context);
                        dialog.dismiss();
                        Toast.makeText(context, markaModels.get(position).getKad() + " kategorisinde tüm firmalar favorilere eklendi", Toast.LENGTH_LONG).show();

                    }
                });

                kaldir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes favourites only for brands of this category that are present in
                        // the adapter's list.
                        for(MarkaModel markaModel:markaModels){
                            if (markaModel.getKategori_id() == markaModels.get(position).getKategori_id()) {
                                DatabaseClient.getDatabase(context).FavoriMarkalarSil(markaModel.getId());
                            }
                        }
                        MarkalarFragment.getMarkalar(context);
                        dialog.dismiss();
                        Toast.makeText(context, markaModels.get(position).getKad() + " kategorisinde tüm firmalar favorilerden kaldırıldı", Toast.LENGTH_LONG).show();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Position 0 is always a header; any later entry is a header only when its category name
     * differs from the previous entry's. The list must therefore be grouped by category name, or a
     * category will get more than one header.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            // Calls equals on getKad of the current entry, so every entry needs a non-null
            // category name.
            return (markaModels.get(position).getKad().equals(markaModels.get(position - 1).getKad())) ?
                    TYPE_ITEM : TYPE_HEADER;
        }
    }

    @Override
    public int getItemCount() {
        // One row per model; header rows are list entries too, not extra rows.
        return markaModels.size();
    }


    /**
     * Holds only the root view; the bind methods find child views themselves.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
