// Stand-in for the host IDE's FileModifier: an action that changes files, and can say how it runs.
package com.intellij.codeInsight.intention;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface FileModifier {
  /** Whether the action runs inside a write action (true unless it opens UI first). */
  default boolean startInWriteAction() {
    return true;
  }

  /** Marks a field of a fix that may be kept when the fix is copied to preview its change. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.FIELD)
  @interface SafeFieldForPreview {
  }
}
