/*
 * Decides on each call whether to show a star-rating dialog, keeping its counters in a private
 * SharedPreferences file. manageRatDialog shows the dialog on even counter values while the stored
 * state is 0, then increments the counter and starts an AppReview check. Ratings of 4 or more open
 * the in-app review at most once, guarded by a persisted flag. Lower ratings lead to a help email
 * and set state 1, which stops future prompts.
 */
package org.telbevo.app.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fentarex.location.R;

import org.telbevo.app.Publisher;

public class RatDialog {
    private AppReview appReview;

    private final SharedPreferences sharedPrefs;
    /**
     * Zero means no star has been chosen yet, and the maybe button checks for it to ask the user
     * to rate first.
     */
    private float ratingPoint = 0;
    private boolean userReviewedAboveFour; // Track the state of user review

    public RatDialog(Context context) {
        sharedPrefs = context.getSharedPreferences("RatDialog", Context.MODE_PRIVATE);
        // Load the user review state
        userReviewedAboveFour = sharedPrefs.getBoolean("UserReviewedAboveFour", false);
    }

    public void saveValue(int value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("SaveValue", value);
        editor.apply();
    }

    public int loadValue() {
        return sharedPrefs.getInt("SaveValue", 1);
    }

    public void saveState(int value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("SaveState", value);
        editor.apply();
    }

    public int loadState() {
        return sharedPrefs.getInt("SaveState", 0);
    }

    public void manageRatDialog(Activity activity) {
        if (loadState() == 0) {
            // The counter starts at 1, so the first call skips the dialog. The stored value then
            // becomes 2 and the next call prompts, 3 skips, 4 prompts, and so on until state is 1.
            if (loadValue() % 2 == 0) {
                showRatDialog(activity);
            }
        }
        saveValue(loadValue() + 1);

        // This is assigned after showRatDialog returns. It still works because the dialog's
        // listeners only use appReview when the user acts, and by then the field is set.
        appReview=new AppReview();
        appReview.checkAppReview(activity);



    }

    private void showRatDialog(Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_rat, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        RatingBar ratingBar = view.findViewById(R.id.rate_star);

        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            ratingPoint = rating;
            // A rating of 4 or more closes the dialog straight from the listener. Lower ratings
            // leave it open so the user confirms with the maybe button.
            if (!(rating < 4)) {
                if (!userReviewedAboveFour) {
                    // Display review panel only once and save the state
                    appReview.startReview(activity);
                    userReviewedAboveFour = true; // Update the state
                    // Save the updated state in SharedPreferences
                    saveUserReviewedStatus();
                }
                dialog.dismiss();
            }
        });

        // Closes without saving state, so the dialog comes back on later even-numbered calls.
        view.findViewById(R.id.never).setOnClickListener(v -> dialog.dismiss());

        view.findViewById(R.id.maybe).setOnClickListener(v -> {
            if (ratingPoint == 0) {
                Toast.makeText(activity, "Please rate stars!", Toast.LENGTH_SHORT).show();
            } else if (ratingPoint < 4) {
                Toast.makeText(activity, "We thank you!", Toast.LENGTH_SHORT).show();
                // Once stored, state 1 keeps manageRatDialog from showing the dialog on any later
                // call.
                saveState(1);
                sendHelpEmail(activity);
                dialog.dismiss();
            } else {
                if (!userReviewedAboveFour) {
                    // Display review panel only once and save the state
                    appReview.startReview(activity);
                    userReviewedAboveFour = true; // Update the state
                    // Save the updated state in SharedPreferences
                    saveUserReviewedStatus();
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * Writes the in-memory flag, so it must run after userReviewedAboveFour has been set to true.
     */
    private void saveUserReviewedStatus() {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("UserReviewedAboveFour", userReviewedAboveFour);
        editor.apply();
    }

    private void sendHelpEmail(Activity activity) {
        final String email = Publisher.email;
        // ACTION_SENDTO with a bare mailto: URI narrows the chooser to email apps, and the
        // recipient comes from EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Yardım - Aktüelim");
        intent.putExtra(Intent.EXTRA_TEXT, "Sorunuzu Bizim ile paylaşın. Kesin Dönüş olacaktır.");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

        try {
            activity.startActivity(Intent.createChooser(intent, "Select"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "E-Posta alt yapısı mevcut değil", Toast.LENGTH_SHORT).show();
        }
    }
}
