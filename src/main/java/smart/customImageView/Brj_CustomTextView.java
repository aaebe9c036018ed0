/*
 * Shows text that the user can drag and retype on screen. Each touch goes to a GestureDetector
 * first: a single tap opens a bottom popup with an EditText and a Done button, and every other
 * event goes to drag, which moves the view with the finger. Done copies non-empty text back into
 * this view and closes the popup. Only the one-argument constructor builds the move detector and
 * sets the focus point, and it needs an Activity as its context.
 */
package smart.customImageView;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import pes.photo.nameonpics.R;

import smart.bitmapUtils.Brj_MoveGesture;

public class Brj_CustomTextView extends TextView implements View.OnTouchListener {

    /**
     * Both popup fields stay null until the first single tap calls ShowActionPopup, and each later
     * tap replaces them.
     */
    public PopupWindow popupEditText;
    public EditText edText;
    /**
     * Offset from the finger's raw screen position to the view's position. It is captured on
     * ACTION_DOWN and reused for every later move, so the spot the user grabbed stays under the
     * finger.
     */
    float dX, dY;
    Context mContext;
    Button btnDone;
    InputMethodManager imm;
    boolean isMoving;
    private Brj_MoveGesture mMoveDetector;

    private GestureDetector gestureDetector;
    /**
     * These start at the screen centre in the one-argument constructor and then add up the move
     * detector's focus deltas. They stay 0 in the other two constructors.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;

    public Brj_CustomTextView(Context context) {
        super(context);
        mContext = context;

        mMoveDetector = new Brj_MoveGesture(mContext, new MoveListener());

        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        // The cast throws ClassCastException unless the context is an Activity. On a 1080 by 1920
        // display the focus starts at 540, 960.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        mFocusX = display.getWidth() / 2f;
        mFocusY = display.getHeight() / 2f;
        this.setOnTouchListener(this);
    }

    /**
     * The constructors used for layout inflation skip the move detector, so mMoveDetector stays
     * null on these paths.
     */
    public Brj_CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        this.setOnTouchListener(this);
    }

    public Brj_CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View edtextView, MotionEvent event) {

        // a confirmed single tap is consumed without dragging
        if (!gestureDetector.onTouchEvent(event)) {

            drag(event, edtextView);
        }

        // Returning true consumes every event, so the DOWN, MOVE and UP events keep coming to this
        // listener and drag can follow the finger.
        return true;
    }


    /**
     * font_name is a path inside assets, such as "fonts/01.ttf", or the absolute path of a
     * downloaded font file; either throws if the file does not exist.
     */
    public void setTextFont(String font_name) {

        // Asset names are case-sensitive, so the given path must match the file name exactly.
        Typeface tf = font_name.startsWith("/") ? Typeface.createFromFile(font_name)
                : Typeface.createFromAsset(mContext.getAssets(), font_name);
        this.setTypeface(tf, Typeface.NORMAL);
    }

    /**
     * Builds a new popup and EditText on each call and stores them in this view's fields, so only
     * the latest one stays reachable from it.
     */
    private void ShowActionPopup() {

        LayoutInflater layoutInflater
                = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewAddtext = layoutInflater.inflate(R.layout.popup_addtext, null);

        btnDone = (Button) viewAddtext.findViewById(R.id.btndone);
        edText = (EditText) viewAddtext.findViewById(R.id.ed_text);
        // Fills the editor with the view's current text and puts the cursor at its end.
        edText.setText(getText());
        edText.setSelection(edText.getText().length());
        // The height is passed in pixels, not density-scaled, so the popup looks smaller on
        // denser screens.
        popupEditText = new PopupWindow(viewAddtext,
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getInteger(R.integer.text_popup_height), true);

        popupEditText.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Gives the popup a background, which the outside-touch setting below relies on to dismiss
        // it.
        popupEditText.setBackgroundDrawable(new BitmapDrawable());
        popupEditText.setContentView(viewAddtext);
        popupEditText.setOutsideTouchable(true);
        popupEditText.setFocusable(true);
        popupEditText.showAtLocation(this, Gravity.BOTTOM, 0, 0);


        try {
            edText.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {

                        InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);

                    } else {

                        InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                }
            });
        } catch (Exception ex) {
        }
        // Focus is requested after the listener is attached, so the listener fires and forces the
        // soft keyboard open as the popup appears.
        edText.requestFocus();
        btnDone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String text = edText.getText().toString();
                // An empty entry keeps the previous text, so this popup never blanks the view.
                // Either way the keyboard is hidden and the popup closed.
                if (text.equals("")) {
                } else {
                    setText(text);
                }
                edText.clearFocus();
                imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
                popupEditText.dismiss();
            }
        });
        if (!popupEditText.isShowing()) {

            imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);

        }
    }


    //  movement code start
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A tap opens the edit popup; returning true marks it as handled, so onTouch skips
            // drag() for that up event.
            ShowActionPopup();
            return true;
        }
    }

    public void drag(MotionEvent event, View v) {

        // This cast needs the view to have FrameLayout params and throws ClassCastException
        // otherwise.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;

                dX = v.getX() - event.getRawX();
                dY = v.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                isMoving = true;

                // A duration of 0 applies the position at once. For example, a view at x 100
                // touched at raw x 150 gives dX -50; moving the finger to raw x 200 puts the view
                // at x 150.
                v.animate()
                        .x(event.getRawX() + dX)
                        .y(event.getRawY() + dY)
                        .setDuration(0)
                        .start();
                break;

            case MotionEvent.ACTION_UP:
                isMoving = false;
                break;
        }

    }

    private class MoveListener extends Brj_MoveGesture.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(Brj_MoveGesture detector) {
            // For example, a focus of 540, 960 with a delta of 10, -5 becomes 550, 955.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        }
    }

    // movement code end


}
