// Plain stand-in for the ad SDK's banner slot view (not in the tree): an empty RelativeLayout
// inflated from the app's layouts. The ad service answers "no ad", so it shows nothing and
// never calls its AdViewInterface; setClosed(true) hides it.
package com.galribex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.galribex.interfaces.AdViewInterface;

public class AdViewStream extends RelativeLayout {

    /* the activity holding the view, when it takes the ad callbacks */
    public AdViewInterface adViewInterface;

    public boolean closed = false;

    public AdViewStream(Context context) {
        super(context);
        init();
    }

    public AdViewStream(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (getContext() instanceof AdViewInterface)
            adViewInterface = (AdViewInterface) getContext();
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
        setVisibility(closed ? View.GONE : View.VISIBLE);
    }
}
