// Stand-in for AnyLayer: shows a layout over the activity (added to its window's decor view, so the activity's findViewById sees it); clicks on given ids are reported; a tap outside closes it.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AnyLayer {
    private final Activity activity;
    private final FrameLayout layer;
    private final SparseArray<LayerManager.OnLayerClickListener> clicks = new SparseArray<>();
    private int layoutId;
    private int gravity = Gravity.CENTER;

    private AnyLayer(Context context) {
        activity = (Activity) context;
        layer = new FrameLayout(context);
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public void show() {
        View content = LayoutInflater.from(activity).inflate(layoutId, layer, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        content.setClickable(true);
        layer.addView(content);
        for (int i = 0; i < clicks.size(); i++) {
            final LayerManager.OnLayerClickListener listener = clicks.valueAt(i);
            content.findViewById(clicks.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(AnyLayer.this, v);
                }
            });
        }
        layer.setBackgroundColor(0x99000000);
        // Only a tap outside the content closes the layer here; the back key is not handled, while
        // the library closes a layer on back by default.
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
