/*
 * Stand-in for the smiley rating widget com.hsalf.smilerating.SmileRating, which no package
 * registry serves. It holds only what the app calls: five choices shown in words, the chosen one
 * marked, and a listener told when the user picks one.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Built as a LinearLayout holding five tappable TextView labels, whereas the library's SmileRating
 * is a single custom View that draws the smiley faces itself; this stub only recolours the chosen
 * label.
 */
public class SmileRating extends LinearLayout {
    public static final int TERRIBLE = 1;
    public static final int BAD = 2;
    public static final int OKAY = 3;
    public static final int GOOD = 4;
    public static final int GREAT = 5;
    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    private OnSmileySelectionListener listener;
    private int selected;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < NAMES.length; i++) {
            final int smiley = TERRIBLE + i;
            TextView choice = new TextView(context);
            choice.setText(NAMES[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(0, 24, 0, 24);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselected = smiley == selected;
                    setSelectedSmile(smiley);
                    if (listener != null) {
                        listener.onSmileySelected(smiley, reselected);
                    }
                }
            });
            addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedSmile(0);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedSmile(int smiley) {
        selected = smiley;
        for (int i = 0; i < getChildCount(); i++) {
            TextView choice = (TextView) getChildAt(i);
            boolean chosen = TERRIBLE + i == smiley;
            choice.setBackgroundColor(chosen ? 0xFF3F51B5 : 0xFFE8EAF6);
            choice.setTextColor(chosen ? Color.WHITE : 0xFF212121);
        }
    }
}
