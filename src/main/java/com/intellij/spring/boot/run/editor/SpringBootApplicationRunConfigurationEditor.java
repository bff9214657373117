/*
 * Edits a SpringBootApplicationRunConfiguration through six plain Swing fields laid out as a
 * two-column grid. SettingsEditor calls createEditor to build the panel, resetEditorFrom to copy
 * the configuration into the fields, and applyEditorTo to write them back. The same field objects
 * therefore carry values in both directions. The project is only stored and exposed through
 * getProject.
 */
package com.intellij.spring.boot.run.editor;

import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.spring.boot.run.SpringBootApplicationRunConfiguration;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

/**
 * The Configuration tab of a Spring Boot run configuration: the application class, the active profiles, the debug and
 * banner switches, and the JVM options and program arguments.
 */
public class SpringBootApplicationRunConfigurationEditor extends SettingsEditor<SpringBootApplicationRunConfiguration> {
  private final Project myProject;
  private final JTextField myMainClass = new JTextField();
  private final JTextField myActiveProfiles = new JTextField();
  private final JCheckBox myDebugMode = new JCheckBox("Enable debug output");
  private final JCheckBox myHideBanner = new JCheckBox("Hide banner");
  private final JTextField myVmParameters = new JTextField();
  private final JTextField myProgramParameters = new JTextField();

  public SpringBootApplicationRunConfigurationEditor(@NotNull Project project) {
    myProject = project;
  }

  public @NotNull Project getProject() {
    return myProject;
  }

  @Override
  protected void resetEditorFrom(@NotNull SpringBootApplicationRunConfiguration configuration) {
    // JTextField.setText with null clears the field, so a configuration with no class or no
    // profiles shows empty fields.
    myMainClass.setText(configuration.getSpringBootMainClass());
    myActiveProfiles.setText(configuration.getActiveProfiles());
    myDebugMode.setSelected(configuration.isDebugMode());
    myHideBanner.setSelected(configuration.isHideBanner());
    myVmParameters.setText(configuration.getVMParameters());
    myProgramParameters.setText(configuration.getProgramParameters());
  }

  @Override
  protected void applyEditorTo(@NotNull SpringBootApplicationRunConfiguration configuration) throws ConfigurationException {
    // The class name and profiles are trimmed before they are stored, so " com.example.App " is
    // saved as "com.example.App"; JVM options and program arguments are stored as typed, spaces
    // included.
    configuration.setSpringBootMainClass(myMainClass.getText().trim());
    configuration.setActiveProfiles(myActiveProfiles.getText().trim());
    configuration.setDebugMode(myDebugMode.isSelected());
    configuration.setHideBanner(myHideBanner.isSelected());
    configuration.setVMParameters(myVmParameters.getText());
    configuration.setProgramParameters(myProgramParameters.getText());
  }

  @Override
  protected @NotNull JComponent createEditor() {
    // A GridLayout with zero rows and two columns adds rows as needed, so components fill left to
    // right and each label sits beside the field added after it.
    JPanel panel = new JPanel(new GridLayout(0, 2));
    panel.add(new JLabel("Spring Boot application class:"));
    panel.add(myMainClass);
    panel.add(new JLabel("Active profiles:"));
    panel.add(myActiveProfiles);
    // The two checkboxes fill both cells of one row, which keeps the label and field pairs after
    // them aligned.
    panel.add(myDebugMode);
    panel.add(myHideBanner);
    panel.add(new JLabel("VM options:"));
    panel.add(myVmParameters);
    panel.add(new JLabel("Program arguments:"));
    panel.add(myProgramParameters);
    return panel;
  }
}
