/*
 * Supplies the profile config file renamer with the YAML files it should consider. It scans
 * project-scope .yml files, keeps those whose base name ends with the given suffix, and then keeps
 * only those that isApplicationYamlFile accepts.
 */
package com.intellij.spring.boot.application.yaml;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.spring.boot.application.config.SpringBootProfileConfigFileAutomaticRenamerFactory;
import com.intellij.util.SmartList;

import java.util.Collection;
import java.util.List;

import org.jetbrains.yaml.YAMLFileType;
import org.jetbrains.yaml.psi.YAMLFile;

import static com.intellij.spring.boot.application.yaml.SpringBootApplicationYamlUtil.isApplicationYamlFile;

public class SpringBootApplicationYamlProfileRenameConfigFileContributor extends SpringBootProfileConfigFileAutomaticRenamerFactory.Contributor {

  @Override
  public List<PsiFile> getConfigFiles(PsiElement element, String configFileSuffix) {
    List<PsiFile> configFiles = new SmartList<>();
    // Only files of the YML file type within the project scope are scanned, so library files are
    // not returned.
    Collection<VirtualFile> files = FileTypeIndex.getFiles(YAMLFileType.YML, GlobalSearchScope.projectScope(element.getProject()));
    for (VirtualFile file : files) {
      // The suffix test uses the name without extension: with a suffix of "-dev",
      // "application-dev.yml" passes because "application-dev" ends with "-dev".
      if (!StringUtil.endsWith(file.getNameWithoutExtension(), configFileSuffix)) {
        continue;
      }

      PsiFile psiFile = element.getManager().findFile(file);
      // The instanceof check also rejects a null result from findFile.
      if (psiFile instanceof YAMLFile && isApplicationYamlFile((YAMLFile)psiFile)) {
        configFiles.add(psiFile);
      }
    }

    return configFiles;
  }
}
