package org.telbevo.app.Utils;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Google Play's in-app review: checkAppReview asks Play for a review flow ahead of time, and
 * startReview launches it once Play has answered.
 */
public class AppReview {

    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;

    public void checkAppReview(Activity activity) {
        reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            }
        });
    }

    public void startReview(Activity activity) {
        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(activity, reviewInfo);
        }
    }
}
