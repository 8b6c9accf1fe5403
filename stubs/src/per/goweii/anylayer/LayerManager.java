// Stand-in for AnyLayer's LayerManager: only its click callback.
package per.goweii.anylayer;

import android.view.View;

public class LayerManager {
    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }
}
