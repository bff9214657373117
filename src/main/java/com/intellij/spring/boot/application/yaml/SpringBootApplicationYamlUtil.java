/*
 * Static helpers for the YAML package: the spring.profiles key name, checks that recognise Spring
 * Boot application and bootstrap YAML files, and helpers that derive dotted key names and detect
 * keys without nested keys.
 */
package com.intellij.spring.boot.application.yaml;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;

import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;

class SpringBootApplicationYamlUtil {

  static final String SPRING_PROFILES_KEY = "spring.profiles";

  static boolean isInsideApplicationYamlFile(PsiElement psiElement) {
    // The original file is used so that completion copies are judged by the real file's name and
    // module.
    PsiFile containingFile = psiElement.getContainingFile().getOriginalFile();
    if (containingFile instanceof YAMLFile) {
      if (isApplicationYamlFile((YAMLFile)containingFile)) {
        return true;
      }
    }
    return false;
  }

  static boolean isApplicationYamlFile(YAMLFile yamlFile) {
    String fileName = yamlFile.getVirtualFile().getNameWithoutExtension();
    // Accepts "application", "bootstrap", and names starting with "application-" or "bootstrap-",
    // such as "application-dev". Even then the file counts only if its module has the Spring Boot
    // library.
    if ("application".equals(fileName) || "bootstrap".equals(fileName) ||
        StringUtil.startsWith(fileName, "application-") || StringUtil.startsWith(fileName, "bootstrap-")) {
      Module module = ModuleUtilCore.findModuleForPsiElement(yamlFile);
      return SpringBootLibraryUtil.hasSpringBootLibrary(module);
    }

    return false;
  }

  static String getQualifiedConfigKeyName(YAMLKeyValue yamlKeyValue) {
    final StringBuilder builder = new StringBuilder();
    // The loop walks outward through enclosing key-values and prepends each key: "port" nested
    // under "server" gives "port", then "server.port".
    for (YAMLKeyValue element = yamlKeyValue; element != null;
         element = PsiTreeUtil.getParentOfType(element, YAMLKeyValue.class)) {
      if (builder.length() > 0) builder.insert(0, '.');
      builder.insert(0, element.getKeyText());
    }
    return builder.toString();
  }

  static boolean isScalarKey(YAMLKeyValue yamlKeyValue) {
    // True when no key-value appears anywhere below this one, so its value is not a nested mapping
    // of keys.
    return PsiTreeUtil.findChildOfType(yamlKeyValue, YAMLKeyValue.class) == null;
  }

}
