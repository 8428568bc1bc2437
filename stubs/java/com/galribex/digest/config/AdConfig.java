// Plain stand-in for the ad SDK's network config (not in the tree): network type, app key and
// secret.
package com.galribex.digest.config;

public class AdConfig {

    public int type;
    public String key;
    public String key2;
}
