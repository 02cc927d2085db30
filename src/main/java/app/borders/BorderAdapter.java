/*
 * Shows a fixed list of four border-style cells in a RecyclerView, each with a background picked
 * by its position, and marks the cell whose position equals the static
 * ColourfulBordersView.selectedDazzle. onCreateViewHolder inflates a cell and BorderViewHolder
 * looks up its three layouts. onBindViewHolder hands off to bindHolder, which sets padding,
 * background, marker visibility and a click listener. A click writes the new position into that
 * static field and rebinds every cell, so the selection lives in shared state rather than in the
 * adapter.
 */
package app.borders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.colourful_borders.ui.ColourfulBordersView;
import com.raldator.colourful_borders.ui.R;

import app.borders.util.BaseUtil;
import lib.util.screen.metrics.DensityUtil;

public class BorderAdapter extends RecyclerView.Adapter {

    public BorderAdapter(Context context) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself, while the
        // parent still supplies layout params.
        return new BorderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_colourful_borders_shape, viewGroup, false));
    }

    public void bindHolder(@NonNull BorderViewHolder holder) {
        // Only the right side gets padding, 16dp converted to pixels; the other three sides are
        // zero.
        holder.contentLayout.setPadding(DensityUtil.dpToPx(0), 0, DensityUtil.dpToPx(16), DensityUtil.dpToPx(0));
        holder.mainLayout.setBackgroundResource(BaseUtil.getShapeBackground(holder.getAdapterPosition()));
        // selectedDazzle holds the selected index. Only the cell at that index shows its selection
        // marker.
        if (ColourfulBordersView.selectedDazzle == holder.getAdapterPosition()) {
            holder.selectedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectedLayout.setVisibility(View.GONE);
        }
        // The listener reads the holder's adapter position when the click happens, not the
        // position it was bound at.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

@Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BorderViewHolder) holder);
    }
    /*点击特效格*/
    private void onItemClick(BorderViewHolder holder, View view) {
        if (BaseUtil.isFastClick()) {
            return;
        }
        if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < 5){
            ColourfulBordersView.selectedDazzle = holder.getAdapterPosition();
            // Every cell is rebound so the old marker is hidden and the new one shown.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * Holds the cell's outer layout, selection marker and content layout, looked up once per
     * inflated view.
     */
    public class BorderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainLayout, selectedLayout;
        public ConstraintLayout contentLayout;

        public BorderViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.rtl_main);
            selectedLayout = itemView.findViewById(R.id.rtl_select);
            contentLayout = itemView.findViewById(R.id.csl_main);
        }
    }
}
