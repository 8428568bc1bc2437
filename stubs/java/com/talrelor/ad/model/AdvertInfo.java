// Plain stand-in for the popup ad SDK's advert bean (not in the tree): the four values the float
// window puts in its intent.
package com.talrelor.ad.model;

import java.io.Serializable;

public class AdvertInfo implements Serializable {

    private String idnCallback;
    private String clzCallback;
    private String advertId;
    private String clickReport;

    public String getIdnCallback() {
        return idnCallback;
    }

    public String getClzCallback() {
        return clzCallback;
    }

    public String getAdvertId() {
        return advertId;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public String getClickReport() {
        return clickReport;
    }
}
