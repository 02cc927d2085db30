/*
 * When a finger lifts, resets the dashboard layout through selectLevel(0, true); every other touch
 * action is ignored.
 */
package app.tuner;

import android.view.MotionEvent;
import android.view.View;

import com.raldator.tuner.widget.DashBoardBottomSingleLayout;

public class DashBoardTouchListener implements View.OnTouchListener {
    public final DashBoardBottomSingleLayout layout;

    public DashBoardTouchListener(DashBoardBottomSingleLayout dashBoardBottomSingleLayout) {
        this.layout = dashBoardBottomSingleLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        this.layout.selectLevel(0, true);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
