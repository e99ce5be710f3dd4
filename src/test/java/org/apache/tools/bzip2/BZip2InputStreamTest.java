/*
 * Round-trips a short text through CBZip2OutputStream and BZip2InputStream, and checks that input
 * starting with other bytes is rejected.
 */
package org.apache.tools.bzip2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class BZip2InputStreamTest {

    @Test
    public void readsBackWhatWasCompressedBehindTheHeader() throws IOException {
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        // The test writes 'B' and 'Z' ahead of the compressor's output, so the bytes handed to
        // BZip2InputStream start with them.
        compressed.write('B');
        compressed.write('Z');
        CBZip2OutputStream out = new CBZip2OutputStream(compressed);
        out.write("radio radio radio 4.3.330".getBytes("UTF-8"));
        out.close();

        InputStream in = new BZip2InputStream(new ByteArrayInputStream(compressed.toByteArray()));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read())
            read.write(b);
        assertEquals("radio radio radio 4.3.330", read.toString("UTF-8"));
    }

    @Test(expected = IOException.class)
    public void refusesAnotherHeader() throws IOException {
        // Nothing is read, so the expected IOException has to come from the constructor itself.
        new BZip2InputStream(new ByteArrayInputStream("PK\003\004".getBytes("ISO-8859-1")));
    }
}
