/*
 * Run configuration that launches a Spring Boot application class inside a module. All scalar
 * settings and the additional-parameter list live in one nested bean that XmlSerializer reads and
 * writes. Environment variables are kept in a separate map that EnvironmentVariablesComponent
 * persists. The accessor methods only read or write fields of that bean. checkConfiguration
 * validates the stored values before a run. getState hands this object to
 * SpringBootCommandLineState to build the actual launch. A refactoring listener keeps the stored
 * main-class name in step with renames and moves.
 */
package com.intellij.spring.boot.run;

import com.intellij.diagnostic.logging.LogConfigurationPanel;
import com.intellij.execution.CommonJavaRunConfigurationParameters;
import com.intellij.execution.ExecutionBundle;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.ExternalizablePath;
import com.intellij.execution.JavaExecutionUtil;
import com.intellij.execution.JavaRunConfigurationExtensionManager;
import com.intellij.execution.RunConfigurationExtension;
import com.intellij.execution.SingleClassConfiguration;
import com.intellij.execution.configuration.EnvironmentVariablesComponent;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.JavaCommandLineState;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.execution.configurations.RefactoringListenerProvider;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.configurations.RuntimeConfigurationWarning;
import com.intellij.execution.filters.TextConsoleBuilderFactory;
import com.intellij.execution.junit.RefactoringListeners;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.util.JavaParametersUtil;
import com.intellij.execution.util.ProgramParametersUtil;
import com.intellij.openapi.components.PathMacroManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.options.SettingsEditorGroup;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.listeners.RefactoringElementListener;
import com.intellij.spring.boot.application.SpringBootApplicationUtil;
import com.intellij.spring.boot.run.editor.SpringBootApplicationRunConfigurationEditor;
import com.intellij.util.xmlb.SkipDefaultValuesSerializationFilters;
import com.intellij.util.xmlb.XmlSerializer;
import com.intellij.util.xmlb.annotations.AbstractCollection;
import com.intellij.util.xmlb.annotations.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringBootApplicationRunConfiguration extends ModuleBasedConfiguration<JavaRunConfigurationModule>
    implements SpringBootApplicationRunConfigurationBase,
               SingleClassConfiguration, CommonJavaRunConfigurationParameters, RefactoringListenerProvider {

  /**
   * Fields still equal to the bean's defaults are left out of the XML, so a stored configuration
   * that lacks a field reads back whatever default the bean declares.
   */
  private static final SkipDefaultValuesSerializationFilters SERIALIZATION_FILTERS = new SkipDefaultValuesSerializationFilters();

  /**
   * One mutable bean per configuration; every getter and setter below reads or writes it directly,
   * with no copying.
   */
  private SpringBootApplicationRunConfigurationBean myConfig = new SpringBootApplicationRunConfigurationBean();
  /**
   * Environment variables are kept apart from myConfig because they are persisted by
   * EnvironmentVariablesComponent, not by XmlSerializer; LinkedHashMap keeps them in insertion
   * order.
   */
  private Map<String, String> myEnvs = new LinkedHashMap<String, String>();

  public SpringBootApplicationRunConfiguration(Project project, ConfigurationFactory factory, String name) {
    super(name, new JavaRunConfigurationModule(project, false), factory);
  }

  @Override
  public Collection<Module> getValidModules() {
    // Offers only the modules from which the stored main-class name can be found.
    return JavaRunConfigurationModule.getModulesForClass(getProject(), getSpringBootMainClass());
  }

  @Override
  public String suggestedName() {
    // A null class name yields no suggestion rather than passing null to getPresentableClassName.
    if (myConfig.SPRING_BOOT_MAIN_CLASS == null) return null;
    return JavaExecutionUtil.getPresentableClassName(myConfig.SPRING_BOOT_MAIN_CLASS);
  }

  @NotNull
  @Override
  public SettingsEditor<? extends RunConfiguration> getConfigurationEditor() {
    // Builds two tabs, the Spring Boot settings editor and the standard logs panel, both editing
    // this configuration.
    SettingsEditorGroup<SpringBootApplicationRunConfiguration> group = new SettingsEditorGroup<SpringBootApplicationRunConfiguration>();
    group.addEditor(ExecutionBundle.message("run.configuration.configuration.tab.title"), new SpringBootApplicationRunConfigurationEditor(getProject()));
    group.addEditor(ExecutionBundle.message("logs.tab.title"), new LogConfigurationPanel<SpringBootApplicationRunConfiguration>());

    return group;
  }

  @Override
  public void checkConfiguration() throws RuntimeConfigurationException {
    // Checks run in a fixed order and the first failure is what the user sees: module and class
    // lookup, then whether the class is a Spring Boot application, then JRE, working directory,
    // extensions and finally the additional parameters.
    final JavaRunConfigurationModule configurationModule = (JavaRunConfigurationModule)getConfigurationModule();
    final PsiClass psiClass = configurationModule.checkModuleAndClassName(myConfig.SPRING_BOOT_MAIN_CLASS, "No Spring Boot Application Class specified");
    if (!SpringBootApplicationUtil.isSpringApplication(psiClass)) {
      throw new RuntimeConfigurationException("Not a valid Spring Boot application class");
    }
    JavaParametersUtil.checkAlternativeJRE(this);
    ProgramParametersUtil.checkWorkingDirectoryExist(this, getProject(), null);
    JavaRunConfigurationExtensionManager.checkConfigurationIsValid(this);

    List<SpringBootAdditionalParameter> params = myConfig.ADDITIONAL_PARAMETERS;
    // Rows are reported 1-based. For example, a blank name in the entry at index 2 produces "row
    // 3". A blank-name problem is raised as a RuntimeConfigurationWarning.
    for (int i = 0; i < params.size(); i++) {
      SpringBootAdditionalParameter param = params.get(i);
      if (StringUtil.isEmptyOrSpaces(param.getName())) {
        throw new RuntimeConfigurationWarning("Invalid override parameter name in row " + (i + 1));
      }
    }
  }

  @Nullable
  public RunProfileState getState(@NotNull final Executor executor, @NotNull final ExecutionEnvironment environment) throws ExecutionException {
    // The command line itself is built by SpringBootCommandLineState from this configuration; here
    // only its console builder is set, using the module's search scope.
    JavaCommandLineState state = new SpringBootCommandLineState(this, environment);
    JavaRunConfigurationModule module = (JavaRunConfigurationModule)getConfigurationModule();
    state.setConsoleBuilder(TextConsoleBuilderFactory.getInstance().createBuilder(getProject(), module.getSearchScope()));
    return state;
  }

  public void readExternal(Element element) throws InvalidDataException {
    // Path macros are expanded before any field is read, so the bean and module see real paths
    // rather than macro placeholders.
    PathMacroManager.getInstance(getProject()).expandPaths(element);
    super.readExternal(element);

    JavaRunConfigurationExtensionManager.getInstance().readExternal(this, element);
    // Fills myConfig from the option fields stored in the element; the environment map is read
    // separately afterwards.
    XmlSerializer.deserializeInto(myConfig, element);
    readModule(element);
    EnvironmentVariablesComponent.readExternal(element, getEnvs());
  }

  public void writeExternal(Element element) throws WriteExternalException {
    // Writes in the same order readExternal reads: base data, extensions, bean, module,
    // environment.
    super.writeExternal(element);

    JavaRunConfigurationExtensionManager.getInstance().writeExternal(this, element);
    XmlSerializer.serializeInto(myConfig, element, SERIALIZATION_FILTERS);
    writeModule(element);
    EnvironmentVariablesComponent.writeExternal(element, getEnvs());
  }

  public RefactoringElementListener getRefactoringElementListener(final PsiElement element) {
    // The accessor lets the listener rewrite the stored main class when that class or its package
    // is renamed or moved. The wrapper lets run configuration extensions react to the same event.
    final RefactoringElementListener listener = RefactoringListeners.getClassOrPackageListener(element, new RefactoringListeners.SingleClassConfigurationAccessor(this));
    return RunConfigurationExtension.wrapRefactoringElementListener(element, this, listener);
  }

  public void setMainClass(final PsiClass psiClass) {
    // Captures the module before the change so it can be handed to restoreOriginalModule after the
    // new module is set.
    final Module originalModule = getConfigurationModule().getModule();
    // Stores the runtime qualified name, so a nested class is recorded in the form the JVM loads
    // it by.
    setMainClassName(JavaExecutionUtil.getRuntimeQualifiedName(psiClass));
    setModule(JavaExecutionUtil.findModule(psiClass));
    restoreOriginalModule(originalModule);
  }

  public PsiClass getMainClass() {
    final JavaRunConfigurationModule configurationModule = getConfigurationModule();
    return configurationModule.findClass(getSpringBootMainClass());
  }

  public void setMainClassName(final String qualifiedName) {
    setSpringBootMainClass(qualifiedName);
  }

  @Override
  public void setVMParameters(String value) {
    myConfig.VM_PARAMETERS = value;
  }
  @Override
  public String getVMParameters() {
    return myConfig.VM_PARAMETERS;
  }

  @Override
  public boolean isAlternativeJrePathEnabled() {
    return myConfig.ALTERNATIVE_JRE_PATH_ENABLED;
  }

  @Override
  public void setAlternativeJrePathEnabled(boolean enabled) {
    myConfig.ALTERNATIVE_JRE_PATH_ENABLED = enabled;
  }

  @Override
  @Nullable
  public String getAlternativeJrePath() {
    return myConfig.ALTERNATIVE_JRE_PATH;
  }

  @Override
  public void setAlternativeJrePath(String path) {
    myConfig.ALTERNATIVE_JRE_PATH = path;
  }

  @Nullable
  @Override
  public String getRunClass() {
    // The main class is kept only in SPRING_BOOT_MAIN_CLASS, so this accessor and getPackage
    // report none.
    return null;
  }

  @Nullable
  @Override
  public String getPackage() {
    return null;
  }

  @Override
  public void setProgramParameters(@Nullable String value) {
    myConfig.PROGRAM_PARAMETERS = value;
  }
  @Nullable
  @Override
  public String getProgramParameters() {
    return myConfig.PROGRAM_PARAMETERS;
  }

  @Override
  public void setWorkingDirectory(@Nullable String value) {
    // The bean holds the directory in URL form, and getWorkingDirectory converts it back to a
    // local path.
    myConfig.WORKING_DIRECTORY = ExternalizablePath.urlValue(value);
  }
  @Nullable
  @Override
  public String getWorkingDirectory() {
    return ExternalizablePath.localPathValue(myConfig.WORKING_DIRECTORY);
  }

  public void setEnvs(@NotNull final Map<String, String> envs) {
    // The existing map is refilled rather than replaced, so the live map returned by getEnvs,
    // which readExternal fills directly, stays the same object.
    myEnvs.clear();
    myEnvs.putAll(envs);
  }
  @NotNull
  public Map<String, String> getEnvs() {
    return myEnvs;
  }

  @Override
  public void setPassParentEnvs(boolean passParentEnvs) {
    myConfig.PASS_PARENT_ENVS = passParentEnvs;
  }
  @Override
  public boolean isPassParentEnvs() {
    return myConfig.PASS_PARENT_ENVS;
  }

  public Module getModule() {
    return getConfigurationModule().getModule();
  }

  // MAIN CLASS
  public void setSpringBootMainClass(String springBootMainClass) {
    myConfig.SPRING_BOOT_MAIN_CLASS = springBootMainClass;
  }
  public String getSpringBootMainClass() {
    return myConfig.SPRING_BOOT_MAIN_CLASS;
  }

  // DEBUG
  public boolean isDebugMode() {
    return myConfig.DEBUG_MODE;
  }
  public void setDebugMode(boolean value) {
    myConfig.DEBUG_MODE = value;
  }

  // HIDE BANNER
  public boolean isHideBanner() {
    return myConfig.HIDE_BANNER;
  }
  public void setHideBanner(boolean value) {
    myConfig.HIDE_BANNER = value;
  }

  // ADDITIONAL PARAMETERS
  public List<SpringBootAdditionalParameter> getAdditionalParameters() {
    // Returns the bean's own list, so changes by the caller change this configuration and what
    // checkConfiguration validates.
    return myConfig.ADDITIONAL_PARAMETERS;
  }
  public void setAdditionalParameters(List<SpringBootAdditionalParameter> values) {
    // Stores the given list itself, not a copy.
    myConfig.ADDITIONAL_PARAMETERS = values;
  }

  //active profiles
  public String getActiveProfiles() {
    return myConfig.ACTIVE_PROFILES;
  }
  public void setActiveProfiles(String value) {
    myConfig.ACTIVE_PROFILES = value;
  }

  /**
   * Each public uppercase field becomes one serialized option. Parent environment passing defaults
   * to on, while the strings default to empty and the other flags to off.
   */
  private static class SpringBootApplicationRunConfigurationBean {
    public String SPRING_BOOT_MAIN_CLASS = "";
    public boolean DEBUG_MODE = false;
    public boolean HIDE_BANNER = false;
    public String ACTIVE_PROFILES = "";
    public String VM_PARAMETERS = "";
    public String PROGRAM_PARAMETERS = "";
    public String WORKING_DIRECTORY = "";
    public boolean ALTERNATIVE_JRE_PATH_ENABLED;
    public String ALTERNATIVE_JRE_PATH = "";
    public boolean PASS_PARENT_ENVS = true;
    /**
     * Parameters are written as elements directly inside an additionalParameters tag, with no
     * extra wrapping tag around the collection.
     */
    @Tag("additionalParameters")
    @AbstractCollection(surroundWithTag = false)
    public List<SpringBootAdditionalParameter> ADDITIONAL_PARAMETERS = new ArrayList<SpringBootAdditionalParameter>();
  }
}
