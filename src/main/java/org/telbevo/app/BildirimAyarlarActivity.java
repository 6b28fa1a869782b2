/*
 * Shows each brand's notification setting from the database in a vertical RecyclerView. The list
 * is read once in onCreate and handed to MarkaBildirimAyarAdapter with this activity as context.
 * What each row does is left to that adapter.
 */
package org.telbevo.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.location.R;

import org.telbevo.app.Adapter.MarkaBildirimAyarAdapter;
import org.telbevo.app.Database.DatabaseClient;

public class BildirimAyarlarActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyc;
    private MarkaBildirimAyarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bildirim_ayarlar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bildirim Ayarları");

        recyc = findViewById(R.id.ayarlar_recyc);
        // markaBildirimListe() returns the list directly, so the database read happens on the main
        // thread before the screen is shown.
        adapter = new MarkaBildirimAyarAdapter(BildirimAyarlarActivity.this, DatabaseClient.getDatabase(BildirimAyarlarActivity.this).markaBildirimListe());
        recyc.setLayoutManager(new LinearLayoutManager(BildirimAyarlarActivity.this));
        recyc.setAdapter(adapter);
    }
}
