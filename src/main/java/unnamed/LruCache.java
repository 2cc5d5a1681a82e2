/*
 * Size-bounded map that evicts the least recently used entries. Each put adds sizeOf(value) to a
 * running total, then evicts from the oldest end until the total fits within maxSize. Subclasses
 * can weigh entries by overriding sizeOf and can observe evictions through entryRemoved.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
   private final LinkedHashMap<T, Y> map;
   private final int initialMaxSize;
   private int maxSize;
   private int currentSize;

   public LruCache(int size) {
      // access-ordered, so iteration starts at the least recently used entry
      this.map = new LinkedHashMap(100, 0.75F, true);
      this.currentSize = 0;
      this.initialMaxSize = size;
      this.maxSize = size;
   }

   /**
    * A default weight of 1 makes maxSize a count of entries.
    */
   protected int sizeOf(Y item) {
      return 1;
   }

   protected void entryRemoved(T key, Y oldValue) {
   }

   public int size() {
      return this.currentSize;
   }

   public Y get(T key) {
      return this.map.get(key);
   }

   /**
    * With the default weight, maxSize 3 holds three entries. A fourth put brings the total to 4
    * and evicts the entry used longest ago, and get also counts as a use. A value weighing at
    * least maxSize is never stored, so maxSize 1 rejects every put, and any older value under that
    * key stays.
    */
   public Y put(T key, Y value) {
      Y previous;
      if(this.sizeOf(value) >= this.maxSize) {
         // too large to be cached at all
         this.entryRemoved(key, value);
         previous = null;
      } else {
         previous = this.map.put(key, value);
         if(value != null) {
            this.currentSize += this.sizeOf(value);
         }

         if(previous != null) {
            this.currentSize -= this.sizeOf(previous);
         }

         this.trimToMaxSize();
      }

      return previous;
   }

   /**
    * Unlike eviction, an explicit remove does not call entryRemoved.
    */
   public Y remove(T key) {
      Y value = this.map.remove(key);
      if(value != null) {
         this.currentSize -= this.sizeOf(value);
      }

      return value;
   }

   public void evictAll() {
      this.trimToSize(0);
   }

   protected void trimToSize(int size) {
      while(this.currentSize > size) {
         // The first entry in access order is the least recently used one.
         Map.Entry<T, Y> eldest = this.map.entrySet().iterator().next();
         Y toRemove = eldest.getValue();
         this.currentSize -= this.sizeOf(toRemove);
         T key = eldest.getKey();
         this.map.remove(key);
         this.entryRemoved(key, toRemove);
      }

   }

   private void trimToMaxSize() {
      this.trimToSize(this.maxSize);
   }
}
