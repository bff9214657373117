// Stand-in for the host IDE's PropertyReference: a reference from text to a property key, in the files of a named bundle or in every properties file of the project.
package com.intellij.lang.properties.references;

import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementResolveResult;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.ResolveResult;

import java.util.ArrayList;
import java.util.List;

public class PropertyReference extends PropertyReferenceBase {
  private final String myBundleName;

  public PropertyReference(String key, PsiElement element, String bundleName, boolean soft) {
    this(key, element, bundleName, soft, new TextRange(0, element.getTextRange() == null ? key.length() : element.getTextRange().getLength()));
  }

  public PropertyReference(String key, PsiElement element, String bundleName, boolean soft, TextRange range) {
    super(key, soft, element, range);
    myBundleName = bundleName;
  }

  @Override
  public ResolveResult[] multiResolve(boolean incompleteCode) {
    List<ResolveResult> results = new ArrayList<>();
    for (PropertiesFile file : getPropertiesFiles()) {
      for (IProperty property : file.findPropertiesByKey(myKey)) {
        if (property instanceof PsiElement element) results.add(new PsiElementResolveResult(element));
      }
    }
    return results.toArray(ResolveResult.EMPTY_ARRAY);
  }

  /** The files of the bundle (its base name and locale variants), or all properties files of the project without a bundle. */
  @Override
  protected List<PropertiesFile> getPropertiesFiles() {
    List<PropertiesFile> result = new ArrayList<>();
    Project project = myElement.getProject();
    if (project == null || project.getBasePath() == null) return result;
    VirtualFile root = LocalFileSystem.getInstance().findFileByPath(project.getBasePath());
    // Unlike the IDE, which finds a bundle's files through its indices by the bundle's qualified
    // name, this stub walks the project's base directory on disk and matches only the name's last
    // segment in any folder: bundle "a.b.Messages" takes Messages.properties and
    // Messages_fr.properties wherever they lie.
    String baseName = myBundleName == null ? null : myBundleName.substring(myBundleName.lastIndexOf('.') + 1);
    collect(PsiManager.getInstance(project), root, baseName, result);
    return result;
  }

  private static void collect(PsiManager manager, VirtualFile dir, String baseName, List<PropertiesFile> result) {
    if (dir == null) return;
    for (VirtualFile child : dir.getChildren()) {
      if (child.isDirectory()) {
        collect(manager, child, baseName, result);
      }
      else if (child.getName().endsWith(".properties") &&
               (baseName == null || child.getName().equals(baseName + ".properties") || child.getName().startsWith(baseName + "_"))) {
        PsiFile file = manager.findFile(child);
        if (file instanceof PropertiesFile propertiesFile) result.add(propertiesFile);
      }
    }
  }
}
