/*
 * Helpers for Spring web services code insight. One helper detects endpoint classes through the
 * JAM model. Another maps XSD namespaces visible to a module to their schema files. A third maps
 * XPath namespace URIs to the prefix attributes declared on XPath endpoint adapter beans. The
 * schema map is cached per module and rebuilt when project roots, virtual files or a found
 * schema's PSI file change, while the prefix map is rebuilt on every call.
 */
package com.intellij.spring.ws.util;

import com.intellij.jam.JamService;
import com.intellij.jam.reflect.JamMemberMeta;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.spring.SpringManager;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringPropertyUtils;
import com.intellij.spring.model.xml.beans.Prop;
import com.intellij.spring.model.xml.beans.SpringBean;
import com.intellij.spring.model.xml.beans.SpringProperty;
import com.intellij.spring.model.xml.beans.SpringPropertyDefinition;
import com.intellij.spring.ws.jam.SpringWebServiceEndpoint;
import com.intellij.spring.ws.model.ws.Namespace;
import com.intellij.spring.ws.model.ws.XpathEndpoints;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.xml.index.IndexedRelevantResource;
import com.intellij.xml.index.XmlNamespaceIndex;
import com.intellij.xml.index.XsdNamespaceBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringWebServiceJamUtil {
  private static final Key<CachedValue<Map<String, VirtualFile>>> SCHEMAS_KEY = Key.create("spring ws schemas");
  private static final CachedValueProvider.Result<Map<String, VirtualFile>> EMPTY_MAP_RESULT =
      new CachedValueProvider.Result<>(Collections.emptyMap(), PsiModificationTracker.MODIFICATION_COUNT);

  private SpringWebServiceJamUtil() {
  }

  @Nullable
  public static SpringWebServiceEndpoint getEndpoint(@NotNull PsiClass aClass) {
    // JAM returns the SpringWebServiceEndpoint element bound to the class, or null when the class
    // has none.
    return JamService.getJamService(aClass.getProject()).getJamElement(aClass, new JamMemberMeta[]{SpringWebServiceEndpoint.META});
  }

  public static boolean isEndpoint(@NotNull PsiClass aClass) {
    return getEndpoint(aClass) != null;
  }

  @NotNull
  public static Map<String, VirtualFile> getSchemas(@NotNull Module module) {
    Project project = module.getProject();
    CachedValuesManager manager = CachedValuesManager.getManager(project);
    // The map is kept in the module's own user data under SCHEMAS_KEY, so each module has a
    // separate cache. computeSchemas supplies both the map and the dependencies that invalidate
    // it.
    Map<String, VirtualFile> bundle = manager.getCachedValue(module, SCHEMAS_KEY, new CachedValueProvider<Map<String, VirtualFile>>() {
      @Override
      public Result<Map<String, VirtualFile>> compute() {
        return computeSchemas(module);
      }
    }, false);
    // Falling back to an empty map means callers never receive null.
    return bundle == null ? Collections.emptyMap() : bundle;
  }

  /**
   * Maps each XSD namespace visible to the module to its schema file.
   */
  @NotNull
  private static CachedValueProvider.Result<Map<String, VirtualFile>> computeSchemas(@NotNull Module module) {
    Map<String, VirtualFile> map = new HashMap<>();
    ArrayList<Object> dependencies = new ArrayList<>();
    // Root or file system changes can add or remove schemas, so both managers stay dependencies
    // even when no schema is found.
    dependencies.add(ProjectRootManager.getInstance(module.getProject()));
    dependencies.add(VirtualFileManager.getInstance());
    List<IndexedRelevantResource<String, XsdNamespaceBuilder>> resources = XmlNamespaceIndex.getAllResources(module, module.getProject(), null);
    for (IndexedRelevantResource<String, XsdNamespaceBuilder> resource : resources) {
      VirtualFile file = resource.getFile();
      String namespace = resource.getValue().getNamespace();
      // Resources with no file or a blank namespace are skipped. When two files declare the same
      // namespace, the one met later in the index list replaces the earlier one.
      if (file != null && !StringUtil.isEmptyOrSpaces(namespace)) {
        map.put(namespace, file);
        // Each mapped schema's PSI file becomes a dependency, so editing a schema drops the cached
        // map.
        PsiFile psiFile = PsiManager.getInstance(module.getProject()).findFile(file);
        if (psiFile != null) {
          dependencies.add(psiFile);
        }
      }
    }
    return new CachedValueProvider.Result<>(map, dependencies.toArray());
  }


  /**
   * Walks every Spring model of the module and each bean whose class is or extends
   * XPathParamAnnotationMethodEndpointAdapter. Prefixes come either from a plain bean's namespaces
   * property or from the XPath endpoints element. Keys are URIs, and values are the prefix
   * attribute itself, so callers can reach its declaration.
   */
  public static Map<String, GenericAttributeValue<String>> getXPathNamespacePrefixes(@NotNull Module module) {
    Map<String, GenericAttributeValue<String>> prefixes = new com.intellij.util.containers.hash.HashMap<>();
    Set<SpringModel> models = SpringManager.getInstance(module.getProject()).getAllModels(module);
    for (SpringModel model : models) {
      List<SpringBeanPointer> pointers =
          model.findBeansByPsiClassWithInheritance("org.springframework.ws.server.endpoint.adapter.XPathParamAnnotationMethodEndpointAdapter");
      for (SpringBeanPointer pointer : pointers) {
        CommonSpringBean bean = pointer.getSpringBean();
        if (bean instanceof SpringBean) {
          SpringPropertyDefinition springProperty = SpringPropertyUtils.findPropertyByName(bean, "namespaces");
          if (springProperty instanceof SpringProperty) {
            // Each prop is read with its key as the prefix and its value as the URI, so a prop
            // with key tns and value urn:orders maps urn:orders to that key attribute.
            for (Prop prop : ((SpringProperty)springProperty).getProps().getProps()) {
              String prefix = prop.getKey().getStringValue();
              String uri = prop.getStringValue();
              // Both the prefix and the URI must be non-blank. A URI met again, in another bean or
              // model, overwrites the prefix stored earlier.
              if (!StringUtil.isEmptyOrSpaces(prefix) && !StringUtil.isEmptyOrSpaces(uri)) {
                prefixes.put(uri, prop.getKey());
              }
            }
          }
        }
        else if (bean instanceof XpathEndpoints) {
          // For the XML element form, each namespace child carries the prefix and the URI as
          // separate attributes, filtered and stored the same way as the props.
          for (Namespace namespace : ((XpathEndpoints)bean).getNamespaces()) {
            String prefix = namespace.getPrefix().getStringValue();
            String uri = namespace.getUri().getStringValue();
            if (!StringUtil.isEmptyOrSpaces(prefix) && !StringUtil.isEmptyOrSpaces(uri)) {
              prefixes.put(uri, namespace.getPrefix());
            }
          }
        }
      }
    }
    return prefixes;
  }
}
