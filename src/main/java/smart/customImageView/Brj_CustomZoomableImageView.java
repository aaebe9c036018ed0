package smart.customImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editor's second picture layer; it draws as a plain ImageView.
 */
public class Brj_CustomZoomableImageView extends ImageView {

    /**
     * The two-argument constructor lets layout XML inflate this view.
     */
    public Brj_CustomZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
