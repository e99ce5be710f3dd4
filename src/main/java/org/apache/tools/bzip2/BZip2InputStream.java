package org.apache.tools.bzip2;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that decompresses BZip2 data read from the
 * underlying stream, after checking its 'BZ' header.
 *
 */
public class BZip2InputStream extends CBZip2InputStream {
  
  /**
   * Consumes the two-byte 'BZ' magic so the superclass starts just past it; other bytes, or fewer
   * than two from one read, raise IOException.
   */
  private static InputStream readHeader(final InputStream in) throws IOException{
    byte[] header = new byte[2];
    
    //
    // File is not bzipped - signal an error and forget about it
    //
    if(in.read(header) == 2 && header[0] == 'B' && header[1] == 'Z')
      return in;
    else
      throw new IOException("unexpected header in BZip file should be 'BZ'");
  }
  
  public BZip2InputStream(final InputStream zStream) throws IOException {
      super(readHeader(zStream));
  }

}
