/*
 * Builds the model of one Spring XML file from its DOM and its top-level tags. getLocalBeans walks
 * the root beans element recursively, adds the components each discoverer finds and maps all of
 * them to pointers. getRelatedLocalModels turns each top-level import tag into shared models
 * through the factory, with findXmlFiles resolving the resource, and adds one scan model per
 * package-scan bean found among the local beans. Two models are equal when file, module and active
 * profiles match.
 */
package com.intellij.spring.contexts.model.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.contexts.model.ComponentScanPackagesModel;
import com.intellij.spring.contexts.model.LocalXmlModel;
import com.intellij.spring.model.BeanService;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.custom.CustomLocalComponentsDiscoverer;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.Beans;
import com.intellij.spring.model.xml.context.SpringBeansPackagesScan;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomFileElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The model of one Spring XML file: the beans its elements declare (those of nested beans elements and
 * of custom namespaces too) with the beans that discoverers find for it, the XML files it imports and
 * the packages it scans.
 */
public class LocalXmlModelImpl extends LocalXmlModel {
  @NotNull private final XmlFile myFile;
  @NotNull private final Module myModule;
  @NotNull private final Set<String> myActiveProfiles;

  public LocalXmlModelImpl(@NotNull XmlFile file, @NotNull Module module, @NotNull Set<String> activeProfiles) {
    myFile = file;
    myModule = module;
    myActiveProfiles = activeProfiles;
  }

  @Override
  @NotNull
  public XmlFile getConfig() {
    return myFile;
  }

  @Override
  @NotNull
  public Module getModule() {
    return myModule;
  }

  @Override
  @NotNull
  public Set<String> getActiveProfiles() {
    return myActiveProfiles;
  }

  @Override
  @NotNull
  @SuppressWarnings("unchecked")
  public Collection<SpringBeanPointer<?>> getLocalBeans() {
    List<CommonSpringBean> beans = new ArrayList<>();
    DomFileElement<Beans> root = getRoot();
    // The root is null when the file is not a Spring XML file; the bean list then holds only what
    // the discoverers return.
    if (root != null) collectBeans(root.getRootElement(), beans);
    for (CustomLocalComponentsDiscoverer discoverer : CustomLocalComponentsDiscoverer.EP_NAME.getExtensionList()) {
      beans.addAll(discoverer.getCustomComponents(this));
    }
    return new ArrayList<>(BeanService.getInstance().mapSpringBeans(beans));
  }

  /** The beans among the children of the element, and those of the beans elements nested in it. */
  private static void collectBeans(@NotNull DomElement element, @NotNull List<CommonSpringBean> beans) {
    // Only direct children are visited; a nested beans element is entered recursively, and any
    // other non-bean child is skipped with everything under it.
    element.acceptChildren(child -> {
      if (child instanceof DomSpringBean bean) beans.add(bean);
      else if (child instanceof Beans nested) collectBeans(nested, beans);
    });
  }

  @Override
  @NotNull
  public Set<CommonSpringModel> getRelatedLocalModels() {
    Set<CommonSpringModel> models = new LinkedHashSet<>();
    XmlTag rootTag = myFile.getRootTag();
    if (rootTag != null) {
      for (XmlTag tag : rootTag.getSubTags()) {
        // Only import tags directly under the root are read, so an import inside a nested beans
        // element is not followed.
        if (!"import".equals(tag.getLocalName())) continue;
        for (XmlFile imported : findXmlFiles(myFile, myModule, tag.getAttributeValue("resource"))) {
          LocalXmlModel model = SpringLocalModelFactory.getInstance().getOrCreateLocalXmlModel(imported, myModule, myActiveProfiles);
          // A file that imports itself is left out when the factory hands back this same instance,
          // so the model is not related to itself.
          if (model != null && model != this) models.add(model);
        }
      }
    }
    // Package-scan declarations come out of getLocalBeans like other beans, so the local beans are
    // computed again here on each call.
    for (SpringBeanPointer<?> pointer : getLocalBeans()) {
      if (pointer.getSpringBean() instanceof SpringBeansPackagesScan scan) {
        models.add(new ComponentScanPackagesModel(scan, myModule, myActiveProfiles));
      }
    }
    return models;
  }

  /**
   * The XML files at a resource location ({@code classpath:}, {@code classpath*:} or {@code file:} prefixed, or plain):
   * relative to the directory of the file that names it, else to a source root of the module.
   */
  @NotNull
  public static Set<XmlFile> findXmlFiles(@NotNull PsiFile context, @NotNull Module module, @Nullable String location) {
    Set<XmlFile> files = new LinkedHashSet<>();
    // A null, empty or blank location yields an empty set.
    if (StringUtil.isEmptyOrSpaces(location)) return files;
    String path = location.trim();
    // The prefixes are tried in order, and "classpath*:" comes before "classpath:", so
    // "classpath*:a.xml" becomes "a.xml" rather than "*:a.xml".
    for (String prefix : List.of("classpath*:", "classpath:", "file:")) {
      if (path.startsWith(prefix)) path = path.substring(prefix.length());
    }
    // A leading slash is dropped so the path joins the directory: "/META-INF/a.xml" is looked up
    // as directory + "/META-INF/a.xml".
    path = StringUtil.trimStart(path, "/");
    List<VirtualFile> directories = new ArrayList<>();
    VirtualFile contextFile = context.getVirtualFile();
    // The directory of the naming file is searched first, then the module's source roots in their
    // given order.
    if (contextFile != null && contextFile.getParent() != null) directories.add(contextFile.getParent());
    directories.addAll(List.of(ModuleRootManager.getInstance(module).getSourceRoots()));
    for (VirtualFile directory : directories) {
      VirtualFile found = LocalFileSystem.getInstance().findFileByPath(directory.getPath() + "/" + path);
      PsiFile psiFile = found == null ? null : PsiManager.getInstance(module.getProject()).findFile(found);
      if (psiFile instanceof XmlFile xmlFile) {
        files.add(xmlFile);
        // The search stops at the first XML file found, so the set holds at most one file.
        break;
      }
    }
    return files;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof LocalXmlModelImpl other && myFile.equals(other.myFile) && myModule.equals(other.myModule) &&
           myActiveProfiles.equals(other.myActiveProfiles);
  }

  @Override
  public int hashCode() {
    // The profiles are left out of the hash; equal models still hash alike, because equals needs
    // the same file and module too.
    return 31 * myFile.hashCode() + myModule.hashCode();
  }

  @Override
  public String toString() {
    return "LocalXmlModel(" + myFile.getName() + ")";
  }
}
