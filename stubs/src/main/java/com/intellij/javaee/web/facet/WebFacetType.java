// Stand-in for the host IDE's WebFacetType: the kind of the Web facet, with its default name; it makes Web facets whose web roots
// are the module's folders that hold WEB-INF/web.xml, and whose root is that web.xml's DOM.
package com.intellij.javaee.web.facet;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetConfiguration;
import com.intellij.facet.FacetType;
import com.intellij.javaee.model.xml.web.WebApp;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call to getWebRoots walks every folder under each content root, so a web root nested inside
 * another is listed as well. getRoot returns the WebApp DOM root of the first such root whose
 * WEB-INF/web.xml is an XmlFile with that DOM, else null.
 */
public final class WebFacetType extends FacetType<WebFacet, FacetConfiguration> {
  private static final WebFacetType INSTANCE = new WebFacetType();

  private WebFacetType() {
    super(WebFacet.ID, "web", "Web");
  }

  public static WebFacetType getInstance() {
    return INSTANCE;
  }

  /** The name a new Web facet gets. */
  public String getDefaultFacetName() {
    return "Web";
  }

  @Override
  public FacetConfiguration createDefaultConfiguration() {
    return new FacetConfiguration() {
    };
  }

  @Override
  @SuppressWarnings("rawtypes")
  public WebFacet createFacet(Module module, String name, FacetConfiguration configuration, Facet underlyingFacet) {
    return new WebFacet(this, module, name, configuration, underlyingFacet) {
      @Override
      public WebApp getRoot() {
        for (VirtualFile root : getWebRoots()) {
          if (!(PsiManager.getInstance(module.getProject()).findFile(root.findChild("WEB-INF").findChild("web.xml")) instanceof XmlFile webXml)) continue;
          DomFileElement<WebApp> element = DomManager.getDomManager(module.getProject()).getFileElement(webXml, WebApp.class);
          if (element != null) return element.getRootElement();
        }
        return null;
      }

      @Override
      public List<VirtualFile> getWebRoots() {
        List<VirtualFile> roots = new ArrayList<>();
        for (VirtualFile root : ModuleRootManager.getInstance(module).getContentRoots()) collectWebRoots(root, roots);
        return roots;
      }
    };
  }

  private static void collectWebRoots(VirtualFile folder, List<VirtualFile> roots) {
    VirtualFile webInf = folder.findChild("WEB-INF");
    if (webInf != null && webInf.findChild("web.xml") != null) roots.add(folder);
    for (VirtualFile child : folder.getChildren()) {
      if (child.isDirectory()) collectWebRoots(child, roots);
    }
  }
}
