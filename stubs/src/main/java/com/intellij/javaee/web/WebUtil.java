// Stand-in for the host IDE's WebUtil: finds the web facet that a file belongs to.
package com.intellij.javaee.web;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Collection;

public final class WebUtil {
  private static final WebUtil INSTANCE = new WebUtil();

  private WebUtil() {
  }

  public static WebUtil getWebUtil() {
    return INSTANCE;
  }

  /** The file or folder at the path (from the web root, e.g. {@code /WEB-INF/views/home.jsp}) under a web root of the facet, or null. */
  public com.intellij.psi.jsp.WebDirectoryElement findWebDirectoryElement(String path, WebFacet facet) {
    for (VirtualFile root : facet.getWebRoots()) {
      VirtualFile file = root;
      for (String segment : path.split("/")) {
        if (segment.isEmpty() || file == null) continue;
        file = file.findChild(segment);
      }
      if (file == null) continue;
      com.intellij.psi.PsiManager manager = com.intellij.psi.PsiManager.getInstance(facet.getModule().getProject());
      com.intellij.psi.PsiFileSystemItem item = file.isDirectory() ? manager.findDirectory(file) : manager.findFile(file);
      if (item != null) return new WebDirectoryElementImpl(item);
    }
    return null;
  }

  /** A file or folder of the web application, standing for its PSI. */
  private static final class WebDirectoryElementImpl extends com.intellij.psi.impl.light.LightElement
    implements com.intellij.psi.jsp.WebDirectoryElement {
    private final com.intellij.psi.PsiFileSystemItem myItem;

    WebDirectoryElementImpl(com.intellij.psi.PsiFileSystemItem item) {
      super(item.getProject());
      myItem = item;
    }

    @Override
    public VirtualFile getVirtualFile() {
      return myItem.getVirtualFile();
    }

    @Override
    public boolean isDirectory() {
      return myItem.isDirectory();
    }

    @Override
    public String getName() {
      return myItem.getName();
    }

    @Override
    public com.intellij.psi.PsiElement getNavigationElement() {
      return myItem;
    }

    @Override
    public com.intellij.psi.PsiFile getContainingFile() {
      return myItem instanceof com.intellij.psi.PsiFile file ? file : null;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof WebDirectoryElementImpl other && other.myItem.equals(myItem);
    }

    @Override
    public int hashCode() {
      return myItem.hashCode();
    }
  }

  /**
   * The web facet of the element's module whose web roots hold the element's file; the module's only web
   * facet when the file is under none of them; null when the module has no web facet.
   */
  public static WebFacet getWebFacet(PsiElement element) {
    if (element == null) return null;
    Module module = ModuleUtilCore.findModuleForPsiElement(element);
    if (module == null) return null;
    Collection<WebFacet> facets = WebFacet.getInstances(module);
    PsiFile file = element.getContainingFile();
    VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
    if (virtualFile != null) {
      for (WebFacet facet : facets) {
        for (VirtualFile root : facet.getWebRoots()) {
          if (VfsUtilCore.isAncestor(root, virtualFile, false)) return facet;
        }
      }
    }
    return facets.size() == 1 ? facets.iterator().next() : null;
  }
}
