/*
 * A TextView that sets its typeface from the asset font mfont.ttf in each of its three
 * constructors, so the font applies whether the view is inflated from XML or created in code; each
 * instance loads the asset again.
 */
package org.telbevo.app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MTextView extends AppCompatTextView {

    public MTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface typeface=Typeface.createFromAsset(context.getAssets(),"mfont.ttf");
        setTypeface(typeface);
    }
}
