// Stand-in for the host IDE's MemberChooserObject: an entry of the member chooser: its text and how it renders.
package com.intellij.codeInsight.generation;

public interface MemberChooserObject {
  String getText();

  default javax.swing.Icon getIcon() {
    return null;
  }
}
