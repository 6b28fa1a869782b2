/*
 * Settings screen that binds three integer preferences to views: bitenler and bildirim to
 * switches, and acilis to a label and image that can both be tapped. Each value is read in
 * onCreate to set the starting state. Each change is written through SharedPreference's update
 * methods right away, so there is no save step. In all three, 0 is the default and means on, or
 * the brochures start page; 1, as written here, means off or favourites.
 */
package org.telbevo.app;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.fentarex.location.R;

public class AyarlarActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView bitenler;
    private TextView acilis_yazi;
    private ImageView acilis_resim;
    private Switch switch1_bitenler;
    private TextView bildirim_durum;
    private Switch switch1_bildirim_durum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, otherwise getSupportActionBar() returns null and
        // these calls throw.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Uygulama Ayarları");

        acilis_yazi = findViewById(R.id.acilis_yazi);
        acilis_resim = findViewById(R.id.acilis_resim);


        bildirim_durum = findViewById(R.id.bildirim_durum);
        switch1_bildirim_durum = findViewById(R.id.switch1_bildirim_durum);


        bitenler = findViewById(R.id.bitenler);
        switch1_bitenler = findViewById(R.id.switch1_bitenler);
        //Kayıtlı değer 0 ise switch açık, 1 ise kapalı oluyor

        if(SharedPreference.getInstance(this).getShared().getInt("bitenler",0)==0){
            bitenler.setText("Bitenleri Göster");
            // This runs before the listener below is attached, so showing the stored state doesn't
            // write it back.
            switch1_bitenler.setChecked(true);
            //Switch durumuna karar verilerek ekrana basılacak yazı belirleniyor
        }else{
            bitenler.setText("Bitenleri Gösterme");
            switch1_bitenler.setChecked(false);
        }

        //Switch buton değiştiğinde gerekli işlemleri yapacak kısım
        switch1_bitenler.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean on) {
                // Checked writes 0, the same value read as on when the screen opens, so reopening
                // shows the switch as the user left it.
                if(on){
                 //Switch butonu açıldığında yapılacak işlemler
                 //Switch butonu açıldığında veriler bu fonksiyon ile SharedPreference'a kaydediliyor
                   SharedPreference.getInstance(AyarlarActivity.this).guncelleBitenler(0);
                   bitenler.setText("Bitenleri Göster");
                }else{
                    //Switch butonu kapandığında yapılacak işlemler
                    bitenler.setText("Bitenleri Gösterme");
                    SharedPreference.getInstance(AyarlarActivity.this).guncelleBitenler(1);
                }

            }
        });

        //SharedPreferences'da mevcut notification'ı dinleme durumunu kontrol ediyoruz.
        if(SharedPreference.getInstance(AyarlarActivity.this).getShared().getInt("bildirim",0)==0){
            bildirim_durum.setText("Bildirimler açık");
            // As with bitenler, the initial state is set before the listener exists, so opening
            // the screen triggers no write.
            switch1_bildirim_durum.setChecked(true);
        }else {
            bildirim_durum.setText("Bildirimler kapalı");
            switch1_bildirim_durum.setChecked(false);
        }

        //Switch butonu alti olan yazıda gerekli işlemi yapmak.
        switch1_bildirim_durum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean on) {
                // Same mapping as bitenler: on writes 0, off writes 1.
                if(on){
                    //Eger checked true ise Bildirimler açık yazısını geitriyoruz.
                    SharedPreference.getInstance(AyarlarActivity.this).guncelleBildirimDurum(0);
                    bildirim_durum.setText("Bildirimler açık");
                }else {
                   //Eger checked false ise Bildirimler kapalı yazısını geitriyoruz.
                    bildirim_durum.setText("Bildirimler kapalı");
                    SharedPreference.getInstance(AyarlarActivity.this).guncelleBildirimDurum(1);

                }
            }
        });



        // acilis has no switch; 0 shows the Brosurler label with the cok image, any other value
        // the Favorilerim label with the like image.
        if(SharedPreference.getInstance(AyarlarActivity.this).getShared().getInt("acilis",0)==0){
            acilis_yazi.setText("Brosurler");
            Glide.with(AyarlarActivity.this).load(R.drawable.cok).into(acilis_resim);
        }else{
            acilis_yazi.setText("Favorilerim");
            Glide.with(AyarlarActivity.this).load(R.drawable.like).into(acilis_resim);
        }



        //Açılış Sayfasını değiştiriyoruz
        acilis_yazi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the stored value instead of the label, so view and preference
                // can't drift; for example a stored 0 becomes 1 and the view switches to
                // Favorilerim.
                if(SharedPreference.getInstance(AyarlarActivity.this).getShared().getInt("acilis",0)==0){
                    SharedPreference.getInstance(AyarlarActivity.this).guncelleAcilis(1);

                    acilis_yazi.setText("Favorilerim");
                    Glide.with(AyarlarActivity.this).load(R.drawable.like).into(acilis_resim);
                }else{
                    SharedPreference.getInstance(AyarlarActivity.this).guncelleAcilis(0);
                    acilis_yazi.setText("Brosurler");
                    Glide.with(AyarlarActivity.this).load(R.drawable.cok).into(acilis_resim);
                }
            }
        });

        // The image runs the same toggle as the label, so tapping either one flips the start page.
        acilis_resim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SharedPreference.getInstance(AyarlarActivity.this).getShared().getInt("acilis",0)==0){
                    SharedPreference.getInstance(AyarlarActivity.this).guncelleAcilis(1);

                    acilis_yazi.setText("Favorilerim");
                    Glide.with(AyarlarActivity.this).load(R.drawable.like).into(acilis_resim);
                }else{
                    SharedPreference.getInstance(AyarlarActivity.this).guncelleAcilis(0);

                    acilis_yazi.setText("Brosurler");
                    Glide.with(AyarlarActivity.this).load(R.drawable.cok).into(acilis_resim);
                }
            }
        });






    }
}
