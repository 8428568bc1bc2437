// Plain stand-in for the ad SDK's view listener type (not in the tree): the code only stores,
// reads and clears it, and calls no method on it.
package com.jalnotra.interfaces;

public interface AdViewListener {
}
