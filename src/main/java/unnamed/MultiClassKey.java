/*
 * Pair of classes used as a hash key. Two keys are equal when both classes match in the same
 * order. The no-argument constructor plus set lets one instance be reused.
 */
package unnamed;

public class MultiClassKey {
   private Class<?> first;
   private Class<?> second;

   public MultiClassKey() {
   }

   public MultiClassKey(Class<?> first, Class<?> second) {
      this.set(first, second);
   }

   /**
    * Changing a key that is already stored in a hash map changes its hash, so that entry can no
    * longer be found.
    */
   public void set(Class<?> first, Class<?> second) {
      this.first = first;
      this.second = second;
   }

   public String toString() {
      return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
   }

   /**
    * Both fields must be non-null before equals or hashCode is called, since both methods
    * dereference them directly.
    */
   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o != null && this.getClass() == o.getClass()) {
         MultiClassKey classKey = (MultiClassKey)o;
         return this.first.equals(classKey.first) && this.second.equals(classKey.second);
      } else {
         return false;
      }
   }

   public int hashCode() {
      int result = this.first.hashCode();
      result = 31 * result + this.second.hashCode();
      return result;
   }
}
