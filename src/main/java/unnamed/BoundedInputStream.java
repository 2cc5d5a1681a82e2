/*
 * Caps how many bytes can be read or skipped after mark(). mark(n) sets a counter to n, and read
 * and skip shrink each request to fit it and subtract what was used. Once the counter reaches 0
 * they report end of stream with -1. reset() rewinds the wrapped stream and removes the cap.
 * Without a cap, every call passes straight through.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BoundedInputStream extends FilterInputStream {
   // bytes still readable after mark(); MIN_VALUE means no limit
   private int remaining = Integer.MIN_VALUE;

   public BoundedInputStream(InputStream in) {
      super(in);
   }

   /**
    * Besides marking the wrapped stream, this starts the cap: after mark(4), a read(buf, 0, 10)
    * asks the wrapped stream for at most 4 bytes.
    */
   public void mark(int readlimit) {
      super.mark(readlimit);
      this.remaining = readlimit;
   }

   public int read() throws IOException {
      int result = -1;
      if(this.clampToLimit(1L) != -1L) {
         result = super.read();
         this.consume(1L);
      }

      return result;
   }

   public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
      int result = -1;
      byteCount = (int)this.clampToLimit(byteCount);
      if(byteCount != -1) {
         result = super.read(buffer, byteOffset, byteCount);
         this.consume(result);
      }

      return result;
   }

   /**
    * The cap is cleared after super.reset, so it lasts only until the next reset and a new mark is
    * needed to cap again.
    */
   public void reset() throws IOException {
      super.reset();
      this.remaining = Integer.MIN_VALUE;
   }

   public long skip(long byteCount) throws IOException {
      long result = -1L;
      byteCount = this.clampToLimit(byteCount);
      if(byteCount != -1L) {
         result = super.skip(byteCount);
         this.consume(result);
      }

      return result;
   }

   /**
    * Under a cap of 3, with 10 bytes available underneath, this reports 3.
    */
   public int available() throws IOException {
      return this.remaining == Integer.MIN_VALUE?super.available():Math.min(this.remaining, super.available());
   }

   /**
    * Returns -1 as the nothing-left signal when the cap is used up. Otherwise it returns the
    * request cut to what remains, or the request unchanged when there is no cap.
    */
   private long clampToLimit(long byteCount) {
      if(this.remaining == 0) {
         byteCount = -1L;
      } else if(this.remaining != Integer.MIN_VALUE && byteCount > this.remaining) {
         byteCount = this.remaining;
      }

      return byteCount;
   }

   /**
    * A -1 result from the wrapped stream leaves the counter as it was.
    */
   private void consume(long bytes) {
      if(this.remaining != Integer.MIN_VALUE && bytes != -1L) {
         this.remaining = (int)(this.remaining - bytes);
      }

   }
}
