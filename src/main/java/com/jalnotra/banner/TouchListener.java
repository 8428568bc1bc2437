/*
 * Handles touches on the interstitial's image view and info area. A finger lift on id 20001, 20005
 * or 20006 reports a click through the owner. It then either starts DownloadService or opens the
 * ad's URL in AdviewWebView, depending on the ad's status, and closes the dialog. A lift on id
 * 20002 only closes the dialog. The owner's context must be an Activity, because it is cast to
 * start the service or the activity.
 */
package com.jalnotra.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.galribex.AdviewWebView;
import com.galribex.DownloadService;
import com.jalnotra.model.AdData;

public final class TouchListener implements View.OnTouchListener {
    /**
     * 所属插屏
     */
    private InterstitialAd2 owner;
    /**
     * 广告元素
     */
    private AdData adInfo = null;
    /**
     * 构造函数
     * @param instlAd 插屏广告
     * @param adData 广告元素
     */
    public TouchListener(InterstitialAd2 instlAd, AdData adData)
    {
        owner = instlAd;
        adInfo = adData;
    }

    /**
     * performClick runs on every touch event, not only on the lift. The method returns false after
     * handling one of the listed ids, and true otherwise, including after an exception.
     */
    public final boolean onTouch(View view, MotionEvent event)
    {
        view.performClick();
        try{
            switch(event.getAction()) {
            case MotionEvent.ACTION_UP:
                switch(view.getId()) {
                case 20001:
                case 20005:
                case 20006:
                    owner.handleClick(event);
                    // Status 2 starts DownloadService with the ad's URLs and names as extras. Any
                    // other status opens getIconUrl in AdviewWebView as a new task.
                    switch (adInfo.getStatus()) {
                    case 2:
                        Intent service = new Intent((Activity) owner.getContext(), DownloadService.class);
                        service.putExtra("adview_url", adInfo.getIconUrl());
                        service.putExtra("package", adInfo.getPackageName());
                        service.putExtra("appicon", adInfo.getDownloadUrl());
                        service.putExtra("appname", adInfo.getShareUrl());
                        ((Activity) owner.getContext()).startService(service);
                        break;
                    default:
                        Intent in = new Intent((Activity)owner.getContext() ,AdviewWebView.class);
                        Bundle data = new Bundle();
                        data.putString("adviewurl", adInfo.getIconUrl());
                        in.putExtras(data);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ((Activity)owner.getContext()).startActivity(in);
                        break;
                    }
                    // Closing goes through cancel(), so CancelListener restores the orientation
                    // and notifies the listener.
                    if(owner.dialog != null && owner.dialog.isShowing())
                        owner.dialog.cancel();
                    return false;
                case 20002:
                    if(owner.dialog != null && owner.dialog.isShowing())
                        owner.dialog.cancel();
                    return false;
                }
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
