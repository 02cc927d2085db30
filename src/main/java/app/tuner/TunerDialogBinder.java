/*
 * Runs each time AnyLayer binds the tuning dialog. It stores the dialog's views and a new result
 * adapter in TunerFragment, so fragment code always works on the current dialog. Page 0 gets one
 * click handler per instrument button, and page 1 is a RecyclerView over that adapter. A fixed
 * two-page PagerAdapter holds both pages. The fragment's isTitleHighlighted flag gates the confirm
 * view, and selectedTuningPosition carries the picked row to selectTuningItem.
 */
package app.tuner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.raldator.tuner.ui.R;

import java.util.ArrayList;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Fills the tuning dialog: page 0 lists the instruments, page 1 the presets of the one tapped. The
 * title leads back to page 0; the confirm view applies the picked preset once a row is lit.
 */
public class TunerDialogBinder implements LayerManager.IDataBinder {
    public final TunerFragment fragment;

    public TunerDialogBinder(TunerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bind(AnyLayer anyLayer) {
        fragment.dialogLayer = anyLayer;
        fragment.resultTitleView = anyLayer.getView(R.id.tv_tuner_result_title);
        fragment.resultSubtitleView = anyLayer.getView(R.id.tv_tuner_result_confirm);
        fragment.viewPager = anyLayer.getView(R.id.vp_choose_tuner);
        fragment.tipImage = anyLayer.getView(R.id.iv_tuner_tip);
        // A new adapter with an empty list is made on every bind, so no rows are left over from an
        // earlier opening of the dialog.
        fragment.resultAdapter = new TunerSelectAdapter(fragment.requireActivity(), new ArrayList<>());
        // The preset in use starts out picked when its instrument is opened.
        fragment.selectedTuningPosition = TunerFragment.currentTuningIndex;
        fragment.setTitleHighlight(false);

        LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
        // Inflated with the pager as parent only to get layout params; attachToRoot is false
        // because instantiateItem adds the page itself.
        View instruments = inflater.inflate(R.layout.page_choose_instrument_tuner, fragment.viewPager, false);
        // Each instrument's positions in the tuning list, in the order of TunerSelectAdapter's names.
        bindInstrument(instruments, R.id.tv_choose_guitar, R.string.guitar_tuner, R.mipmap.icon_guitar_tuner,
                new int[]{0, 7, 5, 6, 16, 17, 18, 19, 20, 21}, 0);
        // The last argument counts up from 0 in call order, one value per instrument, and is
        // passed on unchanged as typeIndex.
        bindInstrument(instruments, R.id.tv_choose_ukulele, R.string.ukulele_tuner, R.mipmap.icon_ukulele_tuner,
                new int[]{1, 8, 9, 10}, 1);
        bindInstrument(instruments, R.id.tv_choose_bass, R.string.base_tuner, R.mipmap.icon_base_4_tuner,
                new int[]{2, 3, 11}, 2);
        bindInstrument(instruments, R.id.tv_choose_violin, R.string.violin_tuner, R.mipmap.icon_violin_tuner,
                new int[]{4, 12, 13}, 3);
        // Cello and viola reuse the violin icon, and each has a single preset position.
        bindInstrument(instruments, R.id.tv_choose_cello, R.string.big_violin_tuner, R.mipmap.icon_violin_tuner,
                new int[]{14}, 4);
        bindInstrument(instruments, R.id.tv_choose_viola, R.string.mid_violin_tuner, R.mipmap.icon_violin_tuner,
                new int[]{15}, 5);

        // The layout's root view is used directly as the list, so it must be a RecyclerView or
        // this cast throws ClassCastException.
        RecyclerView results = (RecyclerView) inflater.inflate(R.layout.page_tuner_result, fragment.viewPager, false);
        results.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        results.setAdapter(fragment.resultAdapter);

        // Both pages are built once per bind and kept here; the adapter only attaches and detaches
        // these same two views.
        View[] pages = {instruments, results};
        fragment.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object is the view itself, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view keeps it in pages, so a later instantiateItem can add the same
                // instance again with its state.
                container.removeView((View) object);
            }
        });

        // The title leads back from the presets to the instrument list, where nothing is applied.
        CharSequence instrumentsTitle = fragment.resultTitleView.getText();
        fragment.resultTitleView.setOnClickListener(view -> {
            fragment.viewPager.setCurrentItem(0);
            fragment.resultTitleView.setText(instrumentsTitle);
            // Hides the instrument icon that bindInstrument showed when the preset page was
            // opened.
            fragment.tipImage.setVisibility(View.GONE);
            fragment.setTitleHighlight(false);
        });
        // A tap here does something only while isTitleHighlighted is set; otherwise it is ignored
        // and the dialog stays open.
        fragment.resultSubtitleView.setOnClickListener(view -> {
            if (fragment.isTitleHighlighted) {
                fragment.selectTuningItem(fragment.selectedTuningPosition);
                // Dismissal comes after selectTuningItem, so the new preset is applied before the
                // dialog's dismiss callbacks run.
                anyLayer.dismiss();
            }
        });
    }

    /**
     * Gives one instrument button its click handler. The handler resolves titleId to a string and
     * passes it to showTuningResults together with the unchanged positions array and typeIndex.
     */
    public final void bindInstrument(View page, int viewId, int titleId, int iconId, int[] positions, int typeIndex) {
        page.findViewById(viewId).setOnClickListener(view -> {
            // The icon is set and shown on every tap; the title's back action hides it again.
            fragment.tipImage.setImageResource(iconId);
            fragment.tipImage.setVisibility(View.VISIBLE);
            fragment.showTuningResults(fragment.getString(titleId), positions, typeIndex);
        });
    }
}
