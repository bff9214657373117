package com.intellij.spring.model.highlighting.jam;

import com.intellij.codeInspection.AbstractBaseUastLocalInspectionTool;

import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UField;
import org.jetbrains.uast.UMethod;

/**
 * Base of the plug-in's inspections of classes, fields and methods in any UAST language: its
 * visitor hands each class, field and method to checkClass, checkField and checkMethod.
 */
public abstract class SpringUastInspectionBase extends AbstractBaseUastLocalInspectionTool {
  protected SpringUastInspectionBase() {
    super(UClass.class, UField.class, UMethod.class);
  }
}
