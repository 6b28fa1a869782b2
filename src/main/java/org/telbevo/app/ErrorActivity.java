/*
 * Error screen with a retry button that restarts the app from its launcher activity and then
 * closes this screen.
 */
package org.telbevo.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.droidnet.DroidNet;
import com.fentarex.location.R;

public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_layout);

        // DroidNet is initialized again with this activity's context, even though App already
        // initialized it at startup.
        DroidNet.init(this);


        Button tryAgain = findViewById(R.id.button_try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uygulamayı başlangıç ekranından yeniden açar
                Intent launchIntent = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                // CLEAR_TOP finishes any activities above an existing launcher instance in this
                // task, and finish() then drops this error screen.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                finish();
            }
        });

    }
}
