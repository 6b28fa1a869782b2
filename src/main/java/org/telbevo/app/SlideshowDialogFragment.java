/*
 * Shows a list of image URLs from the fragment arguments as a full-screen, swipeable, zoomable
 * pager. The screen also has a toolbar, a page spinner, back and forward arrows, a save toggle, a
 * share button and an optional banner ad. onCreateView reads the arguments and wires every control
 * to the shared viewPager. The page-change listener keeps the spinner in step with the pager and
 * counts page views in MainActivity's static counter to decide when an interstitial is shown.
 * Sharing downloads the current image again with Picasso, writes it to app-specific external
 * storage and sends it through a FileProvider URI.
 */
package org.telbevo.app;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fentarex.location.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.telbevo.app.Database.DatabaseClient;

public class SlideshowDialogFragment extends DialogFragment {
    public String TAG = SlideshowDialogFragment.class.getSimpleName();
    private String marka,ad;
    public ArrayList<String> images;
    private Spinner spinner;
    private ImageView kaydet,geri,ileri;
    private Toolbar toolbar;
    private TextView sayi;
    public HackyViewPager viewPager;
    private Calendar takvim;
    private String tarih = "0";
    private int alarm_tur_tip = 0,sayfano = -1,liste_id,marka_id;
    private ArrayList<String> secili_brosur;
    private boolean isSaat;
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }
    public MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Loads an interstitial with the ad unit id from resources and shows it on the given activity
     * as soon as it arrives. On failure it only calls the superclass and makes no retry.
     */
    public void prepareAd(Activity context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context,context.getString(R.string.admob_gecis), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        interstitialAd.show(context);
                    }
                });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager =  rootView.findViewById(R.id.viewpager);
        LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
        toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the slideshow by removing the fragment in a transaction through the
                // activity's framework fragment manager.
                getActivity().getFragmentManager().beginTransaction().remove(SlideshowDialogFragment.this).commit();
            }
        });
        // getArguments() and the "images" list must be non-null, because images.size() and
        // images.get() are used unguarded below.
        images = getArguments().getStringArrayList("images");
        liste_id = getArguments().getInt("id");
        marka_id = getArguments().getInt("marka_id");
        ad = getArguments().getString("ad");
        marka = getArguments().getString("marka_ad");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(marka + " Broşürü");
        kaydet = rootView.findViewById(R.id.kaydet);
        geri = rootView.findViewById(R.id.geri);
        ileri = rootView.findViewById(R.id.ileri);
        spinner = rootView.findViewById(R.id.spinner);
        sayi = rootView.findViewById(R.id.sayi);
        // Only the total is written here, for example " / 12". The current page number is shown by
        // the spinner beside it.
        sayi.setText(" / " + images.size());
        System.out.println(" / " + images.size());
        // A result of -1 from AlarmBul means no alarm row exists for this list id.
        if (DatabaseClient.getDatabase(getActivity()).AlarmBul(liste_id) != -1) {
            isSaat = true;
        } else {
            isSaat = false;
        }
        // The save icon starts out reflecting whether this list id is already stored.
        if (DatabaseClient.getDatabase(getActivity()).kaydedilenBul(liste_id) != -1) {
            Glide.with(getActivity()).load(R.drawable.indolu).into(kaydet);
        } else {
            Glide.with(getActivity()).load(R.drawable.inbos).into(kaydet);
        }
        kaydet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The stored state is queried again on every tap instead of being cached. The
                // toggle therefore follows the database even if another screen changed it.
                if (DatabaseClient.getDatabase(getActivity()).kaydedilenBul(liste_id) != -1) {
                    DatabaseClient.getDatabase(getActivity()).kaydedilenSil(liste_id);
                    Glide.with(getActivity()).load(R.drawable.inbos).into(kaydet);
                    Toast.makeText(getActivity(),"Kaldırıldı",Toast.LENGTH_LONG).show();
                } else {
                    DatabaseClient.getDatabase(getActivity()).kaydedilenEkle(liste_id);
                    Glide.with(getActivity()).load(R.drawable.indolu).into(kaydet);
                    Toast.makeText(getActivity(),"Kaydedildi",Toast.LENGTH_LONG).show();
                }
            }
        });
        ImageView paylas = rootView.findViewById(R.id.paylas);
        // Shares the URL of whichever page is showing at the moment of the tap.
        paylas.setOnClickListener(view -> shareItem(images.get(viewPager.getCurrentItem())));
        myViewPagerAdapter =  new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Jumps to the first page without a scroll animation.
        setCurrentItem(0);
        final List<String> list = new ArrayList<>();
        // Labels run from 1 to N, so spinner index i equals pager page i. With 3 images the labels
        // are "1", "2" and "3", and choosing "2" (index 1) shows page 1.
        for (int i = 1; i <= images.size(); i++) {
            list.add(""+i);
        }
        ArrayAdapter<String> dataAdapter = new
                ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // The spinner and the pager drive each other. onPageSelected calls spinner.setSelection,
        // which comes back here as setCurrentItem on the page already showing. ViewPager ignores
        // that call, so the two do not loop.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setCurrentItem(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back stops at index 0.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });
        ileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward stops at the last index, size - 1. With 5 images, the tap does nothing
                // on index 4.
                if (viewPager.getCurrentItem() != images.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });
        // The banner loads unless the stored flag equals 1. Any other value, including the default
        // 0 when the flag was never written, shows ads.
        if (SharedPreference.getInstance(getActivity()).getShared().getInt("reklamsiz",0) != 1) {
            final AdView adView = rootView.findViewById(R.id.adView);
            adView.setAdListener(new AdListener() {
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    // Retries only while the banner has no child views, meaning nothing is
                    // displayed.
                    if (adView == null || adView.getChildCount() == 0) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // The first retry runs at once, and the next two follow at 9-second
                        // intervals, giving three requests in all. Each later failure that reaches
                        // this callback starts another such chain with its own counter.
                        handler.post(new Runnable() {
                            private int retryCount = 0;
                            @Override
                            public void run() {
                                if (retryCount < 3) {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    adView.loadAd(adRequest);
                                    handler.postDelayed(this,9000);
                                    retryCount++;
                                }
                            }
                        });
                    }
                }
                public void onAdLoaded() {}
            });
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            AdView adView = rootView.findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
        }
        final LinearLayout ll_2 = rootView.findViewById(R.id.ll_2);
        final LinearLayout ll_3 = rootView.findViewById(R.id.ll_3);
        // Fades the controls in one after another, about 100 ms apart: share at roughly 100 ms,
        // save at 200 ms, ll_2 at 300 ms and ll_3 at 400 ms. The activity is checked only once,
        // before the sleeps start.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    try {
                        Thread.sleep(100);
                        getAnimate(paylas, Techniques.FadeInDown);
                        Thread.sleep(100);
                        getAnimate(kaydet,Techniques.FadeInDown);
                        Thread.sleep(100);
                        getAnimate(ll_2,Techniques.FadeInDown);
                        Thread.sleep(100);
                        getAnimate(ll_3,Techniques.FadeInDown);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
        return rootView;
    }
    private void getAnimate(View view, Techniques teknik) {
        // Visibility changes and animations must run on the UI thread because this method is
        // called from the background thread above. The view posts them, so a dialog closed in the
        // meantime, with no activity left, drops them.
        view.post(new Runnable() {
            public void run() {
                view.setVisibility(View.VISIBLE);
                // Each control's fade lasts 500 ms, so the four animations overlap.
                YoYo.with(teknik).duration(500).playOn(view);
            }
        });
    }
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {
            System.out.println("secili" + position);
            spinner.setSelection(position);
            if (SharedPreference.getInstance(getActivity()).getShared().getInt("reklamsiz",0) != 1) {
                // An interstitial is shown when the static counter is a multiple of sinir, checked
                // before the increment, so sinir must be non-zero. With sinir 5, ads appear on the
                // page changes made at counts 0, 5, 10 and so on. Because the counter lives in
                // MainActivity, it carries over across slideshow openings.
                if (MainActivity.sayac % MainActivity.sinir == 0) {
                    if (getActivity() != null) {
                        prepareAd(getActivity());
                    }
                }
                // The counter advances only while ads are enabled, so ad-free use does not move
                // the schedule.
                MainActivity.sayac++;
                System.out.println("" + MainActivity.sayac);
            }
        }
        public void onPageScrolled(int arg0, float arg1, int arg2) {}
        public void onPageScrollStateChanged(int arg0) {}
    };
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        /**
         * Builds one page per position on demand, with a loading animation on top of a PhotoView
         * that provides pinch zoom.
         */
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
            final PhotoView imageViewPreview = view.findViewById(R.id.image_preview);
            final ImageView loading = view.findViewById(R.id.loading);
            Glide.with(getActivity()).load(R.drawable.yukleniyor).into(loading);
            String url = images.get(position);
            // Decodes at full source size in 32-bit colour so that zoomed images stay sharp, at
            // the cost of more memory per page. Both listener methods return false, so Glide still
            // completes its normal handling, and on failure only the loading image is hidden.
            Glide.with(getActivity()).asBitmap().load(url).override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL).format(DecodeFormat.PREFER_ARGB_8888).fitCenter()
                    .listener(new RequestListener<Bitmap>() {
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            return false;
                        }
                        public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            imageViewPreview.setImageBitmap(resource);
                            imageViewPreview.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(imageViewPreview);
            container.addView(view);
            return view;
        }
        public int getCount() {
            return images.size();
        }
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are keyed by their root view, which instantiateItem returns as the page
            // object.
            return view == obj;
        }
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Called for pages that ViewPager drops outside its offscreen range. It removes
            // exactly the view that instantiateItem added.
            container.removeView((View) object);
        }
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a black, title-less, full-screen theme instead of the usual dialog frame.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
    public void shareItem(String url) {
        Picasso.get().load(url).into(new Target(){
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Replaces the process-wide VM StrictMode policy with an empty one, so any VM checks
            // configured earlier stop applying.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/*");
            Uri bmpUri = getLocalBitmapUri(bitmap);
            // If the file could not be written, nothing is shared and the user gets no message.
            if (bmpUri != null) {
                i.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // Lets the receiving app read the content URI without access to the file itself.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(i, "Share"));
            }
        }
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
        });
    }
    /**
     * Writes the bitmap as a PNG named with a random UUID into a "telbevo_images" folder under the
     * app's external Pictures directory. It returns a content URI for the file, or null if writing
     * fails. Each share creates a new file, and this code never deletes it. PNG is lossless, so
     * the quality value 90 is ignored.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File dir = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "telbevo_images");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File imageFile = new File(dir, "telbevo_" + UUID.randomUUID() + ".png");
            FileOutputStream out = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app.
            bmpUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
