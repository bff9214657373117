// Stand-in for the host IDE's RunConfigurationBase: a run configuration with its project, factory and name.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;

import org.jdom.Element;

/**
 * Keeps the project, factory and name in plain fields; readExternal and writeExternal in this stub
 * read and write only the name attribute.
 */
public abstract class RunConfigurationBase<T> implements RunConfiguration {
  private final Project myProject;
  private final ConfigurationFactory myFactory;
  private String myName;

  protected RunConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    myProject = project;
    myFactory = factory;
    myName = name;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public ConfigurationFactory getFactory() {
    return myFactory;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public void setName(String name) {
    myName = name;
  }

  /** Reads the stored name. */
  public void readExternal(Element element) throws InvalidDataException {
    String name = element.getAttributeValue("name");
    if (name != null) myName = name;
  }

  public void writeExternal(Element element) throws WriteExternalException {
    if (myName != null) element.setAttribute("name", myName);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ": " + myName;
  }
}
