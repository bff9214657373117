// Stand-in for the host IDE's ClassMember: a member offered by the member chooser, listed under its parent node.
package com.intellij.codeInsight.generation;

public interface ClassMember extends MemberChooserObject {
  ClassMember[] EMPTY_ARRAY = new ClassMember[0];

  /** The node the member is listed under; null for a flat list. */
  MemberChooserObject getParentNodeDelegate();
}
