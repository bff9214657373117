/*
 * Builds the JVM launch parameters for running a Spring Boot application from its run
 * configuration. createJavaParameters sets the classpath and JRE from the configuration's module
 * and sets the main class, then runs the inherited setup, then has applySpringBootSettings append
 * Spring Boot program arguments in a fixed order.
 */
package com.intellij.spring.boot.run;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.application.BaseJavaApplicationCommandLineState;
import com.intellij.execution.configurations.JavaParameters;
import com.intellij.execution.configurations.JavaRunConfigurationModule;
import com.intellij.execution.configurations.ParametersList;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.util.JavaParametersUtil;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;

class SpringBootCommandLineState extends BaseJavaApplicationCommandLineState<SpringBootApplicationRunConfiguration> {

  static final String DEBUG_PARAMETER = "--debug";
  static final String HIDE_BANNER_PARAMETER = "--spring.main.show_banner=false";
  static final String ACTIVE_PROFILES_PARAMETER = "--spring.profiles.active";
  static final String OUTPUT_ANSI_ENABLED_PARAMETER = "--spring.output.ansi.enabled=always";

  SpringBootCommandLineState(@NotNull SpringBootApplicationRunConfiguration configuration,
                             ExecutionEnvironment environment) {
    super(environment, configuration);
  }

  @Override
  protected JavaParameters createJavaParameters() throws ExecutionException {
    JavaParameters params = new JavaParameters();
    JavaRunConfigurationModule module = myConfiguration.getConfigurationModule();
    int classPathType = JavaParametersUtil.getClasspathType(module, myConfiguration.getSpringBootMainClass(), false);
    // The alternative JRE path is used only when its flag is enabled; otherwise null is passed as
    // the JRE home.
    String jreHome = myConfiguration.isAlternativeJrePathEnabled() ? myConfiguration.getAlternativeJrePath() : null;
    JavaParametersUtil.configureModule(module, params, classPathType, jreHome);
    params.setMainClass(myConfiguration.getSpringBootMainClass());
    // The inherited setup runs first, so the Spring Boot flags added next come after any program
    // parameters it has already placed.
    setupJavaParameters(params);
    applySpringBootSettings(params);
    return params;
  }

  private void applySpringBootSettings(JavaParameters params) {
    ParametersList parametersList = params.getProgramParametersList();
    if (myConfiguration.isDebugMode()) {
      parametersList.add(DEBUG_PARAMETER);
    }

    if (myConfiguration.isHideBanner()) {
      parametersList.add(HIDE_BANNER_PARAMETER);
    }

    // Null or empty profiles add nothing; profiles "dev,test" become
    // --spring.profiles.active=dev,test.
    if (StringUtil.isNotEmpty(myConfiguration.getActiveProfiles())) {
      parametersList.add(ACTIVE_PROFILES_PARAMETER + "=" + myConfiguration.getActiveProfiles());
    }
    // The ANSI output flag is added on every run, regardless of settings.
    parametersList.add(OUTPUT_ANSI_ENABLED_PARAMETER);

    // Each enabled entry becomes --name=value, e.g. name server.port with value 8081 gives
    // --server.port=8081; disabled entries are skipped.
    for (SpringBootAdditionalParameter parameter : myConfiguration.getAdditionalParameters()) {
      if (parameter.isEnabled()) {
        parametersList.add("--" + parameter.getName() + "=" + parameter.getValue());
      }
    }
  }
}
