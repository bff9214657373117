/*
 * Builds an autodetected Spring file set for one Spring Boot application class. The set is named
 * after the class and holds the file that declares it.
 */
package com.intellij.spring.boot.model;

import com.intellij.psi.PsiClass;
import com.intellij.spring.facet.SpringAutodetectedFileSet;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.ui.LayeredIcon;

import com.intellij.spring.SpringApiIcons;
import com.intellij.spring.boot.SpringBootApiIcons;

class SpringBootFileSet extends SpringAutodetectedFileSet {

  private static final String ID_PREFIX = "spring_boot_";
  private static final LayeredIcon ICON =
    new LayeredIcon(SpringApiIcons.FileSet, SpringBootApiIcons.SpringBoot_Overlay);

  SpringBootFileSet(PsiClass springBootApplication, SpringFacet facet) {
    // The id is the prefix plus the qualified name, e.g. com.example.App gives
    // "spring_boot_com.example.App", while the display name is just "App".
    super(ID_PREFIX + springBootApplication.getQualifiedName(), springBootApplication.getName(), facet, ICON);
    addFile(springBootApplication.getContainingFile().getVirtualFile());
  }
}
