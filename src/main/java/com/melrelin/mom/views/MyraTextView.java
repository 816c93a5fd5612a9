/*
 * Sets a TextView's typeface from the MyraApplication held by the application context: regular,
 * bold or medium according to an integer attribute, or regular when built from code.
 */
package com.melrelin.mom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.R;

public class MyraTextView extends androidx.appcompat.widget.AppCompatTextView {

    MyraApplication app;
    public MyraTextView(Context context) {
        super(context);
        // Code-built views pass null attrs and so get the regular typeface.
        initFont(null);
    }

    public MyraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(attrs);
    }

    private void initFont(AttributeSet attrs) {
        app = (MyraApplication) getContext().getApplicationContext();
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyraTextView);
            // The font choice is styleable index 0, defaulting to 0 when absent.
            int font = a.getInteger(0, 0);
            setFont(font);
            a.recycle();
        }else {
            setTypeface(app.getAppTypeface());
        }
    }

    public void setFont(int font){
        // Any value other than 1 or 2 uses app.getAppTypeface().
        switch (font){
            case 0:
                setTypeface(app.getAppTypeface());
                break;
            case 1:
                // 1 picks bold, 2 medium.
                setTypeface(app.getBoldTypeface());
                break;
            case 2:
                setTypeface(app.getMediumTypeface());
                break;
            default:
                setTypeface(app.getAppTypeface());
        }
    }

}
