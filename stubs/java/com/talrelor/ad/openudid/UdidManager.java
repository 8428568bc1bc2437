// Plain stand-in for the popup ad SDK's id counter (not in the tree): only the count map that
// CountDescComparator reads. It collects no ids.
package com.talrelor.ad.openudid;

import java.util.HashMap;
import java.util.Map;

public final class UdidManager {

    Map udidCounts = new HashMap();
}
