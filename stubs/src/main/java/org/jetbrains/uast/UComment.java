// Stand-in for the host IDE's UComment: the UAST view of a comment.
package org.jetbrains.uast;

public interface UComment extends UElement {
  String getText();
}
