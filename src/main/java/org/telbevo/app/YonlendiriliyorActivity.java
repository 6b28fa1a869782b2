/*
 * Shows an animated loading image for two seconds, then opens SiteAcActivity with the "link" extra
 * this activity received, and finishes itself so that Back does not return here.
 */
package org.telbevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fentarex.location.R;

public class YonlendiriliyorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yonlendiriliyor);
        ImageView loadingImage = findViewById(R.id.yukleniyor);
        Glide.with(this).load(R.drawable.yonlendiriliyor).into(loadingImage);
        // The delayed start is never cancelled, so SiteAcActivity still opens after 2000 ms even
        // if this screen was left earlier.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(YonlendiriliyorActivity.this, SiteAcActivity.class);
                // If no "link" extra was given, null is forwarded.
                intent.putExtra("link",getIntent().getStringExtra("link"));
                startActivity(intent);
                finish();
            }
        },2000);
    }
}
