/*
 * A click listener that keeps nothing from its constructor argument and does nothing when clicked.
 */
package app.tuner;

import android.view.View;

import com.raldator.tuner.widget.DashBoardBottomSingleLayout;

public class DashBoardClickListener implements View.OnClickListener {
    public DashBoardClickListener(DashBoardBottomSingleLayout dashBoardBottomSingleLayout) {
    }

    @Override
    public void onClick(View view) {
    }
}
