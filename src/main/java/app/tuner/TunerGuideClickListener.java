/*
 * Ends the tuner guide: it stores a tuning choice for the page being shown, marks the guide
 * finished and opens the tuner screen.
 */
package app.tuner;

import android.content.Intent;
import android.view.View;

import com.raldator.tuner.ui.TunerActivity;
import com.raldator.tuner.ui.TunerGuideActivity;

public class TunerGuideClickListener implements View.OnClickListener {
    public final TunerGuideActivity activity;

    public TunerGuideClickListener(TunerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Page index maps to stored item index out of order: page 1 saves 2, page 2 saves 1, and
        // pages 4 and 5 save 14 and 15. Any other page leaves the stored value as it was.
        switch (activity.currentPage) {
            case 0:
                SpUtils.putInt("selectTunerItem", 0);
                break;
            case 1:
                SpUtils.putInt("selectTunerItem", 2);
                break;
            case 2:
                SpUtils.putInt("selectTunerItem", 1);
                break;
            case 3:
                SpUtils.putInt("selectTunerItem", 4);
                break;
            case 4:
                SpUtils.putInt("selectTunerItem", 14);
                break;
            case 5:
                SpUtils.putInt("selectTunerItem", 15);
                break;
        }
        SpUtils.putBoolean("tunerGuideOver", true);
        Intent intent = new Intent(activity, TunerActivity.class);
        intent.putExtra("security", activity.securityCode);
        activity.startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from the tuner does not return
        // to it.
        activity.finish();
    }
}
