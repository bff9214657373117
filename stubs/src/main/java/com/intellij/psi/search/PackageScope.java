// Stand-in for the host IDE's PackageScope: the files of a package's folders (and of its subpackages when asked).
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiPackage;

public final class PackageScope extends GlobalSearchScope {
  private final PsiPackage myPackage;
  private final boolean myIncludeSubpackages;

  public PackageScope(PsiPackage aPackage, boolean includeSubpackages) {
    super(aPackage.getProject());
    myPackage = aPackage;
    myIncludeSubpackages = includeSubpackages;
  }

  public static GlobalSearchScope packageScope(PsiPackage aPackage, boolean includeSubpackages) {
    return new PackageScope(aPackage, includeSubpackages);
  }

  @Override
  public boolean contains(VirtualFile file) {
    if (file == null) return false;
    VirtualFile parent = file.getParent();
    for (PsiDirectory directory : myPackage.getDirectories()) {
      VirtualFile dir = directory.getVirtualFile();
      if (dir.equals(parent)) return true;
      if (myIncludeSubpackages) {
        for (VirtualFile p = parent; p != null; p = p.getParent()) {
          if (dir.equals(p)) return true;
        }
      }
    }
    return false;
  }

  @Override
  public String toString() {
    return "package scope: " + myPackage.getQualifiedName();
  }
}
