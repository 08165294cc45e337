/*
 * Immutable SliceCheckpoint value that holds an extraction status, a file path that may be null, a
 * file offset, a count of remaining bytes and a previous chunk number. equals compares these five
 * through the SliceCheckpoint accessors, so it can match any SliceCheckpoint implementation, and
 * hashCode mixes the same five fields, keeping the two consistent. toString prints them in a fixed
 * labelled form.
 */
package o;

final class BeginSignInRequest$GoogleIdTokenRequestOptions extends SliceCheckpoint {
   private final int fileExtractionStatus;
   private final String filePath;
   private final long fileOffset;
   private final long remainingBytes;
   private final int previousChunk;

   BeginSignInRequest$GoogleIdTokenRequestOptions(int fileExtractionStatus, String filePath, long fileOffset, long remainingBytes, int previousChunk) {
      this.fileExtractionStatus = fileExtractionStatus;
      this.filePath = filePath;
      this.fileOffset = fileOffset;
      this.remainingBytes = remainingBytes;
      this.previousChunk = previousChunk;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof SliceCheckpoint) {
            SliceCheckpoint checkpoint = (SliceCheckpoint)other;
            if (this.fileExtractionStatus == checkpoint.fileExtractionStatus()) {
               String path = this.filePath;
               pathMismatch: {
                  // A null path matches only a null path; a non-null one is compared with
                  // String.equals.
                  if (path == null) {
                     if (checkpoint.filePath() != null) {
                        break pathMismatch;
                     }
                  } else if (!path.equals(checkpoint.filePath())) {
                     break pathMismatch;
                  }

                  if (this.fileOffset == checkpoint.fileOffset() && this.remainingBytes == checkpoint.remainingBytes() && this.previousChunk == checkpoint.previousChunk()) {
                     return true;
                  }
               }
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int status = this.fileExtractionStatus;
      String path = this.filePath;
      int pathHash;
      if (path == null) {
         pathHash = 0;
      } else {
         pathHash = path.hashCode();
      }

      long offset = this.fileOffset;
      long remaining = this.remainingBytes;
      // Each field is XORed into a running value that is multiplied by 1000003 between steps; the
      // longs are folded to int by XORing their high and low 32 bits, e.g. offset 4294967297 (high
      // 1, low 1) contributes 0.
      return ((((status ^ 1000003) * 1000003 ^ pathHash) * 1000003 ^ (int)(offset ^ offset >>> 32)) * 1000003 ^ (int)(remaining >>> 32 ^ remaining)) * 1000003 ^ this.previousChunk;
   }

   @Override
   public final String toString() {
      String path = this.filePath;
      long offset = this.fileOffset;
      long remaining = this.remainingBytes;
      int chunk = this.previousChunk;
      int status = this.fileExtractionStatus;
      // The capacity is only a starting size and the builder grows if needed; String.valueOf turns
      // a null path into "null", so a null path prints instead of failing.
      return (new StringBuilder(String.valueOf(path).length() + 157)).append("SliceCheckpoint{fileExtractionStatus=").append(status).append(", filePath=").append(path).append(", fileOffset=").append(offset).append(", remainingBytes=").append(remaining).append(", previousChunk=").append(chunk).append("}").toString();
   }

   @Override
   final long fileOffset() {
      return this.fileOffset;
   }

   @Override
   final String filePath() {
      return this.filePath;
   }

   @Override
   final long remainingBytes() {
      return this.remainingBytes;
   }

   @Override
   final int previousChunk() {
      return this.previousChunk;
   }

   @Override
   final int fileExtractionStatus() {
      return this.fileExtractionStatus;
   }
}
