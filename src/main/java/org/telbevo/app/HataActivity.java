/*
 * Error screen whose restart button relaunches the app's launcher activity with CLEAR_TOP and then
 * finishes itself, the same restart ErrorActivity performs but without its DroidNet setup.
 */
package org.telbevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fentarex.location.R;

public class HataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hata);

        findViewById(R.id.restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uygulamayı başlangıç ekranından yeniden açar
                Intent launchIntent = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                // CLEAR_TOP removes whatever sits above the launcher activity in the task, so the
                // app starts over from its first screen.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                finish();
            }
        });
    }
}
