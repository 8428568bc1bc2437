/*
 * Checks that write2SDFromInput gives back null and leaves no file behind when its input stream
 * fails partway through the copy.
 */
package com.talvito.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;

/** A download written to the SD card, as DownloadUtils.downFile writes it. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void aCopyThatBreaksOffGivesNoFileAndLeavesNone() {
        new FileUtils();
        // Hands out ten 'a' bytes and then throws, so part of the file is written before the
        // failure.
        InputStream breaksOff = new InputStream() {
            private int sent;

            @Override
            public int read() throws IOException {
                if (sent++ < 10) {
                    return 'a';
                }
                throw new IOException("connection reset");
            }
        };

        assertNull(FileUtils.write2SDFromInput("apk/", "eyedefender.apk", breaksOff));
        // The path joins the directory and the file name that were passed above.
        assertFalse(FileUtils.isFileExist("apk/eyedefender.apk"));
    }
}
