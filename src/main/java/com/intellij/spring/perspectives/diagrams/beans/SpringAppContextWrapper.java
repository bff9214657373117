package com.intellij.spring.perspectives.diagrams.beans;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringIcons;
import com.intellij.spring.SpringManager;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.util.SmartList;

import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Diagram node for a Spring application context, given by its configuration: an XML configuration
 * file or a configuration class. Its FQN names the module and the file path or class name, e.g.
 * "module=app;config_file=/src/beans.xml".
 */
public class SpringAppContextWrapper extends SpringElementWrapperBase<PsiElement> {
  private static final String MODULE = "module";
  private static final String CONFIG_FILE = "config_file";
  private static final String CONFIG_CLASS = "config_class";

  public SpringAppContextWrapper(@NotNull PsiElement configuration) {
    super(configuration);
  }

  @Override
  public String getName() {
    final PsiElement element = getWrapped();
    if (element instanceof PsiFile file) return file.getName();
    if (element instanceof PsiClass psiClass) return StringUtil.notNullize(psiClass.getQualifiedName(), StringUtil.notNullize(psiClass.getName()));
    return "";
  }

  @Override
  public Icon getIcon() {
    return SpringIcons.CONFIG_FILE;
  }

  @Override
  @Nullable
  public Module getModule() {
    return ModuleUtilCore.findModuleForPsiElement(getWrapped());
  }

  /**
   * The model of the configuration file, or the model that the configuration class belongs to.
   */
  @Override
  @Nullable
  public CommonSpringModel getProcessingSpringModel(boolean local) {
    final PsiElement element = getWrapped();
    if (!element.isValid()) return null;
    if (element instanceof PsiFile file) return SpringManager.getInstance(file.getProject()).getSpringModelByFile(file);
    if (element instanceof PsiClass psiClass) return SpringModelUtils.getInstance().getPsiClassSpringModel(psiClass);
    return null;
  }

  /**
   * Null while the configuration is invalid or outside every module, or when the file has no path.
   */
  @Override
  @Nullable
  public String getFqn() {
    final PsiElement element = getWrapped();
    if (!element.isValid()) return null;
    final Module module = getModule();
    if (module == null) return null;
    final List<Pair<String, String>> components = new SmartList<>();
    components.add(Pair.create(MODULE, module.getName()));
    if (element instanceof PsiFile file) {
      final VirtualFile virtualFile = file.getVirtualFile();
      if (virtualFile == null) return null;
      components.add(Pair.create(CONFIG_FILE, virtualFile.getPath()));
    }
    else if (element instanceof PsiClass psiClass && psiClass.getQualifiedName() != null) {
      components.add(Pair.create(CONFIG_CLASS, psiClass.getQualifiedName()));
    }
    else {
      return null;
    }
    return StringUtil.join(components, pair -> pair.first + "=" + pair.second, ";");
  }

  /**
   * The context of an FQN that {@link #getFqn()} wrote; null when the FQN names no configuration
   * (for example, when it names a bean) or the configuration is gone.
   */
  @Nullable
  public static SpringAppContextWrapper resolveElementByFQN(@Nullable String fqn, @NotNull Project project) {
    final Map<String, String> map = split(fqn);
    final String path = map.get(CONFIG_FILE);
    if (!StringUtil.isEmptyOrSpaces(path)) {
      final PsiFile file = findFile(project, path);
      return file == null ? null : new SpringAppContextWrapper(file);
    }
    final String className = map.get(CONFIG_CLASS);
    if (!StringUtil.isEmptyOrSpaces(className)) {
      final String moduleName = map.get(MODULE);
      final Module module = StringUtil.isEmptyOrSpaces(moduleName) ? null : ModuleManager.getInstance(project).findModuleByName(moduleName);
      final GlobalSearchScope scope = module != null ? GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
                                                     : GlobalSearchScope.allScope(project);
      final PsiClass psiClass = JavaPsiFacade.getInstance(project).findClass(className, scope);
      return psiClass == null ? null : new SpringAppContextWrapper(psiClass);
    }
    return null;
  }
}
