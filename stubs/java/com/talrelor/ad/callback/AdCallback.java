// Plain stand-in for the popup ad SDK's callback type (not in the tree): only stored.
package com.talrelor.ad.callback;

public interface AdCallback {
}
