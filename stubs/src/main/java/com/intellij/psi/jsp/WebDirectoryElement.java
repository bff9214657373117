// Stand-in for the host IDE's WebDirectoryElement: a file or folder of a web application, by its path from the web root.
package com.intellij.psi.jsp;

import com.intellij.psi.PsiFileSystemItem;

public interface WebDirectoryElement extends PsiFileSystemItem {
}
