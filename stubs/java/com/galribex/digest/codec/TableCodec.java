// Plain stand-in for the ad SDK's table codec (not in the tree): decodes nothing and writes
// nothing, so StringDecoder.decode gives "".
package com.galribex.digest.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TableCodec extends StreamCodec {

    @Override
    public void decode(InputStream in, OutputStream out) throws IOException {
    }
}
