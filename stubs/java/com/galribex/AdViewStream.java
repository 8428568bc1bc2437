// Plain stand-in for the ad SDK's banner slot view (not in the tree): an empty RelativeLayout
// inflated from the app's layouts. The ad service answers "no ad", so it shows nothing and
// never calls back the activity that holds it; setClosed(true) hides it.
package com.galribex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class AdViewStream extends RelativeLayout {

    public AdViewStream(Context context) {
        super(context);
    }

    public AdViewStream(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClosed(boolean closed) {
        setVisibility(closed ? View.GONE : View.VISIBLE);
    }
}
