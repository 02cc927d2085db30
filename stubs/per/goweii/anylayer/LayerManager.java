package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for the AnyLayer dialog library (not served by a registry): the listener and animation
 * interfaces that {@link AnyLayer} calls.
 */
public final class LayerManager {

    private LayerManager() {
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View view);
    }

    public interface OnLayerDismissListener {
        default void onDismissing(AnyLayer anyLayer) {
        }

        default void onDismissed(AnyLayer anyLayer) {
        }
    }

    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }
}
