package start;

import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.openapi.components.impl.ComponentManagerImpl;
import com.intellij.openapi.project.Project;
import com.intellij.patterns.PsiClassPattern;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiFileLoader;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.semantic.SemRegistrar;
import com.intellij.semantic.SemService;
import com.intellij.semantic.SemServiceImpl;
import com.intellij.spring.boot.cloud.stream.model.jam.EnableBinding;
import com.intellij.spring.boot.model.jam.ConfigurationProperties;
import com.intellij.spring.boot.model.jam.EnableConfigurationProperties;
import com.intellij.spring.boot.model.jam.SpringBootApplication;
import com.intellij.spring.boot.model.openfeign.FeignClient;
import com.intellij.spring.boot.model.properties.jam.ConfigurationPropertiesScan;
import com.intellij.spring.model.jam.stereotype.MapStructMapper;
import com.intellij.spring.model.jam.stereotype.SpringComponent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

import static com.intellij.patterns.PsiJavaPatterns.psiClass;
import static com.intellij.patterns.PsiJavaPatterns.psiMethod;

/**
 * Registers what the core's semantic contributor registers once the licence check has passed: its
 * register helpers (private ones by reflection) and the two registrations it makes itself; and
 * likewise what Boot's contributor registers.
 */
final class BehindLicenceCheck {
  static final String CONTRIBUTOR = "com.intellij.spring.semantic.SemContributor";

  private BehindLicenceCheck() {
  }

  /** Starts the plug-in on the input folder, registers the core's elements and runs the job. */
  static List<String> run(Path input, String job, String file) throws Exception {
    PluginStart start = new PluginStart(input);
    registerCore(start.project);
    return start.run(job, file);
  }

  /** Copies the files of the input folder into the folder, where a test may change them. */
  static void copyInput(Path input, Path folder) throws IOException {
    try (Stream<Path> files = Files.walk(input)) {
      for (Path file : files.filter(Files::isRegularFile).toList()) {
        Files.createDirectories(folder.resolve(input.relativize(file)).getParent());
        Files.copy(file, folder.resolve(input.relativize(file)));
      }
    }
  }

  /** Like run, with the caret after each of the markers in the file in turn: the lines of every run. */
  static List<String> atCarets(Path input, String job, String fileName, String... markers) throws Exception {
    PluginStart start = new PluginStart(input);
    registerCore(start.project);
    PsiFile file = PsiManagerImpl.getFiles(start.project).stream().filter(f -> f.getName().equals(fileName)).findFirst().orElseThrow();
    List<String> lines = new ArrayList<>();
    for (String marker : markers) {
      file.putUserData(PsiFileLoader.CARET_OFFSET, file.getText().indexOf(marker) + marker.length());
      lines.addAll(start.run(job, fileName));
    }
    return lines;
  }

  static void registerCore(Project project) {
    SemService semService = SemService.getSemService(project);
    ((SemServiceImpl)semService).registerProviders(registrar -> register(registrar, semService, project));
  }

  static void registerBoot(Project project) {
    SemService semService = SemService.getSemService(project);
    ((SemServiceImpl)semService).registerProviders(registrar -> {
      SpringBootApplication.META.register(registrar, psiClass().withAnnotation("org.springframework.boot.autoconfigure.SpringBootApplication"));
      invoke("com.intellij.spring.boot.semantic.SemContributor", "registerEnableAutoConfigurationAnnotation", registrar, semService);
      String properties = "org.springframework.boot.context.properties.";
      ConfigurationProperties.JAM_CLASS_META.register(registrar, psiClass().withAnnotation(properties + "ConfigurationProperties"));
      ConfigurationProperties.JAM_METHOD_META.register(registrar, psiMethod().withAnnotation(properties + "ConfigurationProperties"));
      ConfigurationPropertiesScan.JAM_CLASS_META.register(registrar, psiClass().withAnnotation(properties + "ConfigurationPropertiesScan"));
      EnableConfigurationProperties.JAM_CLASS_META.register(registrar, psiClass().withAnnotation(properties + "EnableConfigurationProperties"));
      FeignClient.JAM_CLASS_META.register(registrar, psiClass().withAnnotation("org.springframework.cloud.openfeign.FeignClient"));
      EnableBinding.CLASS_META.register(registrar, psiClass().withAnnotation(EnableBinding.ENABLE_BINDING));
    });
  }

  /** What the MVC contributor registers past the check: its register helper's elements. */
  static void registerMvc(Project project) {
    ((SemServiceImpl)SemService.getSemService(project)).registerProviders(
      registrar -> invoke("com.intellij.spring.web.mvc.jam.SpringMvcSemContributor", "registerMvcElements", registrar));
  }

  /** What the Spring Integration contributor registers past the check: its register helper's elements. */
  static void registerIntegration(Project project) {
    ((SemServiceImpl)SemService.getSemService(project)).registerProviders(
      registrar -> invoke("com.intellij.spring.integration.model.jam.SpringIntegrationSemContributor", "registerIntegrationElements", registrar));
  }

  /** Registers what the IDE part's contributor registers past the check (its register helper). */
  static void registerIde(Project project) {
    ((SemServiceImpl)SemService.getSemService(project)).registerProviders(registrar ->
      invoke("com.intellij.spring.core.analysis.jvm.jam.SpringIdeSemContributor", "registerElements", registrar));
  }

  /**
   * The Modulith model service past its licence check: its state set up as its constructor does, without the constructor
   * (which asks the check), then its listeners and flow subscriptions started as the constructor starts them after the check.
   */
  @SuppressWarnings("unchecked")
  static void registerModulith(Project project) throws ReflectiveOperationException {
    Class<?> serviceClass = Class.forName("com.intellij.spring.modulith.model.SpringModulithModelService");
    Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
    theUnsafe.setAccessible(true);
    Object service = theUnsafe.getType().getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), serviceClass);
    Method trackers = serviceClass.getDeclaredMethod("moduleTrackers_delegate$lambda$0", serviceClass);
    Map<String, Object> state = Map.of(
      "project", project, "cs", CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())), "model", new ConcurrentHashMap<>(),
      "modelProvider", Class.forName("com.intellij.spring.modulith.model.SpringModulithDesignTimeModelProvider").getDeclaredConstructor().newInstance(),
      "moduleTrackers$delegate", LazyKt.lazy(() -> call(trackers, null, service)),
      "updateRequestsFlow", SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST),
      "modelUpdatesFlow", SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST));
    for (Map.Entry<String, Object> field : state.entrySet()) {
      Field declared = serviceClass.getDeclaredField(field.getKey());
      declared.setAccessible(true);
      declared.set(service, field.getValue());
    }
    for (String init : List.of("initListeners", "initFlowSubscriptions")) call(serviceClass.getDeclaredMethod(init), service);
    Field instances = ComponentManagerImpl.class.getDeclaredField("myInstances");
    instances.setAccessible(true);
    ((Map<Class<?>, Object>)instances.get(project)).put(serviceClass, service);
  }

  private static Object call(Method method, Object target, Object... arguments) {
    try {
      method.setAccessible(true);
      return method.invoke(target, arguments);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Calls a contributor's static register helper, private or not, with the arguments of its parameters' types. */
  private static void invoke(String contributor, String helper, Object... arguments) {
    try {
      for (Method method : Class.forName(contributor).getDeclaredMethods()) {
        if (!method.getName().equals(helper)) continue;
        method.setAccessible(true);
        method.invoke(null, arguments);
      }
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void register(SemRegistrar registrar, SemService semService, Project project) {
    try {
      Class<?> contributorClass = Class.forName(CONTRIBUTOR);
      Constructor<?> constructor = contributorClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      Object contributor = constructor.newInstance();
      Field field = contributorClass.getDeclaredField("NON_ANNOTATION_NOT_PRIVATE_CLASS");
      field.setAccessible(true);
      PsiClassPattern classes = (PsiClassPattern)field.get(null);
      SpringComponent.META.register(registrar, classes.withAnnotation("org.springframework.stereotype.Component"));
      for (Method method : contributorClass.getDeclaredMethods()) {
        if (!method.getName().startsWith("register") || method.getName().equals("registerSemProviders")) continue;
        method.setAccessible(true);
        Object[] arguments = new Object[method.getParameterCount()];
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
          arguments[i] = types[i] == SemRegistrar.class ? registrar : types[i] == SemService.class ? semService : project;
        }
        method.invoke(Modifier.isStatic(method.getModifiers()) ? null : contributor, arguments);
      }
      ((JamClassMeta<?>)MapStructMapper.JAM_CLASS_META).register(registrar, classes.withAnnotation("org.mapstruct.Mapper"));
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
