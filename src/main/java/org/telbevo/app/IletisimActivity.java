/*
 * Contact form that sends name, email, message and a local timestamp through the Retrofit iletisim
 * call and reports the result in a dialog. The form is sent only when all three fields are
 * non-empty, and it is cleared only when the server answers with a true body. The activity also
 * listens to DroidNet from onCreate until onDestroy. A lost connection shows a dialog that can't
 * be cancelled and whose only button closes the screen.
 */
package org.telbevo.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.fentarex.location.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.telbevo.app.Retrofit.APIInterface;
import org.telbevo.app.Retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IletisimActivity extends AppCompatActivity implements DroidListener {

    private Toolbar toolbar;
    private DroidNet mDroidNet;
    private Button gonder;
    private EditText adsoyad;
    private EditText email;
    private EditText mesaj;
    private APIInterface api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iletisim);

        // getInstance depends on the DroidNet.init done in App; this listener is paired with the
        // removal in onDestroy.
        mDroidNet = DroidNet.getInstance();
        mDroidNet.addInternetConnectivityListener(this);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("İletişim");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Retrofit generates the APIInterface implementation from the client RetrofitClient
        // provides.
        api = RetrofitClient.getClient().create(APIInterface.class);


       gonder = findViewById(R.id.btn_gonder);
       adsoyad = findViewById(R.id.adsoyad);
       email = findViewById(R.id.email);
       mesaj = findViewById(R.id.mesaj);


        gonder.setOnClickListener(new View.OnClickListener() {
            // The empty check compares against an empty string, so a field holding only spaces
            // still counts as filled.
            @Override
            public void onClick(View view) {
            //Eger adsoyad email ve mesaj boş gelmiş ise işlem yapma
                if(!adsoyad.getText().toString().equals("") && !email.getText().toString().equals("") && !mesaj.getText().toString().equals("")) {

                    //Apide istek atmak üzere. Daha sonra cevaba göre sonuç vereceğiz
                    AlertDialog.Builder builder = new AlertDialog.Builder(IletisimActivity.this);
                    System.out.println("geldi");
                    // The timestamp uses the device's default time zone, formatted as
                    // year-month-day and hours:minutes:seconds on a 24-hour clock.
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String tarih = simpleDateFormat.format(calendar.getTime());


                    Call<Boolean> call = api.iletisim(adsoyad.getText().toString(), email.getText().toString(), mesaj.getText().toString(),tarih);

                    // enqueue runs the request off the main thread, and Retrofit on Android
                    // delivers both callbacks on the main thread, so views and dialogs can be
                    // touched there.
                    call.enqueue(new Callback<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {

                            // Boolean.TRUE.equals treats a null body, such as one from an error
                            // status, as failure; only an explicit true clears the fields.
                            if(Boolean.TRUE.equals(response.body())){
                                System.out.println("ff");
                                builder.setTitle("İletişim").setMessage("Başarıyla gönderildi.");
                                adsoyad.setText("");
                                email.setText("");
                                mesaj.setText("");
                            }else{
                                System.out.println("nn");
                                builder.setTitle("İletişim").setMessage("Mesaj gönderilirken hata oluştur.");

                            }
                            // Cancelable is false, so only Tamam closes the dialog, and it only
                            // dismisses.
                            builder.setCancelable(false).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                 }
                                });
                            builder.create().show();

                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            // Network errors and responses that can't be converted land here and
                            // show the same text as a false reply.
                            builder.setTitle("İletişim").setMessage("Mesaj gönderilirken hata oluştur.");
                            builder.setCancelable(false).setPositiveButton("Tamam", null);
                            builder.create().show();
                        }
                    });

                }else{
                    // The application context is enough to show a toast.
                    Toast.makeText(IletisimActivity.this.getApplicationContext(), "Boş alan bırakmayınız", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * A returning connection is only logged; a dialog shown for the earlier drop stays open.
     */
    private void netIsOn(){
        Log.d("internetcheck","1");
    }

    private void netIsOff(){
        Log.d("internetcheck","0");

        // The dialog can't be cancelled, so back won't close it; Çıkış finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(IletisimActivity.this);
        builder.setTitle("Bağlantı Yok ").setMessage("Lütfen internet bağlantınızı kontrol ediniz.");
        builder.setCancelable(false).setNegativeButton("Çıkış", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.create().show();
    }



    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {

        if (isConnected) {
            netIsOn();

        } else {
            netIsOff();

        }

    }

    /**
     * Left empty, so pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the listener added in onCreate, so DroidNet no longer calls back into the
        // destroyed activity.
        mDroidNet.removeInternetConnectivityChangeListener(this);
    }
}
