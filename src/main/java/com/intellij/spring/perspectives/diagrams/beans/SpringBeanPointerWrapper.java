package com.intellij.spring.perspectives.diagrams.beans;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringManager;
import com.intellij.spring.SpringPresentationProvider;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.facet.SpringFileSet;
import com.intellij.spring.model.CommonSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.SpringModelSearchParameters;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.DomSpringBeanPointer;
import com.intellij.util.Function;
import com.intellij.util.SmartList;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Diagram node for a Spring bean pointer. It can be turned into an FQN string and resolved back
 * from one in a project.
 */
public class SpringBeanPointerWrapper extends SpringElementWrapperBase<SpringBeanPointer> {
  private static final String FILESET = "fileset";
  private static final String MODULE = "module";
  private static final String LOCAL_FILE = "context";
  private static final String BEAN_CLASS = "bean_class";
  private static final String BEAN_NAME = "bean_name";
  private static final String XML_TAGNAME = "tag";
  private static final String OFFSET = "offset";
  /**
   * Renders one FQN component as "key=value", e.g. Pair("module", "app") gives "module=app".
   */
  private static final Function<Pair<String, String>, String> KEY_VALUE_JOINER = pair -> pair.first + "=" + pair.second;
  private final Module myModule;

  /**
   * The module may be null, in which case getModule derives it from the bean's PSI element.
   */
  public static SpringBeanPointerWrapper create(SpringBeanPointer pointer, @Nullable Module module) {
    return new SpringBeanPointerWrapper(pointer, module);
  }

  /**
   * A wrapper whose module is the one containing the bean's PSI element.
   */
  protected SpringBeanPointerWrapper(@NotNull SpringBeanPointer pointer) {
    this(pointer, null);
  }

  protected SpringBeanPointerWrapper(@NotNull SpringBeanPointer pointer, @Nullable Module module) {
    super(pointer);
    myModule = module;
  }

  @Override
  public Icon getIcon() {
    final SpringBeanPointer pointer = getWrapped();

    // An invalidated pointer has no icon rather than failing.
    return pointer.isValid() ? SpringPresentationProvider.getSpringIcon(pointer) : null;
  }

  @Override
  public Module getModule() {
    // A module given at creation wins over the one containing the bean's PSI element.
    if (myModule != null) return myModule;

    final PsiElement psiElement = getWrapped().getPsiElement();
    return psiElement != null ? ModuleUtilCore.findModuleForPsiElement(psiElement) : null;
  }

  @Override
  public String getName() {
    final SpringBeanPointer pointer = getWrapped();
    // An invalid pointer yields an empty name, never null.
    return pointer.isValid() ? SpringPresentationProvider.getSpringBeanName(pointer) : "";
  }

  @Override
  public CommonSpringModel getProcessingSpringModel(final boolean local) {
    final SpringBeanPointer pointer = getWrapped();

    return pointer.isValid() ? getSpringModel(pointer) : null;
  }

  /**
   * Builds "key=value" pairs joined by ";", e.g. "module=app;fileset=main;bean_name=dataSource".
   * Returns null for an invalid pointer or while indexing, and "<unknown>" when no module is
   * found.
   */
  @Override
  public String getFqn() {
    final List<Pair<String, String>> components = new SmartList<>();
    final SpringBeanPointer pointer = getWrapped();
    if (!pointer.isValid()) return null;

    final Module module = getModule();
    if (module == null) return "<unknown>";
    final Project project = module.getProject();
    if (DumbService.isDumb(project)) return null;

    components.add(Pair.create(MODULE, module.getName()));
    final CommonSpringModel model = getSpringModel(pointer);
    if (model instanceof SpringModel) {
      final SpringFileSet fileSet = ((SpringModel)model).getFileSet();
      if (fileSet != null) {
        components.add(Pair.create(FILESET, fileSet.getId()));
      }
    }
    // The config file path is recorded only when the model has exactly one file, because only then
    // does the path name a single model.
    final Set<PsiFile> files = model.getConfigFiles();
    if (files.size() == 1) {
      final PsiFile file = files.iterator().next();
      final VirtualFile virtualFile = file.getVirtualFile();
      if (virtualFile != null) {
        components.add(Pair.create(LOCAL_FILE, virtualFile.getPath()));
      }
    }
    final PsiClass psiClass = pointer.getBeanClass();
    if (psiClass != null) {
      components.add(Pair.create(BEAN_CLASS, psiClass.getQualifiedName()));
    }
    // Named beans are identified by name. Anonymous XML beans fall back to their tag name and text
    // offset, e.g. "tag=bean;offset=412".
    final String beanName = pointer.getName();
    if (!StringUtil.isEmptyOrSpaces(beanName)) {
      components.add(Pair.create(BEAN_NAME, beanName));
    } else if (pointer instanceof DomSpringBeanPointer) {
      final DomSpringBean bean = (DomSpringBean)((DomSpringBeanPointer)pointer).getSpringBean();
      final XmlTag xmlTag = bean.getXmlTag();
      if (xmlTag != null) {
        components.add(Pair.create(XML_TAGNAME, xmlTag.getName()));
        components.add(Pair.create(OFFSET, Integer.toString(xmlTag.getTextOffset())));
      }
    }

    return StringUtil.join(components, KEY_VALUE_JOINER, ";");
  }

  @Nullable
  public static CommonSpringModel getSpringModel(@Nullable final SpringBeanPointer pointer) {
    return pointer == null ? null : SpringModelUtils.getInstance().getSpringModelByBean(pointer.getSpringBean());
  }

  @Nullable
  public static SpringElementWrapper resolveElementByFQN(String fqn, Project project) {
    final Map<String, String> map = split(fqn);
    final SpringModel springModel = getSpringModel(map, project);

    if (springModel != null) {
      final String beanName = map.get(BEAN_NAME);
      if (!StringUtil.isEmptyOrSpaces(beanName)) {
        final SpringBeanPointer pointer = SpringModelSearchers.findBean(springModel, beanName);
        if (pointer != null) {
          return new SpringBeanPointerWrapper(pointer, getModule(map, project));
        }
      }

      final String className = map.get(BEAN_CLASS);
      if (!StringUtil.isEmptyOrSpaces(className)) {
        final PsiClass clazz = JavaPsiFacade.getInstance(project).findClass(className, GlobalSearchScope.allScope(project));
        if (clazz == null) return null;
        final List<SpringBeanPointer> pointers =
            SpringModelSearchers.findBeans(springModel, SpringModelSearchParameters.byClass(clazz).withInheritors());
        if (pointers.size() == 1) {
          return new SpringBeanPointerWrapper(pointers.get(0), getModule(map, project));
        }
        final String offset = map.get(OFFSET);
        final String tagName = map.get(XML_TAGNAME);

        for (SpringBeanPointer pointer : pointers) {
          final CommonSpringBean bean = pointer.getSpringBean();
          if (bean instanceof DomSpringBean) {
            final XmlTag xmlTag = bean.getXmlTag();
            if (xmlTag != null) {
              // The offset is compared as a string, so a missing offset never matches.
              if (Integer.toString(xmlTag.getTextOffset()).equals(offset)) {
                return new SpringBeanPointerWrapper(pointer, getModule(map, project));
              }
            }
          }

        }
      }
    }

    return null;
  }

  @Nullable
  private static SpringModel getSpringModel(@NotNull final Map<String, String> map, final Project project) {
    final Module module = getModule(map, project);
    if (module == null) return null;

    final String filesetId = map.get(FILESET);
    if (!StringUtil.isEmptyOrSpaces(filesetId)) {
      for (SpringModel springModel : SpringManager.getInstance(project).getAllModels(module)) {
        final SpringFileSet set = springModel.getFileSet();
        if (set != null && filesetId.equals(set.getId())) {
          return springModel;
        }
      }
    }

    final String path = map.get(LOCAL_FILE);
    final XmlFile xmlFile = findFile(project, path);
    if (xmlFile != null) {
      return SpringManager.getInstance(project).getSpringModelByFile(xmlFile);
    }
    return null;
  }

  @Nullable
  private static Module getModule(final Map<String, String> map, final Project project) {
    final String moduleName = map.get(MODULE);
    // A blank or absent module name resolves to no module.
    if (StringUtil.isEmptyOrSpaces(moduleName)) return null;

    return ModuleManager.getInstance(project).findModuleByName(moduleName);
  }
}
