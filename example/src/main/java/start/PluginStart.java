package start;

import com.intellij.facet.FacetManager;
import com.intellij.hibernate.facet.HibernateFacetType;
import com.intellij.javaee.web.facet.WebFacetType;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.intellij.openapi.components.impl.ComponentManagerImpl;
import com.intellij.openapi.extensions.ExtensionsArea;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.impl.ModuleImpl;
import com.intellij.openapi.module.impl.ModuleManagerImpl;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.project.impl.ProjectImpl;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiFileLoader;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.spring.facet.SpringFacetType;
import com.intellij.spring.facet.SpringFileSet;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Does what the host does when it loads the plug-in: reads the descriptor, fills the registry of the
 * application, of a project over the input folder and of its one module, reads the folder's files
 * into PSI, and creates every registered class. Given a job, it runs it through {@link JobRunner}.
 */
public final class PluginStart {
  static final String DESCRIPTOR = "META-INF/plugin.xml";
  static final String SPRING_BEANS_NAMESPACE = "http://www.springframework.org/schema/beans";
  static final List<String> IMPLEMENTATION_ATTRIBUTES =
    List.of("implementationClass", "implementation", "instance", "className", "factoryClass", "extenderClass", "serviceImplementation");

  public final ApplicationImpl application;
  public final ProjectImpl project;
  public final ModuleImpl module;
  private final List<String> projectServices = new ArrayList<>();
  private final List<String> moduleServices = new ArrayList<>();
  /** The class of each action that the descriptor registers, by id. */
  final Map<String, String> actions = new LinkedHashMap<>();

  public PluginStart(Path inputFolder) throws Exception {
    ClassLoader loader = PluginStart.class.getClassLoader();
    application = new ApplicationImpl(loader, false);
    ApplicationManager.setApplication(application);
    project = new ProjectImpl(loader, inputFolder);
    ProjectManager.getInstance().projectOpened(project);
    module = ((ModuleManagerImpl)ModuleManager.getInstance(project)).newModule(project.getName());
    VirtualFile sourceRoot = LocalFileSystem.getInstance().findFileByPath(project.getBasePath());
    if (sourceRoot != null) module.addSourceRoot(sourceRoot, false);
    read(loader, DESCRIPTOR);
    if (sourceRoot != null) PsiFileLoader.loadFolder(project, sourceRoot);
    detectFrameworks();
  }

  /**
   * What the host's framework detection does for the module: a Spring facet whose file set holds the input's Spring XML
   * config files, a Hibernate facet when one of them declares a Hibernate session factory bean, and a Web facet when the input
   * has WEB-INF/web.xml.
   */
  private void detectFrameworks() {
    List<PsiFile> files = PsiManagerImpl.getFiles(project);
    List<XmlFile> springXml = files.stream().filter(file -> file instanceof XmlFile xml && xml.getRootTag() != null &&
                                                             "beans".equals(xml.getRootTag().getLocalName()) &&
                                                             SPRING_BEANS_NAMESPACE.equals(xml.getRootTag().getNamespace()))
      .map(XmlFile.class::cast).toList();
    if (!springXml.isEmpty()) {
      SpringFileSet fileSet = FacetManager.getInstance(module).addFacet(SpringFacetType.getInstance(), "Spring", null).addFileSet("detected", "Spring XML");
      springXml.forEach(xml -> fileSet.addFile(xml.getVirtualFile()));
    }
    if (springXml.stream().anyMatch(xml -> declaresSessionFactory(xml.getRootTag()))) {
      FacetManager.getInstance(module).addFacet(HibernateFacetType.getInstance(), "Hibernate", null);
    }
    if (files.stream().anyMatch(file -> file.getVirtualFile().getPath().endsWith("/WEB-INF/web.xml"))) {
      FacetManager.getInstance(module).addFacet(WebFacetType.getInstance(), WebFacetType.getInstance().getDefaultFacetName(), null);
    }
  }

  /** Whether the tag or one within it is a bean of a Hibernate session factory bean class of Spring's ORM support. */
  private static boolean declaresSessionFactory(XmlTag tag) {
    String beanClass = "bean".equals(tag.getLocalName()) ? tag.getAttributeValue("class") : null;
    return beanClass != null && beanClass.matches("org\\.springframework\\.orm\\.hibernate\\d*\\..*SessionFactoryBean") ||
           Arrays.stream(tag.getSubTags()).anyMatch(PluginStart::declaresSessionFactory);
  }

  /** Reads one descriptor file; an xi:include names another file of META-INF that is read in its place. */
  private void read(ClassLoader loader, String path) throws Exception {
    try (InputStream in = loader.getResourceAsStream(path)) {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      for (Element section : children(root)) {
        switch (section.getTagName()) {
          case "xi:include" -> read(loader, "META-INF/" + section.getAttribute("href"));
          case "extensionPoints" -> children(section).forEach(point -> application.getExtensionArea().registerExtensionPoint(
            point.getAttribute("qualifiedName"), first(attributes(point), List.of("interface", "beanClass"))));
          case "extensions" -> children(section).forEach(extension -> register(section.getAttribute("defaultExtensionNs"), extension));
          case "actions" -> readActions(section);
          default -> { }
        }
      }
    }
  }

  /** The actions and action groups that name a class, with their ids, nested ones included. */
  private void readActions(Element parent) {
    for (Element element : children(parent)) {
      if (!element.getAttribute("class").isEmpty()) actions.put(element.getAttribute("id"), element.getAttribute("class"));
      readActions(element);
    }
  }

  private void register(String namespace, Element extension) {
    Map<String, String> attributes = attributes(extension);
    String implementation = first(attributes, IMPLEMENTATION_ATTRIBUTES);
    String iface = attributes.getOrDefault("serviceInterface", implementation);
    switch (extension.getTagName()) {
      case "applicationService" -> application.registerService(iface, implementation);
      case "projectService" -> {
        project.registerService(iface, implementation);
        projectServices.add(iface);
      }
      case "moduleService" -> {
        module.registerService(iface, implementation);
        moduleServices.add(iface);
      }
      default -> application.getExtensionArea().registerExtension(namespace + "." + extension.getTagName(), implementation, attributes);
    }
  }

  /** Creates every service and extension that the descriptor registers; returns one line a class. */
  public List<String> createAll() {
    List<String> report = new ArrayList<>();
    application.getRegisteredServices().keySet().forEach(name -> report.add(create(application, "application service", name, true)));
    projectServices.forEach(name -> report.add(create(project, "project service", name, true)));
    moduleServices.forEach(name -> report.add(create(module, "module service", name, true)));
    actions.forEach((id, className) -> report.add(registerAction(id, className)));
    for (ExtensionsArea.ExtensionPoint point : application.getExtensionArea().getExtensionPoints()) {
      for (ExtensionsArea.Adapter adapter : point.getAdapters()) {
        // an extension that names no class (such as a file of default live templates) is data, with nothing to create
        if (adapter.implementationClass != null) report.add(create(application, point.getName(), adapter.implementationClass, false));
      }
    }
    return report;
  }

  private String create(ComponentManagerImpl container, String kind, String className, boolean service) {
    try {
      Class<?> aClass = container.loadClass(className);
      Object instance = service ? container.getService(aClass) : createExtension(aClass);
      return "created " + kind + " " + instance.getClass().getName();
    }
    catch (Throwable e) {
      return "could not create " + kind + " " + className + ": " + e;
    }
  }

  /** An extension the application cannot make (it takes the project or the module) is made by the project or the module. */
  private Object createExtension(Class<?> aClass) {
    try {
      return application.createInstance(aClass);
    }
    catch (IllegalStateException e) {
      try {
        return project.createInstance(aClass);
      }
      catch (IllegalStateException projectFailure) {
        return module.createInstance(aClass);
      }
    }
  }

  String registerAction(String id, String className) {
    try {
      AnAction action = (AnAction)createExtension(application.loadClass(className));
      ActionManager.getInstance().registerAction(id, action);
      return "created action " + id + " " + className;
    }
    catch (Throwable e) {
      return "could not create action " + id + " " + className + ": " + e;
    }
  }

  private static List<Element> children(Element parent) {
    List<Element> result = new ArrayList<>();
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element element) result.add(element);
    }
    return result;
  }

  private static Map<String, String> attributes(Element element) {
    Map<String, String> result = new LinkedHashMap<>();
    NamedNodeMap map = element.getAttributes();
    for (int i = 0; i < map.getLength(); i++) result.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
    return result;
  }

  private static String first(Map<String, String> attributes, List<String> names) {
    return names.stream().map(attributes::get).filter(value -> value != null).findFirst().orElse(null);
  }

  /** Runs a job: "load" creates every registered class; the others are {@link JobRunner}'s. */
  public List<String> run(String job, String file) {
    return run(job, file, null);
  }

  /** Runs a job that also takes an argument (an action's id, a console text). */
  public List<String> run(String job, String file, String argument) {
    return job.equals("load") ? createAll() : new JobRunner(this).run(job, file, argument);
  }

  /** Arguments: the input folder, the job (default "load"), the file a caret job works on, an action's id, a console text. */
  public static void main(String[] args) throws Exception {
    PluginStart start = new PluginStart(Path.of(args.length > 0 ? args[0] : "."));
    String id = argument(args, 3);
    start.run(args.length > 1 && args[1] != null && !args[1].isEmpty() ? args[1] : "load", argument(args, 2), id != null ? id : argument(args, 4))
      .forEach(System.out::println);
  }

  private static String argument(String[] args, int index) {
    return args.length > index && args[index] != null && !args[index].isEmpty() ? args[index] : null;
  }
}
