package ee.talteza.capacitor_updater;

import java.util.Comparator;

/**
 * A raw Comparator. Kind 0 compares version entries, while every other kind compares byte arrays.
 */
public final class ArrayOrVersionComparator implements Comparator {
   public final int kind;

   public ArrayOrVersionComparator(int kind) {
      this.kind = kind;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch (this.kind) {
         case 0:
            return CapacitorUpdaterPlugin.compareEntries((com.getcapacitor.VersionEntry)first, (com.getcapacitor.VersionEntry)second);
         default:
            byte[] left = (byte[])first;
            byte[] right = (byte[])second;
            // Shorter arrays sort first; equal lengths compare byte by byte
            if (left.length == right.length) {
               for (int index = 0; index < left.length; index++) {
                  byte leftByte = left[index];
                  byte rightByte = right[index];
                  if (leftByte != rightByte) {
                     // Bytes are signed, so for example (byte)0x80 minus 0x01 is −129 and sorts
                     // first. The difference of two bytes cannot overflow an int.
                     return leftByte - rightByte;
                  }
               }
               return 0;
            }
            return left.length - right.length;
      }
   }
}
