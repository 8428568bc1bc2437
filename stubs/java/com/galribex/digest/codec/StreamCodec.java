// Plain stand-in for the ad SDK's stream codec type (not in the tree), used only by
// StringDecoder, which nothing calls.
package com.galribex.digest.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamCodec {

    public abstract void decode(InputStream in, OutputStream out) throws IOException;
}
