/*
 * Backs a RecyclerView list of tuning presets, one row per TuningItem, each showing a title, a
 * selected icon and up to six note symbols. Row titles come from tuningNames, and each row's
 * selected state comes from the flag at the same position. setTuningPreset swaps in new items,
 * marks the row whose index matches an id and picks a title set by key. A click on an unselected
 * row makes it the only selected one and sends that preset to the activity's tunerFragment. Both
 * paths then redraw every row. The context must be a TunerActivity, since both paths cast it to
 * reach tunerFragment.
 */
package app.tuner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.tuner.ui.R;
import com.raldator.tuner.ui.TunerActivity;

import java.util.ArrayList;

public class TunerSelectAdapter extends RecyclerView.Adapter {
    /**
     * Each position in this list also indexes selected and tuningNames, so the three must line up
     * by row.
     */
    public ArrayList<TuningItem> items;
    public Context context;
    // the first preset starts out selected
    public ArrayList<Boolean> selected = new ArrayList<Boolean>() {{
        add(true);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
        add(false);
    }};
    /**
     * These are placeholder titles until setTuningPreset replaces them.
     */
    public String[] tuningNames = {"111", "222", "333", "444", "543", "Open E", "Open A", "Open D", "Open G", "All 4th"};

    public TunerSelectAdapter(Context context, ArrayList<TuningItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * key picks one of six title sets, 0 to 5, and selectedId is compared with each item's index
     * field rather than with its position.
     */
    public void setTuningPreset(ArrayList<TuningItem> items, int key, int selectedId) {
        // Every flag is cleared first, so after the call only matching rows show as selected.
        for (int i = 0; i < 10; i++) selected.set(i, false);
        // mark the preset whose id matches the current selection
        for (int i = 0; i < items.size(); i++) {
            // For example, with selectedId 3, if items.get(1).index is 3 then row 1 is marked and
            // the title highlight is turned on.
            if (items.get(i).index == selectedId) {
                selected.set(i, true);
                ((TunerActivity)context).tunerFragment.setTitleHighlight(true);
            }
        }
        this.items = items;
        switch (key) {
            case 0:
                tuningNames = new String[]{"Standard", "Low D", "Drop D", "Drop C#", "Double-drop D", "Open E", "Open A", "Open D", "Open G", "All 4th"};
                break;
            case 1:
                tuningNames = new String[]{"Standard", "Baritone", "Low G", "Guitalele", "543", "Open E", "Open A", "Open D", "Open G", "All 4th"};
                break;
            case 2:
                tuningNames = new String[]{"4弦", "5弦", "6弦", "444", "543", "Open E", "Open A", "Open D", "Open G", "All 4th"};
                break;
            case 3:
                tuningNames = new String[]{"Standard", "Carnatic", "5-string violin", "444", "543", "Open E", "Open A", "Open D", "Open G", "All 4th"};
                break;
            case 4:
                tuningNames = new String[]{"Standard", "222", "333", "444", "543", "Open E", "Open A", "Open D", "Open G", "All 4th"};
                break;
            case 5:
                tuningNames = new String[]{"Standard", "xxx", "ttt", "yyy", "543", "Open E", "Open A", "Open D", "Open G", "All 4th"};
                break;
            default:
                tuningNames = null;
                break;
        }
        // A full rebind is needed because titles, icons and note slots may all change for every
        // row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectHolder selectHolder = (SelectHolder) holder;
        // tuningNames must have an entry for each position shown.
        selectHolder.titleView.setText(tuningNames[position]);

        if (selected.get(position))
            selectHolder.selectIcon.setImageResource(R.mipmap.ic_select_true_tuner);
        else
            selectHolder.selectIcon.setImageResource(R.mipmap.ic_select_false_tuner);

        // There are six note slots; a preset with four notes fills slots 0 to 3 and hides slots 4
        // and 5. INVISIBLE keeps their space, so rows stay aligned.
        for (int i = 0; i < 6; i++) {
            if (i >= items.get(position).tunings.allTunings().length) {
                selectHolder.tuneTexts.get(i).setVisibility(View.INVISIBLE);
            } else {
                selectHolder.tuneTexts.get(i).setVisibility(View.VISIBLE);
                // Only the note symbol is shown, not octave or sign, so GuitarTunings lists E, A,
                // E, A, C, E.
                selectHolder.tuneTexts.get(i).setText(items.get(position).tunings.allTunings()[i].getNote().symbol);
            }
        }

        selectHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row that is already selected does nothing, so the fragment is not sent
                // the same preset again.
                if (!selected.get(position)) {
                    for (int i = 0; i < 10; i++) selected.set(i, false);
                    selected.set(position, true);
                    ((TunerActivity) context).tunerFragment.setTitleHighlight(true);
                    // If a position is at or past the end of items, the last preset is sent
                    // instead.
                    if (position >= items.size())
                        ((TunerActivity) context).tunerFragment.setSelectedTuning(items.get(items.size() - 1));
                    else ((TunerActivity) context).tunerFragment.setSelectedTuning(items.get(position));
                    // Rebinding all rows redraws the icon of the row that lost its selection as
                    // well as the one that gained it.
                    TunerSelectAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tuner_select, parent, false);
        return new SelectHolder(view);
    }


    public class SelectHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView selectIcon;
        public ConstraintLayout selectLayout;
        public TextView tuneText1, tuneText2, tuneText3, tuneText4, tuneText5, tuneText6;
        /**
         * The list order matches the slot index used in onBindViewHolder, from slot 0 for
         * tv_select_tuner_1 to slot 5 for tv_select_tuner_6.
         */
        public ArrayList<TextView> tuneTexts;

        public SelectHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            selectIcon = itemView.findViewById(R.id.iv_select);
            selectLayout = itemView.findViewById(R.id.cl_select);
            tuneText1 = itemView.findViewById(R.id.tv_select_tuner_1);
            tuneText2 = itemView.findViewById(R.id.tv_select_tuner_2);
            tuneText3 = itemView.findViewById(R.id.tv_select_tuner_3);
            tuneText4 = itemView.findViewById(R.id.tv_select_tuner_4);
            tuneText5 = itemView.findViewById(R.id.tv_select_tuner_5);
            tuneText6 = itemView.findViewById(R.id.tv_select_tuner_6);
            tuneTexts = new ArrayList<>();
            tuneTexts.add(tuneText1);
            tuneTexts.add(tuneText2);
            tuneTexts.add(tuneText3);
            tuneTexts.add(tuneText4);
            tuneTexts.add(tuneText5);
            tuneTexts.add(tuneText6);
        }
    }
}
