package smart.bitmapUtils;

import android.content.Context;
import android.graphics.PointF;

/**
 * Move detector that reports how far the focus point moved; the delta stays at zero until touch
 * events are fed to it.
 */
public class Brj_MoveGesture {

    private final SimpleOnMoveGestureListener mListener;
    /**
     * Nothing here writes this, so it stays at zero. getFocusDelta hands out this same object, not
     * a copy.
     */
    private final PointF mFocusDelta = new PointF();

    public Brj_MoveGesture(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(Brj_MoveGesture detector) {
            return false;
        }
    }
}
