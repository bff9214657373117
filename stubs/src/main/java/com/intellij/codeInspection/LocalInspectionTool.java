// Stand-in for the host IDE's LocalInspectionTool: an inspection that builds a PSI visitor reporting into a ProblemsHolder.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public abstract class LocalInspectionTool {
  /** The inspection's id: its class's simple name without "Inspection", unless the inspection tells another. */
  public String getShortName() {
    String name = getClass().getSimpleName();
    return name.endsWith("Inspection") ? name.substring(0, name.length() - "Inspection".length()) : name;
  }

  /** The default visitor checks the file as a whole with checkFile. */
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    return new PsiElementVisitor() {
      @Override
      public void visitElement(PsiElement element) {
        if (element instanceof PsiFile file) {
          ProblemDescriptor[] descriptors = checkFile(file, holder.getManager(), isOnTheFly);
          if (descriptors != null) {
            for (ProblemDescriptor descriptor : descriptors) holder.registerProblem(descriptor);
          }
        }
      }
    };
  }

  /** The visitor for one run over a file; by default the visitor of the two-argument form. */
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly, LocalInspectionToolSession session) {
    return buildVisitor(holder, isOnTheFly);
  }

  public ProblemDescriptor[] checkFile(PsiFile file, InspectionManager manager, boolean isOnTheFly) {
    return null;
  }

  /** Runs the inspection over a whole file the way the host's batch runner does: every element, parents first. */
  public List<ProblemDescriptor> processFile(PsiFile file, InspectionManager manager) {
    ProblemsHolder holder = new ProblemsHolder(manager, file, false);
    String text = file.getText();
    PsiElementVisitor visitor = buildVisitor(holder, false, new LocalInspectionToolSession(file, new com.intellij.openapi.util.TextRange(0, text == null ? 0 : text.length())));
    Deque<PsiElement> stack = new ArrayDeque<>();
    stack.push(file);
    while (!stack.isEmpty()) {
      PsiElement element = stack.pop();
      element.accept(visitor);
      PsiElement[] children = element.getChildren();
      for (int i = children.length - 1; i >= 0; i--) stack.push(children[i]);
    }
    return holder.getResults();
  }

  /** The inspection's options pane; none by default. */
  public com.intellij.codeInspection.options.OptPane getOptionsPane() {
    return com.intellij.codeInspection.options.OptPane.EMPTY;
  }

  /** Reads and writes the options by id: by default the public fields of the inspection. */
  public com.intellij.codeInspection.options.OptionController getOptionController() {
    return com.intellij.codeInspection.options.OptionController.fieldsOf(this);
  }

  /** Reads the settings: each {@code <option name="field" value="..."/>} child sets the public field of that name. */
  public void readSettings(org.jdom.Element node) throws com.intellij.openapi.util.InvalidDataException {
    for (Object child : node.getChildren("option")) {
      org.jdom.Element option = (org.jdom.Element)child;
      try {
        java.lang.reflect.Field field = getClass().getField(option.getAttributeValue("name"));
        String value = option.getAttributeValue("value");
        Class<?> type = field.getType();
        if (type == String.class) field.set(this, value);
        else if (type == boolean.class) field.setBoolean(this, Boolean.parseBoolean(value));
        else if (type == int.class) field.setInt(this, Integer.parseInt(value));
      }
      catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
        throw new com.intellij.openapi.util.InvalidDataException(e);
      }
    }
  }

  /** Writes each public String, boolean or int field as an {@code <option name value/>} child. */
  public void writeSettings(org.jdom.Element node) throws com.intellij.openapi.util.WriteExternalException {
    for (java.lang.reflect.Field field : getClass().getFields()) {
      Class<?> type = field.getType();
      if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || !(type == String.class || type == boolean.class || type == int.class)) continue;
      try {
        Object value = field.get(this);
        if (value != null) node.addContent(new org.jdom.Element("option").setAttribute("name", field.getName()).setAttribute("value", String.valueOf(value)));
      }
      catch (IllegalAccessException e) {
        throw new com.intellij.openapi.util.WriteExternalException(e.getMessage());
      }
    }
  }
}
