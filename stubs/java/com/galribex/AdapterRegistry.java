// Plain stand-in for the ad SDK's adapter registry (not in the tree): network type -> adapter
// class.
package com.galribex;

import java.util.HashMap;

public class AdapterRegistry {

    public final HashMap<Integer, Class> adapters = new HashMap<Integer, Class>();

    public void register(int type, Class adapterClass) {
        adapters.put(type, adapterClass);
    }
}
