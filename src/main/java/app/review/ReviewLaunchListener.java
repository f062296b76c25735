/*
 * Receives the outcome of the ReviewInfo request and, with the ReviewManager kept from
 * construction, starts the review flow using that ReviewInfo.
 */
package app.review;

import com.fenralin.free.activity.MainActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/** Once the in-app review flow is ready, launches it over the home screen. */
public class ReviewLaunchListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;
    public final ReviewManager reviewManager;

    public ReviewLaunchListener(MainActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // A failed request or a closing home screen launches nothing; getResult is read only after
        // success, since it throws on a failed task.
        if (task.isSuccessful() && !activity.isFinishing()) {
            reviewManager.launchReviewFlow(activity, task.getResult());
        }
    }
}
