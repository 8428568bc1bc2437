// Plain stand-in for the ad SDK's codec table set-up (not in the tree): sets up nothing.
package com.galribex.digest.codec;

public class TableInit {
}
