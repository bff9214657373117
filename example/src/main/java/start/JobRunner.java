package start;

import com.gigaide.elements.ext.explorer.refview.RefPanel;
import com.gigaide.elements.ext.marker.AbstractSolution;
import com.gigaide.elements.ext.stack.spring.framework.BeanMethodAnnotation;
import com.gigaide.elements.psi.RoledPsiElement;
import com.gigaide.elements.service.explorer.ExplorerElement;
import com.gigaide.elements.service.explorer.ExplorerProvider;
import com.gigaide.elements.service.marker.MarkerElement;
import com.gigaide.elements.service.marker.MarkerProvider;
import com.gigaide.elements.service.navigator.Navigator;
import com.gigaide.elements.service.navigator.NavigatorElement;
import com.gigaide.elements.service.navigator.NavigatorProvider;
import com.gigaide.elements.service.view.RoledPsiNode;
import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.completion.PlainPrefixMatcher;
import com.intellij.codeInsight.completion.impl.CompletionResultSetImpl;
import com.intellij.codeInsight.generation.ClassMember;
import com.intellij.codeInsight.generation.PatternDescriptor;
import com.intellij.codeInsight.generation.PatternProvider;
import com.intellij.codeInsight.hints.InlayHintsCollector;
import com.intellij.codeInsight.hints.InlayHintsProvider;
import com.intellij.codeInsight.hints.InlayHintsSink;
import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.codeInsight.quickfix.UnresolvedReferenceQuickFixProvider;
import com.intellij.codeInsight.template.Result;
import com.intellij.codeInsight.template.TemplateActionContext;
import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.codeInsight.template.impl.TemplateManagerImpl;
import com.intellij.codeInsight.template.impl.TemplateSettings;
import com.intellij.codeInsight.template.impl.TemplateState;
import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer;
import com.intellij.codeInsight.daemon.ImplicitUsageProvider;
import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInsight.daemon.LineMarkerProvider;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.daemon.impl.AnnotationHolderImpl;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.LocalQuickFixProvider;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramEdge;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramProvider;
import com.intellij.execution.RunManager;
import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.console.LanguageConsoleImpl;
import com.intellij.facet.Facet;
import com.intellij.facet.FacetManager;
import com.intellij.execution.actions.ConfigurationFromContext;
import com.intellij.execution.actions.RunConfigurationProducer;
import com.intellij.execution.configurations.ModuleBasedConfiguration;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.filters.ConsoleFilterProvider;
import com.intellij.execution.filters.Filter;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.framework.FrameworkTypeEx;
import com.intellij.framework.library.DownloadableLibraryType;
import com.intellij.ide.fileTemplates.FileTemplateDescriptor;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeView;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptor;
import com.intellij.ide.fileTemplates.FileTemplateGroupDescriptorFactory;
import com.intellij.ide.fileTemplates.FileTemplateManager;
import com.intellij.ide.presentation.Presentation;
import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNodeDecorator;
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode;
import com.intellij.ide.presentation.PresentationProvider;
import com.intellij.ide.structureView.logical.ContainerElementsProvider;
import com.intellij.ide.structureView.logical.LogicalStructureElementsProvider;
import com.intellij.ide.structureView.logical.PropertyElementProvider;
import com.intellij.ide.structureView.logical.model.LogicalContainer;
import com.intellij.ide.structureView.logical.model.LogicalModelPresentationProvider;
import com.intellij.ide.util.MemberChooser;
import com.intellij.ide.util.treeView.PresentableNodeDescriptor;
import com.intellij.lang.java.logical.PsiClassLogicalElementProvider;
import com.intellij.navigation.ChooseByNameContributor;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.navigation.GotoRelatedItem;
import com.intellij.lang.Language;
import com.intellij.lang.annotation.Annotation;
import com.intellij.lang.annotation.AnnotationSession;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.documentation.DocumentationProvider;
import com.intellij.lang.injection.ConcatenationAwareInjector;
import com.intellij.lang.injection.MultiHostInjector;
import com.intellij.lang.properties.IProperty;
import com.intellij.lang.properties.codeInspection.unsorted.AlphaUnsortedPropertiesFileInspectionSuppressor;
import com.intellij.lang.properties.codeInspection.unused.ImplicitPropertyUsageProvider;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.Property;
import com.intellij.navigation.GotoRelatedProvider;
import com.intellij.openapi.extensions.ExtensionsArea;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.UnnamedConfigurable;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.persistence.extensions.PersistencePackagesProvider;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifierList;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiPolyadicExpression;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.ResolveResult;
import com.intellij.psi.impl.PsiFileLoader;
import com.intellij.psi.search.searches.MethodReferencesSearch;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.psi.impl.PsiManagerImpl;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.psi.impl.source.java.PsiJavaFileImpl;
import com.intellij.psi.impl.source.tree.injected.InjectionRegistrarImpl;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlFile;
import com.intellij.spring.SpringManager;
import com.intellij.spring.roo.RooConfiguration;
import com.intellij.spring.roo.SpringRooConsoleRunner;
import com.intellij.spring.facet.SpringLibraryFrameworkType;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.mvc.model.jam.SpringMvcUrlPathSpecification;
import com.intellij.spring.mvc.utils.SpringMvcUrlUtils;
import com.intellij.spring.initializr.SpringInitializrModuleBuilderPostTask;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.utils.SpringCommonUtils;
import com.intellij.spring.boot.model.autoconfigure.jam.EnableAutoConfiguration;
import com.intellij.spring.modulith.SpringModulithLibraryUtilsKt;
import com.intellij.spring.modulith.model.SpringModulithModelModificationTracker;
import com.intellij.spring.modulith.model.SpringModulithModelService;
import com.intellij.spring.perspectives.diagrams.beans.SpringElementWrapper;
import com.intellij.spring.web.mvc.jam.RequestMethod;
import com.intellij.spring.web.mvc.request.NavigatorHttpRequest;
import com.intellij.spring.web.mvc.request.RequestNavigator;
import com.intellij.microservices.jvm.beans.BeanPresentation;
import com.intellij.microservices.jvm.beans.BeansFilter;
import com.intellij.microservices.jvm.beans.BeansProvider;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.spring.toolWindow.SpringBaseView;
import com.intellij.ui.FinderRecursivePanel;
import com.intellij.ui.UiInterceptors;
import com.intellij.ui.content.Content;
import com.intellij.ide.actions.newclass.CreateWithTemplatesDialogPanel;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.ui.popup.list.ListPopupImpl;
import com.intellij.ui.popup.tree.TreePopupImpl;
import com.intellij.microservices.url.Authority;
import com.intellij.microservices.url.UrlResolveRequest;
import com.intellij.util.Query;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.impl.GenericDomValueReference;
import com.intellij.uml.core.actions.ShowDiagramBase;
import com.intellij.util.xml.model.gotosymbol.GoToSymbolProvider;

import org.jetbrains.idea.maven.project.MavenProjectsManager;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Runs a job of the plug-in on the loaded input files the way the host calls it, and returns what the
 * job computed, one line each.
 */
public final class JobRunner {
  /** The languages of the files of each extension, as the descriptor names them. */
  static final Map<String, List<String>> LANGUAGES = Map.of("java", List.of("JAVA", "UAST"), "properties", List.of("Properties"),
                                                            "xml", List.of("XML"), "yml", List.of("yaml"), "yaml", List.of("yaml"));

  private final PluginStart start;

  public JobRunner(PluginStart start) {
    this.start = start;
  }

  public List<String> run(String job, String file) {
    return switch (job) {
      case "inspect" -> inspect(file);
      case "complete" -> complete(file(file), null);
      case "resolve" -> resolve(file(file));
      case "markers" -> markers(file(file));
      case "beans" -> beans();
      case "usages" -> usages();
      case "navigate" -> navigate(file(file));
      case "explore" -> explore(file(file));
      case "linemarkers" -> lineMarkers(file(file));
      case "annotate" -> annotate(file(file));
      case "doc" -> doc(file(file));
      case "inject" -> inject(file(file));
      default -> throw new IllegalArgumentException("unknown job: " + job);
    };
  }

  /** The jobs of the further kinds; an action's id or a console text is the argument. */
  public List<String> run(String job, String file, String argument) {
    awaitModulithModel();
    return switch (job) {
      case "console" -> console(Objects.requireNonNull(argument, "the job needs a text"));
      case "action" -> action(Objects.requireNonNull(argument, "the job needs an action id"), file);
      case "complete" -> complete(file(file), argument);
      case "lookup" -> complete(file(file), null, true);
      case "goto" -> gotoSymbols();
      case "related" -> related(file(file));
      case "runconfig" -> runConfigurations(file(file));
      case "structure" -> structure(file(file));
      case "find" -> find(file(file));
      case "templates" -> templates(file(file));
      case "decorate" -> decorate();
      case "frameworks" -> frameworks();
      case "view" -> view();
      case "settings" -> settings(argument);
      case "diagram" -> diagram(file(file));
      case "inlay" -> inlays(file(file));
      case "request" -> request(file(file));
      case "initializr" -> initializr();
      case "roo" -> roo(Objects.requireNonNull(argument, "the job needs a text"));
      default -> run(job, file);
    };
  }

  /**
   * The Modulith model is built in the background once asked for (once Spring Boot's auto-configuration is among the module's
   * classes); the host's highlighting pass comes back when the model service restarts it with the model. So the runner asks once
   * and, where no model has been built yet, waits for that restart, however long the build takes.
   */
  private void awaitModulithModel() {
    SpringModulithModelService service = start.project.getServiceIfCreated(SpringModulithModelService.class);
    if (service == null || !SpringModulithLibraryUtilsKt.hasModulithLibrary(start.module) ||
        SpringCommonUtils.findLibraryClass(start.module, EnableAutoConfiguration.ENABLE_AUTO_CONFIGURATION) == null) return;
    DaemonCodeAnalyzer daemon = DaemonCodeAnalyzer.getInstance(start.project);
    int restarts = daemon.getRestartCount();
    long built = start.project.getService(SpringModulithModelModificationTracker.class).getModificationCount();
    if (!service.getModel$spring_support_plugin(start.module).isEmpty() || built > 0) return;
    while (daemon.getRestartCount() == restarts) LockSupport.parkNanos(10_000_000);
  }

  private List<PsiFile> files() {
    return PsiManagerImpl.getFiles(start.project);
  }

  private PsiFile file(String name) {
    Objects.requireNonNull(name, "the job needs a file");
    return files().stream().filter(f -> f.getVirtualFile().getPath().endsWith("/" + name)).findFirst()
      .orElseThrow(() -> new IllegalArgumentException("no loaded file " + name));
  }

  /** Whether an extension's language is the file's: by the file's extension, else its language or one it is a dialect of. */
  private static boolean isOfLanguage(PsiFile file, Map<String, String> attributes) {
    String language = attributes.get("language");
    String name = file.getName();
    List<String> languages = LANGUAGES.get(name.substring(name.lastIndexOf('.') + 1));
    if (language == null || languages != null && languages.contains(language)) return true;
    for (Language l = languages == null ? file.getLanguage() : null; l != null; l = l.getBaseLanguage()) {
      if (l.getID().equals(language)) return true;
    }
    return false;
  }

  /** Every registered inspection on every file (or the named one) of its language. */
  List<String> inspect(String only) {
    List<String> lines = new ArrayList<>();
    InspectionManager manager = InspectionManager.getInstance(start.project);
    for (PsiFile file : withInjected(only == null ? files() : List.of(file(only)), lines)) {
      for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint("com.intellij.localInspection").getAdapters()) {
        if (!isOfLanguage(file, adapter.attributes)) continue;
        try {
          LocalInspectionTool tool = (LocalInspectionTool)start.application.createInstance(start.application.loadClass(adapter.implementationClass));
          for (ProblemDescriptor problem : tool.processFile(file, manager)) {
            lines.add(place(problem.getPsiElement()) + ": [" + adapter.attributes.get("shortName") + "] " + problem.getDescriptionTemplate());
          }
        }
        catch (RuntimeException e) {
          lines.add(failed(adapter.implementationClass, e));
        }
      }
    }
    return lines;
  }

  /**
   * The completion contributors of the language at the caret (inside an injected fragment: the injected language), then
   * the variants of the references there: what they offer, run as the host does on a copy of the file with its dummy
   * identifier at the caret. Given a variant's lookup string, chooses that variant ({@link #insert}).
   */
  List<String> complete(PsiFile file, String chosen) {
    return complete(file, chosen, false);
  }

  /** The variants; presented: each as the lookup shows it (text, tail text, type text and type icon), in the lookup's order by text. */
  List<String> complete(PsiFile file, String chosen, boolean presented) {
    int offset = caret(file);
    List<String> variants = new ArrayList<>();
    List<LookupElement> items = new ArrayList<>();
    Caret original = caretIn(file, offset, variants);
    String text = file.getText();
    PsiFile copyOfFile = PsiFileLoader.createPsiFile(start.project, file.getVirtualFile(),
                                                     text.substring(0, offset) + CompletionUtil.DUMMY_IDENTIFIER + text.substring(offset));
    linkCopy(copyOfFile, file, offset);
    Caret copy = caretIn(copyOfFile, offset, variants);
    if (copy.file() != copyOfFile) linkCopy(copy.file(), original.file(), copy.offset());
    CompletionParameters parameters = new CompletionParameters(copy.file().findElementAt(copy.offset()), original.file(), CompletionType.BASIC,
                                                               original.offset(), 1);
    CompletionResultSetImpl result = new CompletionResultSetImpl(new PlainPrefixMatcher(prefix(original.file(), original.offset())),
                                                                 e -> { items.add(e); variants.add(presented ? presented(e) : e.getLookupString()); });
    contribute(parameters, result, variants);
    for (PsiReference reference : result.isStopped() ? List.<PsiReference>of() : referencesAt(copy.file(), copy.offset())) {
      String prefix = copy.file().getText().substring(reference.getAbsoluteRange().getStartOffset(), copy.offset());
      CompletionResultSet referenceResult = result.withPrefixMatcher(prefix);
      for (Object variant : reference.getVariants()) {
        referenceResult.addElement(variant instanceof LookupElement element ? element
                                   : variant instanceof PsiNamedElement named ? LookupElementBuilder.create(named)
                                   : LookupElementBuilder.create(String.valueOf(variant)));
      }
    }
    if (chosen != null) return insert(file, offset, items, chosen);
    return presented ? variants.stream().distinct().sorted().toList() : variants.stream().distinct().toList();
  }

  /** Runs the completion contributors of the original file's language until one stops the result; a failure is a line. */
  private void contribute(CompletionParameters parameters, CompletionResultSetImpl result, List<String> lines) {
    for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint("com.intellij.completion.contributor").getAdapters()) {
      if (result.isStopped() || !isOfLanguage(parameters.getOriginalFile(), adapter.attributes)) continue;
      try {
        ((CompletionContributor)start.application.createInstance(start.application.loadClass(adapter.implementationClass)))
          .fillCompletionVariants(parameters, result);
      }
      catch (RuntimeException e) {
        lines.add(failed(adapter.implementationClass, e));
      }
    }
  }

  /**
   * Chooses the variant as the host does: in a headless editor over the file its lookup string takes the place of the
   * prefix at the caret, then its insert handler runs. Returns the file's text after it and the files that it added.
   */
  private List<String> insert(PsiFile file, int offset, List<LookupElement> items, String chosen) {
    LookupElement item = items.stream().filter(i -> i.getLookupString().equals(chosen)).findFirst()
      .orElseThrow(() -> new IllegalArgumentException("no variant " + chosen + " at the caret of " + file.getName()));
    Editor editor = FileEditorManager.getInstance(start.project).openTextEditor(new OpenFileDescriptor(start.project, file.getVirtualFile(), offset), true);
    Map<VirtualFile, String> before = texts();
    List<Job> running = projectJobs();
    int startOffset = offset - prefix(file, offset).length();
    editor.getDocument().replaceString(startOffset, offset, chosen);
    item.handleInsert(new InsertionContext(file, editor, '\n', startOffset, startOffset + chosen.length()));
    awaitCoroutines(editor, running);
    return edited(editor, before);
  }

  /** The text of each file's document, by its file. */
  private Map<VirtualFile, String> texts() {
    Map<VirtualFile, String> texts = new LinkedHashMap<>();
    for (PsiFile file : files()) texts.put(file.getVirtualFile(), PsiDocumentManager.getInstance(start.project).getDocument(file).getText());
    return texts;
  }

  /**
   * The text of the editor's file, then each other file whose text changed since the texts before, then each file added to the
   * project since then, with its path and text.
   */
  private List<String> edited(Editor editor, Map<VirtualFile, String> before) {
    List<String> lines = editor == null ? new ArrayList<>() : new ArrayList<>(List.of(editor.getDocument().getText().split("\n", -1)));
    VirtualFile root = LocalFileSystem.getInstance().findFileByPath(start.project.getBasePath());
    for (PsiFile changed : files()) {
      Document document = PsiDocumentManager.getInstance(start.project).getDocument(changed);
      if (!before.containsKey(changed.getVirtualFile()) || document.getText().equals(before.get(changed.getVirtualFile())) ||
          editor != null && editor.getDocument() == document) continue;
      lines.add("changed file " + VfsUtilCore.getRelativePath(changed.getVirtualFile(), root, '/') + ":");
      lines.addAll(List.of(document.getText().split("\n", -1)));
    }
    for (PsiFile added : files()) {
      if (before.containsKey(added.getVirtualFile())) continue;
      lines.add("new file " + VfsUtilCore.getRelativePath(added.getVirtualFile(), root, '/') + ":");
      lines.addAll(List.of(added.getText().split("\n", -1)));
    }
    return lines;
  }

  private static String presented(LookupElement element) {
    LookupElementPresentation presentation = new LookupElementPresentation();
    element.renderElement(presentation);
    return Objects.toString(presentation.getItemText(), element.getLookupString()) + Objects.toString(presentation.getTailText(), "") + " :" +
           Objects.toString(presentation.getTypeText(), "") + (presentation.getTypeIcon() == null ? "" : " " + presentation.getTypeIcon());
  }

  /** Makes the file completion's copy of the original, with the host's dummy identifier at the offset. */
  private static void linkCopy(PsiFile copy, PsiFile original, int offset) {
    copy.putUserData(CompletionUtil.DUMMY_RANGE, TextRange.from(offset, CompletionUtil.DUMMY_IDENTIFIER.length()));
    if (copy instanceof PsiFileImpl impl) impl.setOriginalFile(original);
    else if (copy instanceof PsiJavaFileImpl java) java.setOriginalFile(original);
    else if (copy instanceof PsiPlainTextFileImpl plain) plain.setOriginalFile(original);
  }

  /** The references at the caret: each with the elements it resolves to. */
  List<String> resolve(PsiFile file) {
    List<String> lines = new ArrayList<>();
    Caret caret = caretIn(file, caret(file), lines);
    for (PsiReference reference : referencesAt(caret.file(), caret.offset())) {
      List<String> targets = new ArrayList<>();
      if (reference instanceof PsiPolyVariantReference poly) {
        for (ResolveResult result : poly.multiResolve(false)) targets.add(describe(result.getElement()));
      }
      else if (reference.resolve() != null) {
        targets.add(describe(reference.resolve()));
      }
      lines.add(reference.getClass().getSimpleName() + " '" + reference.getAbsoluteRange().substring(caret.file().getText()) + "' -> " + targets);
    }
    return lines;
  }

  /** The references of the element at the offset and of its parents whose ranges hold the offset. */
  private static List<PsiReference> referencesAt(PsiFile file, int offset) {
    List<PsiReference> references = new ArrayList<>();
    for (PsiElement element = elementAt(file, offset); element != null && !(element instanceof PsiFile); element = element.getParent()) {
      for (PsiReference reference : element.getReferences()) {
        TextRange range = reference.getAbsoluteRange();
        if (range.getStartOffset() <= offset && offset <= range.getEndOffset()) references.add(reference);
      }
    }
    return references;
  }

  /** The gutter marks of the registered marker providers on the file's elements. */
  List<String> markers(PsiFile file) {
    List<String> lines = new ArrayList<>();
    for (Object provider : start.application.getExtensionArea().getExtensionPoint("com.gigaide.elements.markerProvider").getExtensions()) {
      for (MarkerElement marker : ((MarkerProvider)provider).getElements()) {
        if (!(marker instanceof AbstractSolution<?> solution)) continue;
        for (PsiElement element : elements(file)) {
          if (isMarked(solution, element)) lines.add(place(element) + ": " + marker.tip());
        }
      }
    }
    return lines;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static boolean isMarked(AbstractSolution solution, PsiElement element) {
    return solution.presentingClass().isInstance(element) &&
           ((java.util.Set<Class<?>>)solution.filterClass()).stream().anyMatch(kind -> kind.isInstance(element)) &&
           solution.presentInstance(element);
  }

  /** The Spring contexts of each module and the beans of each. */
  List<String> beans() {
    List<String> lines = new ArrayList<>();
    for (Module module : ModuleManager.getInstance(start.project).getModules()) {
      for (SpringModel model : SpringManager.getInstance(start.project).getAllModels(module)) {
        lines.add("model " + model.getClass().getSimpleName() + " " + model.getConfigFiles().stream().map(PsiFile::getName).sorted().toList());
        model.getAllCommonBeans().stream()
          .map(pointer -> "  bean " + pointer.getName() + ": " + beanType(pointer))
          .sorted().forEach(lines::add);
      }
    }
    return lines;
  }

  private static String beanType(SpringBeanPointer<?> pointer) {
    return pointer.getBeanClass() == null ? "?" : pointer.getBeanClass().getQualifiedName();
  }

  /** The classes and members that a registered provider counts as used, read or written by the framework. */
  List<String> usages() {
    List<String> lines = new ArrayList<>();
    for (Object extension : start.application.getExtensionArea().getExtensionPoint("com.intellij.implicitUsageProvider").getExtensions()) {
      ImplicitUsageProvider provider = (ImplicitUsageProvider)extension;
      for (PsiFile file : files()) {
        for (PsiElement element : elements(file)) {
          if (!(element instanceof PsiClass) && !(element instanceof PsiMember)) continue;
          String kinds = (provider.isImplicitUsage(element) ? " used" : "") + (provider.isImplicitRead(element) ? " read" : "") +
                         (provider.isImplicitWrite(element) ? " written" : "");
          if (!kinds.isEmpty()) lines.add(describe(element) + ":" + kinds);
        }
      }
    }
    propertyUsages(lines);
    return lines;
  }

  /**
   * The properties that the implicit property usage providers count as used, and the properties files that the
   * unsorted-properties suppressors let stay unsorted (both as the host's properties inspections ask them).
   */
  private void propertyUsages(List<String> lines) {
    List<Object> providers = new ArrayList<>(start.application.getExtensionArea().getExtensionPoint("com.intellij.implicitPropertyUsageProvider").getExtensions());
    providers.addAll(start.application.getExtensionArea().getExtensionPoint("com.intellij.properties.implicitPropertyUsageProvider").getExtensions());
    List<Object> suppressors = start.application.getExtensionArea().getExtensionPoint("com.intellij.properties.alphaUnsortedInspectionSuppressor").getExtensions();
    for (PsiFile file : files()) {
      if (!(file instanceof PropertiesFile propertiesFile)) continue;
      for (IProperty property : propertiesFile.getProperties()) {
        if (providers.stream().anyMatch(provider -> provider instanceof ImplicitPropertyUsageProvider newer ? newer.isUsed((Property)property)
                                                    : ((com.intellij.codeInspection.unused.ImplicitPropertyUsageProvider)provider).isPropertyUsed((Property)property))) {
          lines.add(describe(property.getPsiElement()) + ": used");
        }
      }
      if (suppressors.stream().anyMatch(suppressor -> suppressor instanceof AlphaUnsortedPropertiesFileInspectionSuppressor newer ? newer.suppressInspectionFor(propertiesFile)
                                                      : ((com.intellij.codeInspection.unsorted.AlphaUnsortedPropertiesFileInspectionSuppressor)suppressor).suppressInspectionFor(propertiesFile))) {
        lines.add(file.getName() + ": may stay unsorted");
      }
    }
  }

  /** The navigation menus that the registered navigator elements offer on the element at the caret. */
  List<String> navigate(PsiFile file) {
    List<String> lines = new ArrayList<>();
    RoledPsiElement element = roledAt(file);
    for (Object provider : start.application.getExtensionArea().getExtensionPoint("com.gigaide.elements.navigatorProvider").getExtensions()) {
      for (NavigatorElement navigator : ((NavigatorProvider)provider).navigators()) {
        if (!navigator.accept(element)) continue;
        Navigator.NavigatorSupplier supplier = navigator.navigator(element);
        if (supplier instanceof Navigator.PsiListSupplier list) {
          lines.add(navigator.title() + ": " + list.get().stream().map(JobRunner::describe).sorted().toList());
        }
        else if (supplier instanceof Navigator.PsiCategorySupplier categories) {
          for (Navigator.Category category : categories.get()) {
            lines.add(navigator.title() + " / " + category.name() + ": " + category.elements().stream().map(JobRunner::describe).sorted().toList());
          }
        }
      }
    }
    return lines;
  }

  /** The views that the registered explorers show for the element at the caret, with what they list. */
  List<String> explore(PsiFile file) {
    List<String> lines = new ArrayList<>();
    RoledPsiNode node = new RoledPsiNode(roledAt(file));
    for (Object provider : start.application.getExtensionArea().getExtensionPoint("com.gigaide.elements.explorerProvider").getExtensions()) {
      for (ExplorerElement explorer : ((ExplorerProvider)provider).explorers()) {
        if (!explorer.accept(node)) continue;
        explorer.selected(node);
        List<String> listed = explorer.eComponent() instanceof RefPanel panel ? panel.getElements().stream().map(JobRunner::describe).sorted().toList() : List.of();
        lines.add(explorer.eTitle() + ": " + listed);
      }
    }
    return lines;
  }

  /** The filters of the registered console filter providers over the lines of the text: each link with where it goes. */
  List<String> console(String text) {
    List<String> lines = new ArrayList<>();
    for (Object provider : start.application.getExtensionArea().getExtensionPoint("com.intellij.consoleFilterProvider").getExtensions()) {
      for (Filter filter : ((ConsoleFilterProvider)provider).getDefaultFilters(start.project)) {
        int end = 0;
        for (String line : text.split("(?<=\n)")) {
          Filter.Result result = filter.applyFilter(line, end += line.length());
          for (Filter.ResultItem item : result == null ? List.<Filter.ResultItem>of() : result.getResultItems()) {
            if (item.getHyperlinkInfo() == null) continue;
            int before = Navigatable.NavigationRecorder.getTargets().size();
            item.getHyperlinkInfo().navigate(start.project);
            List<Navigatable> targets = Navigatable.NavigationRecorder.getTargets();
            Object target = targets.size() > before ? targets.get(targets.size() - 1) : null;
            lines.add(text.substring(item.getHighlightStartOffset(), item.getHighlightEndOffset()) + " -> " +
                      (target instanceof PsiElement element ? describe(element) : String.valueOf(target)));
          }
        }
      }
    }
    return lines;
  }

  /** The names that the registered "go to symbol" contributors give, each with the items it goes to. */
  List<String> gotoSymbols() {
    List<String> lines = new ArrayList<>();
    for (Object extension : start.application.getExtensionArea().getExtensionPoint("com.intellij.gotoSymbolContributor").getExtensions()) {
      ChooseByNameContributor contributor = (ChooseByNameContributor)extension;
      for (String name : contributor.getNames(start.project, false)) {
        lines.add(name + " -> " + Arrays.stream(contributor.getItemsByName(name, name, start.project, false))
          .map(item -> item instanceof GoToSymbolProvider.BaseNavigationItem base ? describe(base.getNavigationElement())
                       : item instanceof PsiElement element ? describe(element) : item.getName()).sorted().toList());
      }
    }
    return lines.stream().sorted().toList();
  }

  /** The items that the registered "go to related" providers offer for the element at the caret. */
  List<String> related(PsiFile file) {
    List<String> lines = new ArrayList<>();
    PsiElement element = elementAt(file, caret(file));
    for (Object provider : start.application.getExtensionArea().getExtensionPoint("com.intellij.gotoRelatedProvider").getExtensions()) {
      try {
        for (GotoRelatedItem item : ((GotoRelatedProvider)provider).getItems(element)) {
          lines.add((item.getGroup().isEmpty() ? "" : item.getGroup() + ": ") + describe(item.getElement()));
        }
      }
      catch (RuntimeException e) {
        lines.add(failed(provider.getClass().getName(), e));
      }
    }
    return lines;
  }

  /** The run configuration that each registered producer makes from the element at the caret: its type, name and module. */
  List<String> runConfigurations(PsiFile file) {
    List<String> lines = new ArrayList<>();
    ConfigurationContext context = new ConfigurationContext(elementAt(file, caret(file)));
    for (Object producer : start.application.getExtensionArea().getExtensionPoint("com.intellij.runConfigurationProducer").getExtensions()) {
      ConfigurationFromContext made = ((RunConfigurationProducer<?>)producer).createConfigurationFromContext(context);
      if (made == null) continue;
      lines.add(describe(made.getConfiguration()));
    }
    return lines;
  }

  /** A run configuration: its type, name and module. */
  private static String describe(RunConfiguration configuration) {
    return configuration.getType().getDisplayName() + " '" + configuration.getName() + "'" +
           (configuration instanceof ModuleBasedConfiguration<?> based ? " in " + based.getConfigurationModule().getModuleName() : "");
  }

  /** The logical structure of the class at the caret (or of the file's classes, none in a file without classes): what the registered providers give, as a tree. */
  List<String> structure(PsiFile file) {
    List<String> lines = new ArrayList<>();
    Integer offset = file.getUserData(PsiFileLoader.CARET_OFFSET);
    PsiClass atCaret = offset == null ? null : PsiTreeUtil.getParentOfType(elementAt(file, offset), PsiClass.class, false);
    for (PsiElement root : atCaret != null ? List.of(atCaret) : file instanceof PsiClassOwner owner ? List.of(owner.getClasses()) : List.<PsiElement>of()) structure(root, 0, new ArrayDeque<>(), lines);
    return lines;
  }

  /**
   * A node and, below it, its own elements if it is a container, and what each provider whose parent type it is gives: a container provider's
   * elements under a node of the provider, a property provider's as one line, the others' directly.
   * A model that stands above itself is not expanded again.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void structure(Object node, int depth, Deque<Object> path, List<String> lines) {
    String indent = "  ".repeat(depth);
    lines.add(indent + presentation(node));
    if (path.contains(node)) return;
    path.push(node);
    if (node instanceof LogicalContainer<?> container) container.getElements().forEach(element -> structure(element, depth + 1, path, lines));
    for (Object extension : start.application.getExtensionArea().getExtensionPoint("com.intellij.logicalStructureElementsProvider").getExtensions()) {
      LogicalStructureElementsProvider provider = (LogicalStructureElementsProvider)extension;
      try {
        if (!parentType(provider).isInstance(node) || !provider.isApplicable(node)) continue;
        List<?> elements = provider.getElements(node);
        if (provider instanceof PropertyElementProvider<?, ?> property) {
          if (!elements.isEmpty()) lines.add(indent + "  " + property.getPropertyName() + ": " + elements);
          continue;
        }
        boolean container = provider instanceof ContainerElementsProvider;
        if (container) lines.add(indent + "  " + presentation(provider));
        for (Object element : elements) structure(element, depth + (container ? 2 : 1), path, lines);
      }
      catch (RuntimeException e) {
        lines.add(indent + "  " + failed(provider.getClass().getName(), e));
      }
    }
    path.pop();
  }

  /** The class of the parents that a logical structure provider takes (its first type argument). */
  private static Class<?> parentType(Object provider) {
    if (provider instanceof PsiClassLogicalElementProvider<?> converter) return converter.getPsiClass();
    for (Type type : provider.getClass().getGenericInterfaces()) {
      if (type instanceof ParameterizedType parameterized && parameterized.getActualTypeArguments()[0] instanceof Class<?> parent) return parent;
    }
    return Void.class;
  }

  /**
   * How the host shows a node: an element as such, else by the provider that its class's (or a superclass's) @Presentation
   * names or that is registered for the class, else by its kind.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private String presentation(Object node) {
    if (node instanceof PsiElement element) return describe(element);
    for (Class<?> aClass = node.getClass(); aClass != null; aClass = aClass.getSuperclass()) {
      Presentation presentation = aClass.getAnnotation(Presentation.class);
      String forClass = aClass.getName();
      Class<?> providerClass = presentation != null && presentation.provider() != PresentationProvider.class ? presentation.provider()
        : start.application.getExtensionArea().getExtensionPoint("com.intellij.presentationProvider").getAdapters().stream()
          .filter(adapter -> forClass.equals(adapter.attributes.get("forClass"))).findFirst().map(adapter -> start.application.loadClass(adapter.implementationClass)).orElse(null);
      if (providerClass == null) continue;
      PresentationProvider provider = (PresentationProvider)start.application.createInstance(providerClass);
      String name = provider instanceof LogicalModelPresentationProvider model
                    ? ((List<PresentableNodeDescriptor.ColoredFragment>)model.getColoredText(node)).stream().map(PresentableNodeDescriptor.ColoredFragment::getText).collect(Collectors.joining())
                    : provider.getName(node);
      return name == null || name.isEmpty() ? String.valueOf(provider.getTypeName(node)) : name;
    }
    return node instanceof CharSequence ? node.toString() : node.getClass().getSimpleName();
  }

  /**
   * The usages of the declaration at the caret, as the host's find usages asks for them: a method's through the
   * method references search, any other's through the references search (each with its registered executors).
   */
  List<String> find(PsiFile file) {
    PsiElement named = PsiTreeUtil.getParentOfType(elementAt(file, caret(file)), PsiNamedElement.class, false);
    if (named == null || named instanceof PsiFile) throw new IllegalArgumentException("no declaration at the caret of " + file.getName());
    // a Spring XML bean's id declares the bean: its tag, which the references to the bean resolve to
    PsiElement declaration = named instanceof XmlAttribute id && id.getName().equals("id") &&
                             DomManager.getDomManager(start.project).getDomElement(id.getParent()) instanceof DomSpringBean ? id.getParent() : named;
    Query<PsiReference> usages = declaration instanceof PsiMethod method ? MethodReferencesSearch.search(method) : ReferencesSearch.search(declaration);
    List<PsiReference> found = new ArrayList<>(usages.findAll());
    // the host's search finds the references in the fragments injected into the files too
    for (PsiFile injected : files().stream().flatMap(f -> injectedFiles(f, new ArrayList<>()).stream()).toList()) {
      elements(injected).forEach(e -> Arrays.stream(e.getReferences()).filter(r -> r.isReferenceTo(declaration)).forEach(found::add));
    }
    return found.stream()
      .map(reference -> place(reference.getElement()) + ": " + (reference.getRangeInElement().isEmpty() ? reference.getCanonicalText()
                                                                : reference.getAbsoluteRange().substring(reference.getElement().getContainingFile().getText())))
      .distinct().sorted().toList();
  }

  /**
   * The gutter marks of the line marker providers of the file's language (the Spring bean class marks among them): each
   * element's mark, then the marks that a provider collects for all the elements at once.
   */
  List<String> lineMarkers(PsiFile file) {
    List<String> lines = new ArrayList<>();
    List<PsiElement> elements = elements(file);
    for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint("com.intellij.codeInsight.lineMarkerProvider").getAdapters()) {
      if (!isOfLanguage(file, adapter.attributes)) continue;
      try {
        LineMarkerProvider provider = (LineMarkerProvider)start.application.createInstance(start.application.loadClass(adapter.implementationClass));
        List<LineMarkerInfo<?>> markers = new ArrayList<>();
        for (PsiElement element : elements) {
          LineMarkerInfo<?> marker = provider.getLineMarkerInfo(element);
          if (marker != null) markers.add(marker);
        }
        provider.collectSlowLineMarkers(elements, markers);
        for (LineMarkerInfo<?> marker : markers) {
          List<String> targets = marker instanceof RelatedItemLineMarkerInfo<?> related ? related.getTargets().stream().map(JobRunner::describe).toList() : List.of();
          lines.add(place(marker.getElement()) + ": " + marker.getLineMarkerTooltip() + " -> " + targets);
        }
      }
      catch (RuntimeException e) {
        lines.add(failed(adapter.implementationClass, e));
      }
    }
    return lines;
  }

  /**
   * What the annotators of the file's language add on its elements: each annotation's severity, text, message and look; in an XML
   * file first each DOM value whose reference (not a soft one) resolves to nothing, as the host's XML highlighting marks it; then the
   * syntax errors of the file and of the fragments injected into it, as the host's highlighting marks them.
   */
  List<String> annotate(PsiFile file) {
    List<String> lines = new ArrayList<>();
    for (PsiElement element : file instanceof XmlFile ? elements(file) : List.<PsiElement>of()) {
      for (PsiReference reference : element instanceof XmlAttributeValue value ? GenericDomValueReference.getReferences(value) : PsiReference.EMPTY_ARRAY) {
        if (reference.isSoft() || resolves(reference)) continue;
        lines.add(place(file, reference.getAbsoluteRange().getStartOffset()) + ": ERROR '" + reference.getAbsoluteRange().substring(file.getText()) + "' " +
                  ProblemsHolder.unresolvedReferenceMessage(reference));
      }
    }
    for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint("com.intellij.annotator").getAdapters()) {
      if (!isOfLanguage(file, adapter.attributes)) continue;
      AnnotationHolderImpl holder = new AnnotationHolderImpl(new AnnotationSession(file));
      try {
        Annotator annotator = (Annotator)start.application.createInstance(start.application.loadClass(adapter.implementationClass));
        for (PsiElement element : elements(file)) annotator.annotate(element, holder);
      }
      catch (RuntimeException e) {
        lines.add(failed(adapter.implementationClass, e));
      }
      for (Annotation annotation : holder.getAnnotations()) {
        lines.add(place(file, annotation.getStartOffset()) + ": " + annotation.getSeverity() + " '" + annotation.getTextRange().substring(file.getText()) + "'" +
                  (annotation.getMessage() == null ? "" : " " + annotation.getMessage()) +
                  (annotation.getTextAttributes() == null ? "" : " " + annotation.getTextAttributes().getExternalName()) +
                  (annotation.getEnforcedTextAttributes() == null ? "" : " " + annotation.getEnforcedTextAttributes()));
      }
    }
    for (PsiFile parsed : withInjected(List.of(file), lines)) {
      for (PsiElement element : elements(parsed)) {
        if (element instanceof PsiErrorElement error) lines.add(place(error) + ": " + HighlightSeverity.ERROR + " '" + error.getText() + "' " + error.getErrorDescription());
      }
    }
    return lines;
  }

  /**
   * The documentation that the documentation providers of the language at the caret give for the declaration there (the
   * innermost named element, else the element) and for what its references resolve to.
   */
  List<String> doc(PsiFile file) {
    List<String> lines = new ArrayList<>();
    Caret caret = caretIn(file, caret(file), lines);
    PsiElement original = elementAt(caret.file(), caret.offset());
    List<PsiElement> targets = new ArrayList<>();
    PsiNamedElement named = PsiTreeUtil.getParentOfType(original, PsiNamedElement.class, false);
    targets.add(named == null || named instanceof PsiFile ? original : named);
    for (PsiReference reference : referencesAt(caret.file(), caret.offset())) {
      if (reference instanceof PsiPolyVariantReference poly) {
        for (ResolveResult result : poly.multiResolve(false)) targets.add(result.getElement());
      }
      else if (reference.resolve() != null) {
        targets.add(reference.resolve());
      }
    }
    documentation(caret.file(), targets, original, lines);
    return lines;
  }

  /** The documentation that the documentation providers of the file's language give for each target: a line each. */
  private void documentation(PsiFile file, List<PsiElement> targets, PsiElement original, List<String> lines) {
    for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint("com.intellij.lang.documentationProvider").getAdapters()) {
      if (!isOfLanguage(file, adapter.attributes)) continue;
      try {
        DocumentationProvider provider = (DocumentationProvider)start.application.createInstance(start.application.loadClass(adapter.implementationClass));
        for (PsiElement target : targets) {
          String doc = provider.generateDoc(target, original);
          if (doc != null) lines.add(describe(target) + ": " + doc);
        }
      }
      catch (RuntimeException e) {
        lines.add(failed(adapter.implementationClass, e));
      }
    }
  }

  /**
   * Spring Roo's console as a user runs it: the plug-in's Roo home setting names the Roo shell stand-in (stubs/roo of the
   * working folder), and the console action starts the shell in a tab of the Run tool window. Once the shell has greeted,
   * the text is typed into the console's input, and on the console's file runs what the host runs in its editor: the
   * completion contributors at the end of the input, and the documentation providers on each variant's element (the
   * lookup's documentation popup). Prints the console's output, then each variant with its documentation; then ends the shell.
   */
  List<String> roo(String text) {
    RooConfiguration.getConfiguration().myRooHome = Path.of("stubs", "roo").toAbsolutePath().toString();
    String id = "Spring.Roo.Console";
    if (ActionManager.getInstance().getAction(id) == null) start.registerAction(id, start.actions.get(id));
    perform(ActionManager.getInstance().getAction(id), SimpleDataContext.builder().add(CommonDataKeys.PROJECT, start.project).build());
    List<RunContentDescriptor> shown = RunContentManager.getInstance(start.project).getAllDescriptors();
    if (shown.isEmpty() || !(shown.get(shown.size() - 1).getExecutionConsole() instanceof LanguageConsoleImpl console)) return List.of("! no console started");
    for (long end = System.nanoTime() + 5_000_000_000L; console.getHistoryText().isEmpty() && System.nanoTime() < end; ) LockSupport.parkNanos(10_000_000);
    console.setInputText(text);
    PsiFile file = console.getFile();
    List<String> lines = new ArrayList<>(console.getHistoryText().lines().map(line -> "console: " + line).toList());
    List<LookupElement> items = new ArrayList<>();
    contribute(new CompletionParameters(file.findElementAt(Math.max(0, text.length() - 1)), file, CompletionType.BASIC, text.length(), 1),
               new CompletionResultSetImpl(new PlainPrefixMatcher(text), items::add), lines);
    for (LookupElement item : items) {
      lines.add("variant '" + item.getLookupString() + "'");
      if (item.getObject() instanceof PsiElement element) documentation(file, List.of(element), element, lines);
    }
    Objects.requireNonNull(file.getUserData(SpringRooConsoleRunner.ROO_CONSOLE_KEY)).stop();
    return lines;
  }

  /** The fragments that the injectors inject into the file's hosts: where, the language and the injected text. */
  List<String> inject(PsiFile file) {
    List<String> lines = new ArrayList<>();
    for (PsiFile injected : injectedFiles(file, lines)) {
      lines.add(place(injected.getContext()) + ": " + injected.getLanguage().getID() + " '" + injected.getText() + "'");
    }
    return lines;
  }

  /**
   * The files injected into the file's hosts, as the host injects them: each element that a multi-host injector takes,
   * and each string literal or concatenation (with its operands) through the concatenation-aware injectors.
   */
  private List<PsiFile> injectedFiles(PsiFile file, List<String> lines) {
    InjectionRegistrarImpl registrar = new InjectionRegistrarImpl();
    List<Object> multiHost = start.application.getExtensionArea().getExtensionPoint("com.intellij.multiHostInjector").getExtensions();
    List<Object> concatenationAware = start.application.getExtensionArea().getExtensionPoint("com.intellij.concatenationAwareInjector").getExtensions();
    for (PsiElement element : elements(file)) {
      for (Object injector : multiHost) {
        try {
          if (((MultiHostInjector)injector).elementsToInjectIn().stream().anyMatch(kind -> kind.isInstance(element))) {
            ((MultiHostInjector)injector).getLanguagesToInject(registrar, element);
          }
        }
        catch (RuntimeException e) {
          lines.add(failed(injector.getClass().getName(), e));
        }
      }
      PsiElement[] operands = element instanceof PsiPolyadicExpression polyadic ? polyadic.getOperands()
                              : element instanceof PsiLanguageInjectionHost ? new PsiElement[]{element} : null;
      if (operands == null || element.getParent() instanceof PsiPolyadicExpression) continue;
      for (Object injector : concatenationAware) {
        try {
          ((ConcatenationAwareInjector)injector).getLanguagesToInject(registrar, operands);
        }
        catch (RuntimeException e) {
          lines.add(failed(injector.getClass().getName(), e));
        }
      }
    }
    return registrar.getInjectedFiles();
  }

  /** The files, each followed by the files injected into it. */
  private List<PsiFile> withInjected(List<PsiFile> files, List<String> lines) {
    List<PsiFile> result = new ArrayList<>();
    for (PsiFile file : files) {
      result.add(file);
      result.addAll(injectedFiles(file, lines));
    }
    return result;
  }

  /** Where a caret job works: the file and the offset, or inside an injected fragment the injected file and the offset in it. */
  private record Caret(PsiFile file, int offset) {
  }

  private Caret caretIn(PsiFile file, int offset, List<String> lines) {
    for (PsiFile injected : injectedFiles(file, lines)) {
      for (InjectionRegistrarImpl.Place place : injected.getUserData(InjectionRegistrarImpl.PLACES)) {
        int start = place.host().getTextRange().getStartOffset() + place.rangeInsideHost().getStartOffset();
        if (start <= offset && offset <= start + place.rangeInsideHost().getLength()) return new Caret(injected, place.startInInjected() + offset - start);
      }
    }
    return new Caret(file, offset);
  }

  /** The live-template contexts that apply at the caret with the live templates enabled in them, and the file templates of the registered template groups, each with its text. */
  List<String> templates(PsiFile file) {
    List<String> lines = new ArrayList<>();
    TemplateActionContext context = TemplateActionContext.expanding(file, caret(file));
    for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint("com.intellij.liveTemplateContext").getAdapters()) {
      TemplateContextType type = (TemplateContextType)start.application.createInstance(start.application.loadClass(adapter.implementationClass));
      if (type.isInContext(context)) lines.add("context " + adapter.attributes.get("contextId") + ": " + type.getPresentableName());
    }
    Set<TemplateContextType> applicable = TemplateManagerImpl.getApplicableContextTypes(context);
    for (TemplateImpl template : TemplateSettings.getInstance().getTemplates()) {
      if (!TemplateManagerImpl.isApplicable(template, applicable)) continue;
      lines.add("live " + template.getGroupName() + "/" + template.getKey() + ": " + template.getDescription());
      variables(template, file, lines);
    }
    for (Object factory : start.application.getExtensionArea().getExtensionPoint("com.intellij.fileTemplateGroup").getExtensions()) {
      fileTemplates(((FileTemplateGroupDescriptorFactory)factory).getFileTemplatesDescriptor(), "", lines);
    }
    return lines;
  }

  /**
   * The variables of the live template that have an expression, computed at the caret in their order as the host computes
   * them when it expands the template there: each value, with the items offered for it.
   */
  private void variables(TemplateImpl template, PsiFile file, List<String> lines) {
    Editor editor = FileEditorManager.getInstance(start.project).openTextEditor(new OpenFileDescriptor(start.project, file.getVirtualFile(), caret(file)), false);
    TemplateManagerImpl.Context context = new TemplateManagerImpl.Context(start.project, editor, caret(file));
    for (TemplateImpl.Variable variable : template.getVariables()) {
      if (variable.expression() == null) continue;
      Result value = variable.expression().calculateResult(context);
      context.setVariableValue(variable.name(), value);
      LookupElement[] items = variable.expression().calculateLookupItems(context);
      lines.add("  " + variable.name() + " = " + value + (items == null ? "" : " " + Arrays.stream(items).map(LookupElement::getLookupString).toList()));
    }
  }

  /** The templates of a group and of its groups, by their path of titles: each with its text, as the file template manager gives it. */
  private void fileTemplates(FileTemplateDescriptor descriptor, String path, List<String> lines) {
    if (descriptor instanceof FileTemplateGroupDescriptor group) {
      for (FileTemplateDescriptor template : group.getTemplates()) fileTemplates(template, path + group.getTitle() + "/", lines);
      return;
    }
    lines.add("template " + path + descriptor.getFileName() + ":");
    try {
      FileTemplateManager.getInstance(start.project).getJ2eeTemplate(descriptor.getFileName()).getText().lines().map(line -> "  " + line).forEach(lines::add);
    }
    catch (IllegalStateException e) {
      lines.add("  ! " + e.getMessage());
    }
  }

  /**
   * Performs the registered action of the id, else the pattern of that id of the pattern providers, else the quick fix or
   * intention of that name at the caret, in a headless
   * editor over the file with the file's caret (or, where the name is a directory of the input, in the project view
   * over the directory); every popup and dialog is answered with its first item, an input dialog or a name popup with its
   * text, else "untitled". Returns the file's text after it and the files that it added, and the diagram that it opened.
   */
  @SuppressWarnings("unchecked")
  List<String> action(String id, String name) {
    VirtualFile folder = name == null ? null : LocalFileSystem.getInstance().findFileByPath(start.project.getBasePath() + "/" + name);
    PsiDirectory directory = folder != null && folder.isDirectory() ? PsiManager.getInstance(start.project).findDirectory(folder) : null;
    PsiFile file = directory == null ? file(name) : null;
    Editor editor = file == null ? null
                    : FileEditorManager.getInstance(start.project).openTextEditor(new OpenFileDescriptor(start.project, file.getVirtualFile(), caret(file)), true);
    Map<VirtualFile, String> before = texts();
    UiInterceptors.register(new UiInterceptors.UiInterceptor<>(ListPopupImpl.class) {
      @Override
      protected void doIntercept(ListPopupImpl popup) {
        if (!popup.getItems().isEmpty()) popup.choose(popup.getItems().get(0));
      }
    });
    UiInterceptors.register(new UiInterceptors.UiInterceptor<>(TreePopupImpl.class) {
      @Override
      protected void doIntercept(TreePopupImpl popup) {
        popup.chooseFirstSelectable();
      }
    });
    UiInterceptors.register(new UiInterceptors.UiInterceptor<>(AbstractPopup.class) {
      @Override
      protected void doIntercept(AbstractPopup popup) {
        if (popup.getContent() instanceof CreateWithTemplatesDialogPanel panel) {
          if (panel.getEnteredName().isEmpty()) panel.getNameField().setText("untitled");
          panel.getApplyAction().consume(null);
        }
        if (!popup.isDisposed()) popup.cancel();
      }
    });
    UiInterceptors.register(new UiInterceptors.UiInterceptor<>(MessageDialogBuilder.YesNo.class) {
      @Override
      protected void doIntercept(MessageDialogBuilder.YesNo question) {
        question.answer(true);
      }
    });
    UiInterceptors.register(new UiInterceptors.UiInterceptor<>(DialogWrapper.class) {
      @Override
      protected void doIntercept(DialogWrapper dialog) {
        if (dialog instanceof MemberChooser<?> chooser && chooser.getElements().length > 0) chooser.selectElements(new ClassMember[]{chooser.getElements()[0]});
        if (dialog instanceof Messages.InputDialog input && input.getTextField().getText().isEmpty()) input.getTextField().setText("untitled");
        if (dialog instanceof Messages.InputDialog) dialog.clickDefaultButton();
        else dialog.close(DialogWrapper.OK_EXIT_CODE);
      }
    });
    List<String> lines = new ArrayList<>();
    List<Job> running = projectJobs();
    try {
      if (ActionManager.getInstance().getAction(id) == null && start.actions.containsKey(id)) start.registerAction(id, start.actions.get(id));
      AnAction action = ActionManager.getInstance().getAction(id);
      DataContext context = file != null ? dataContext(file, editor) : viewContext(directory);
      PatternDescriptor pattern = action == null ? pattern(id, context) : null;
      if (pattern != null) pattern.actionPerformed(context);
      else if (action == null && file != null) fix(id, editor, file);
      else if (action == null || !perform(action, context)) {
        lines.add("! " + id + " is not available " + (file != null ? "at the caret" : "in " + name));
      }
      awaitCoroutines(editor, running);
    }
    catch (RuntimeException e) {
      lines.add(failed(id, e));
    }
    finally {
      UiInterceptors.clear();
    }
    lines.addAll(edited(editor, before));
    DiagramDataModel<?> shown = start.project.getUserData(ShowDiagramBase.SHOWN);
    if (shown != null) lines.addAll(describe((DiagramDataModel<Object>)shown));
    start.project.putUserData(ShowDiagramBase.SHOWN, null);
    return lines;
  }

  /** The work running in the project's coroutine scope. */
  private List<Job> projectJobs() {
    List<Job> jobs = new ArrayList<>();
    JobKt.getJob(start.project.getCoroutineScope().getCoroutineContext()).getChildren().iterator().forEachRemaining(jobs::add);
    return jobs;
  }

  /**
   * Waits until the work launched in the project's coroutine scope since the work that was running, and the work that it
   * launches, is done, however long it takes; a live template that it started in the editor is finished (as the user ends its editing).
   */
  private void awaitCoroutines(Editor editor, List<Job> running) {
    while (true) {
      TemplateState template = editor == null ? null : TemplateManagerImpl.getTemplateState(editor);
      if (template != null) template.gotoEnd(false);
      if (projectJobs().stream().noneMatch(job -> job.isActive() && !running.contains(job))) return;
      LockSupport.parkNanos(10_000_000);
    }
  }

  /** The pattern of the id that an available pattern provider offers (as the host's generate-by-pattern popup lists them); null when none does. */
  private static PatternDescriptor pattern(String id, DataContext context) {
    return PatternProvider.EXTENSION_POINT_NAME.getExtensionList().stream().filter(provider -> provider.isAvailable(context))
      .flatMap(provider -> Arrays.stream(provider.getDescriptors())).filter(pattern -> pattern.getId().equals(id)).findFirst().orElse(null);
  }

  /** Updates the action in the editor's context and, when it is enabled there, performs it. */
  private static boolean perform(AnAction action, DataContext context) {
    AnActionEvent event = AnActionEvent.createEvent(context, action.getTemplatePresentation().clone(), "EditorPopup", ActionUiKind.POPUP, null);
    action.update(event);
    if (!event.getPresentation().isEnabled()) return false;
    action.actionPerformed(event);
    return true;
  }

  /** The data of an action invoked in the project view with the directory selected: the module that holds it and the view over it. */
  private DataContext viewContext(PsiDirectory directory) {
    IdeView view = new IdeView() {
      @Override
      public PsiDirectory[] getDirectories() {
        return new PsiDirectory[]{directory};
      }

      @Override
      public PsiDirectory getOrChooseDirectory() {
        return directory;
      }
    };
    return SimpleDataContext.builder().add(CommonDataKeys.PROJECT, start.project).add(LangDataKeys.MODULE, ModuleUtilCore.findModuleForFile(directory.getVirtualFile(), start.project))
      .add(LangDataKeys.IDE_VIEW, view).add(CommonDataKeys.PSI_ELEMENT, directory).build();
  }

  /** The data of an action invoked in the file (and in the editor, when there is one). */
  private static DataContext dataContext(PsiFile file, Editor editor) {
    return SimpleDataContext.builder().add(CommonDataKeys.PROJECT, file.getProject()).add(CommonDataKeys.EDITOR, editor)
      .add(CommonDataKeys.PSI_FILE, file).add(CommonDataKeys.VIRTUAL_FILE, file.getVirtualFile()).build();
  }

  /** The nodes and edges of the data model that each registered diagram provider makes for the element its element manager finds in the file. */
  @SuppressWarnings("unchecked")
  List<String> diagram(PsiFile file) {
    List<String> lines = new ArrayList<>();
    for (Object extension : start.application.getExtensionArea().getExtensionPoint("com.intellij.diagram.Provider").getExtensions()) {
      DiagramProvider<Object> provider = (DiagramProvider<Object>)extension;
      try {
        Object element = provider.getElementManager().findInDataContext(dataContext(file, null));
        if (element == null) continue;
        DiagramDataModel<Object> model = provider.createDataModel(start.project, element, file.getVirtualFile(), null);
        model.refreshDataModel();
        lines.addAll(describe(model));
      }
      catch (RuntimeException e) {
        lines.add(failed(provider.getClass().getName(), e));
      }
    }
    return lines;
  }

  /** The nodes and edges of a diagram's data model, each with the name of its provider. */
  private static List<String> describe(DiagramDataModel<Object> model) {
    List<String> lines = new ArrayList<>();
    String name = model.getProvider().getPresentableName();
    model.getNodes().forEach(node -> lines.add(name + ": node " + nodeName(model, node)));
    for (DiagramEdge<Object> edge : model.getEdges()) {
      String label = edge.getRelationship() == null ? null : edge.getRelationship().getLabel();
      lines.add(name + ": edge " + nodeName(model, edge.getSource()) + " -> " + nodeName(model, edge.getTarget()) + (label == null ? "" : " '" + label + "'"));
    }
    return lines;
  }

  /** A node's name; a bean's node without one shows the bean's name as its label. */
  private static String nodeName(DiagramDataModel<Object> model, DiagramNode<Object> node) {
    String name = model.getNodeName(node);
    return !name.isEmpty() || !(node.getIdentifyingElement() instanceof SpringElementWrapper<?> wrapper) ? name
           : wrapper.getWrapped() instanceof SpringBeanPointer<?> pointer ? pointer.getName() : String.valueOf(wrapper.getWrapped());
  }

  /** The inlay hints that the inlay providers of the file's language place in it, open in a headless editor: each with its line. */
  @SuppressWarnings("unchecked")
  List<String> inlays(PsiFile file) {
    List<String> lines = new ArrayList<>();
    Editor editor = FileEditorManager.getInstance(start.project).openTextEditor(new OpenFileDescriptor(start.project, file.getVirtualFile(), 0), false);
    InlayHintsSink sink = (offset, relatesToPrecedingText, presentation, placeAtTheEndOfLine) -> lines.add(place(file, offset) + ": " + presentation);
    for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint("com.intellij.codeInsight.inlayProvider").getAdapters()) {
      if (!isOfLanguage(file, adapter.attributes)) continue;
      try {
        InlayHintsProvider<Object> provider = (InlayHintsProvider<Object>)start.application.createInstance(start.application.loadClass(adapter.implementationClass));
        InlayHintsCollector collector = provider.getCollectorFor(file, editor, provider.createSettings(), sink);
        for (PsiElement element : collector == null ? List.<PsiElement>of() : elements(file)) {
          if (!collector.collect(element, editor, sink)) break;
        }
      }
      catch (RuntimeException e) {
        lines.add(failed(adapter.implementationClass, e));
      }
    }
    return lines;
  }

  /**
   * Opens the URLs of the request mapping at the caret as the host's endpoints view does: each registered request navigator
   * that accepts a mapped request is asked to navigate to it, at the module's first exact authority and application path.
   * Prints the URLs that the browser is asked to open.
   */
  List<String> request(PsiFile file) {
    PsiMethod method = PsiTreeUtil.getParentOfType(elementAt(file, caret(file)), PsiMethod.class, false);
    if (method == null) throw new IllegalArgumentException("no request mapping at the caret of " + file.getName());
    Module module = ModuleUtilCore.findModuleForPsiElement(method);
    String authority = SpringMvcUrlUtils.getAuthoritiesByModule(module).stream().filter(Authority.Exact.class::isInstance)
      .map(exact -> ((Authority.Exact)exact).getText()).findFirst().orElse("localhost");
    String path = SpringMvcUrlUtils.getApplicationPaths(module).stream().findFirst().orElse("");
    int before = BrowserUtil.getBrowsedUrls().size();
    for (UrlResolveRequest mapped : SpringMvcUrlPathSpecification.INSTANCE.getUrlPathContext(method).getResolveRequests()) {
      NavigatorHttpRequest request = new NavigatorHttpRequest("http://" + authority + path + mapped.getPath().getPresentation(),
                                                              mapped.getMethod() == null ? RequestMethod.GET : RequestMethod.valueOf(mapped.getMethod()), List.of(), List.of());
      for (RequestNavigator navigator : RequestNavigator.EP_NAME.getExtensionList()) {
        if (navigator.accept(request)) navigator.navigate(start.project, request, method.getName());
      }
    }
    return BrowserUtil.getBrowsedUrls().subList(before, BrowserUtil.getBrowsedUrls().size());
  }

  /**
   * Applies the quick fix of that name of an inspection's problem at the caret, else of an unresolved reference there (the fixes
   * that it offers itself), else invokes the fix of the unresolved reference fix providers.
   */
  private void fix(String id, Editor editor, PsiFile file) {
    int offset = caret(file);
    List<ProblemDescriptor> problems = new ArrayList<>();
    RuntimeException failure = null;
    for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint("com.intellij.localInspection").getAdapters()) {
      if (!isOfLanguage(file, adapter.attributes)) continue;
      try {
        problems.addAll(((LocalInspectionTool)start.application.createInstance(start.application.loadClass(adapter.implementationClass)))
          .processFile(file, InspectionManager.getInstance(start.project)));
      }
      catch (RuntimeException e) {
        if (failure == null) failure = e;
        else failure.addSuppressed(e);
      }
    }
    List<IntentionAction> fixes = new ArrayList<>();
    ProblemsHolder unresolved = new ProblemsHolder(InspectionManager.getInstance(start.project), file, true);
    for (PsiElement element = elementAt(file, offset); element != null && !(element instanceof PsiFile); element = element.getParent()) {
      for (PsiReference reference : element.getReferences()) {
        if (!reference.getAbsoluteRange().containsOffset(offset) || resolves(reference)) continue;
        UnresolvedReferenceQuickFixProvider.registerReferenceFixes(reference, fixes::add);
        if (reference instanceof LocalQuickFixProvider) unresolved.registerProblem(reference);
      }
    }
    problems.addAll(unresolved.getResults());
    for (ProblemDescriptor problem : problems) {
      if (!problem.getPsiElement().getTextRange().containsOffset(offset) || problem.getFixes() == null) continue;
      for (LocalQuickFix quickFix : problem.getFixes()) {
        if (!id.equals(quickFix.getName()) && !id.equals(quickFix.getFamilyName())) continue;
        quickFix.applyFix(start.project, problem);
        return;
      }
    }
    for (IntentionAction intention : fixes) {
      if ((id.equals(intention.getText()) || id.equals(intention.getFamilyName())) && intention.isAvailable(start.project, editor, file)) {
        intention.invoke(start.project, editor, file);
        return;
      }
    }
    if (failure != null) throw failure;
    throw new IllegalArgumentException("no action, quick fix or intention '" + id + "' at the caret of " + file.getName());
  }

  /**
   * What the tool windows show: the content that each registered tool window's factory makes (a finder view's columns:
   * each item as its list renders it, with the column that selecting it opens below it), and the host's Beans tool window:
   * the beans of each module that each available beans provider gives, with their location and type; and the host's Persistence
   * tool window: each persistence facet's units that each packages provider gives, with their classes and packages.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  List<String> view() {
    List<String> lines = new ArrayList<>();
    for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint("com.intellij.toolWindow").getAdapters()) {
      ToolWindow window = new ToolWindow(adapter.attributes.get("id"));
      ((ToolWindowFactory)start.application.createInstance(start.application.loadClass(adapter.implementationClass))).createToolWindowContent(start.project, window);
      lines.add("tool window " + window.getId());
      for (Content content : window.getContentManager().getContents()) {
        if (content.getComponent() instanceof SpringBaseView view) column(view.getRootPanel(), "  ", lines);
      }
    }
    for (BeansProvider provider : BeansProvider.EP_NAME.getExtensionList()) {
      if (provider.getStatus(start.project) != BeansProvider.Status.AVAILABLE) continue;
      lines.add("beans " + provider.getPresentation().getName());
      for (Module module : ModuleManager.getInstance(start.project).getModules()) {
        lines.add("  " + module.getName());
        for (Object group : provider.getBeanGroups(start.project, new BeansFilter(module, null))) {
          for (Object bean : provider.getBeans(group, List.of())) {
            BeanPresentation presentation = provider.getBeanPresentation(group, bean);
            lines.add("    " + presentation.getItemPresentation().getPresentableText() + " (" + presentation.getItemPresentation().getLocationString() + "): " +
                      presentation.getTypeText());
          }
        }
      }
    }
    for (Module module : ModuleManager.getInstance(start.project).getModules()) {
      for (Facet<?> facet : FacetManager.getInstance(module).getAllFacets()) {
        if (!(facet instanceof PersistenceFacet persistence)) continue;
        lines.add("persistence " + module.getName() + "/" + facet.getName());
        for (PersistencePackagesProvider provider : PersistencePackagesProvider.EP_NAME.getExtensionList()) {
          for (PersistencePackage unit : provider.getPersistencePackages(persistence)) {
            lines.add("  " + unit.getName().getValue() + " (" + provider.getClass().getSimpleName() + "): classes " +
                      unit.getModelHelper().getClasses().stream().map(c -> c.getValue().getQualifiedName()).toList() + ", packages " +
                      unit.getModelHelper().getPackages().stream().map(p -> p.getValue().getQualifiedName()).toList());
          }
        }
      }
    }
    return lines;
  }

  /** A finder column: each item as its list renders it, and below it the column that selecting it opens. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static void column(FinderRecursivePanel<?> panel, String indent, List<String> lines) {
    JList list = panel.getList();
    for (int i = 0; i < list.getModel().getSize(); i++) {
      lines.add(indent + list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false));
      list.setSelectedIndex(i);
      if (panel.getChildComponent() instanceof FinderRecursivePanel<?> child) column(child, indent + "  ", lines);
    }
  }

  /**
   * The registered settings pages, each made as the host makes it (a project's page by the project, another by the application)
   * with its component created and reset from its setting: its labels and fields with their values. Given a text, it is typed into
   * the page's first text field and the page applied; the page reset from its setting then shows the setting as read back.
   */
  List<String> settings(String text) {
    List<String> lines = new ArrayList<>();
    for (String point : List.of("com.intellij.applicationConfigurable", "com.intellij.projectConfigurable", "com.intellij.editorAppearanceConfigurable")) {
      for (ExtensionsArea.Adapter adapter : start.application.getExtensionArea().getExtensionPoint(point).getAdapters()) {
        Class<?> pageClass = start.application.loadClass(adapter.implementationClass);
        UnnamedConfigurable page = (UnnamedConfigurable)(point.endsWith("projectConfigurable") ? start.project : start.application).createInstance(pageClass);
        String name = adapter.attributes.getOrDefault("displayName", page instanceof Configurable named ? named.getDisplayName() : null);
        lines.add(point.substring(point.lastIndexOf('.') + 1) + " " + pageClass.getSimpleName() + (name == null ? "" : " '" + name + "'"));
        JComponent component = page.createComponent();
        page.reset();
        List<JTextField> textFields = new ArrayList<>();
        fields(component, lines, textFields);
        if (text != null && !textFields.isEmpty()) {
          textFields.get(0).setText(text);
          try {
            if (page.isModified()) page.apply();
            page.reset();
            lines.add("  applied '" + text + "', read back:");
            fields(component, lines, new ArrayList<>());
          }
          catch (ConfigurationException e) {
            lines.add("  ! " + e.getMessage());
          }
        }
        page.disposeUIResources();
      }
    }
    return lines;
  }

  /** The labels, check boxes and text fields within a component, in their order, with their values; a field is shown with its label. */
  private static void fields(Container container, List<String> lines, List<JTextField> textFields) {
    for (Component component : container.getComponents()) {
      if (component instanceof JCheckBox box) lines.add("  check box '" + box.getText() + "': " + box.isSelected());
      else if (component instanceof JTextField field) {
        textFields.add(field);
        lines.add("  text field" + (field.getClientProperty("labeledBy") instanceof JLabel label ? " '" + label.getText() + "'" : "") + ": '" + field.getText() + "'");
      }
      else if (component instanceof JLabel label) {
        if (label.getLabelFor() == null) lines.add("  label '" + label.getText() + "'");
      }
      else if (component instanceof Container inner) fields(inner, lines, textFields);
    }
  }

  /**
   * The framework types as the host's "add framework support" dialog lists them for the module (each with the type it comes
   * under, and the kind of library that brings it), and the library kinds with whether the module's classes have one.
   */
  List<String> frameworks() {
    List<String> lines = new ArrayList<>();
    for (FrameworkTypeEx type : FrameworkTypeEx.EP_NAME.getExtensionList()) {
      String library = type instanceof SpringLibraryFrameworkType libraryType ? ", library " + libraryType.getLibraryTypeClass().getSimpleName() : "";
      lines.add("framework " + type.getPresentableName() + " (" + type.getId() + ")" +
                (type.getUnderlyingFrameworkTypeId() == null ? "" : " under " + type.getUnderlyingFrameworkTypeId()) + library);
    }
    for (Object type : start.application.getExtensionArea().getExtensionPoint("com.intellij.library.type").getExtensions()) {
      DownloadableLibraryType library = (DownloadableLibraryType)type;
      lines.add("library " + type.getClass().getSimpleName() + " '" + library.getLibraryCategoryName() + "' (" + library.getKind() + ")" +
                (library.isDetected(start.module) ? ": in the module" : ""));
    }
    return lines;
  }

  /** What the registered project view decorators set on the nodes of the input folder's directories: text, location, icon, tooltip. */
  List<String> decorate() {
    List<String> lines = new ArrayList<>();
    VirtualFile root = LocalFileSystem.getInstance().findFileByPath(start.project.getBasePath());
    Deque<PsiDirectory> directories = new ArrayDeque<>(List.of(PsiManager.getInstance(start.project).findDirectory(root)));
    while (!directories.isEmpty()) {
      PsiDirectory directory = directories.pop();
      PsiDirectory[] subdirectories = directory.getSubdirectories();
      for (int i = subdirectories.length - 1; i >= 0; i--) directories.push(subdirectories[i]);
      String path = directory.getVirtualFile().equals(root) ? "." : VfsUtilCore.getRelativePath(directory.getVirtualFile(), root, '/');
      for (Object decorator : start.application.getExtensionArea().getExtensionPoint("com.intellij.projectViewNodeDecorator").getExtensions()) {
        PresentationData data = new PresentationData();
        try {
          ((ProjectViewNodeDecorator)decorator).decorate(new PsiDirectoryNode(start.project, directory), data);
        }
        catch (RuntimeException e) {
          lines.add(path + ": " + failed(decorator.getClass().getName(), e));
          continue;
        }
        String set = (data.getPresentableText() == null ? "" : " text '" + data.getPresentableText() + "'") +
                     (data.getLocationString() == null ? "" : " location '" + data.getLocationString() + "'") +
                     (data.getIcon(false) == null ? "" : " icon " + data.getIcon(false)) + (data.getTooltip() == null ? "" : " tooltip '" + data.getTooltip() + "'");
        if (!set.isEmpty()) lines.add(path + ":" + set);
      }
    }
    return lines;
  }

  /**
   * What the new-project wizard does once it has set up a module made from a Spring Initializr project (the input folder
   * with its pom.xml): runs the registered post tasks over the module's root model until one takes charge; prints each
   * task's answer and the build files that Maven then manages; then Maven's import runs the tasks handed on for after it,
   * and the run configurations made are printed.
   */
  List<String> initializr() {
    List<String> lines = new ArrayList<>();
    ModifiableRootModel model = new ModifiableRootModel() {
      @Override
      public Module getModule() {
        return start.module;
      }

      @Override
      public Project getProject() {
        return start.project;
      }
    };
    for (Object task : start.application.getExtensionArea().getExtensionPoint("com.intellij.spring.initializr.moduleBuilderPostTask").getExtensions()) {
      boolean next = ((SpringInitializrModuleBuilderPostTask)task).runAfterSetup(model);
      lines.add(task.getClass().getSimpleName() + ": " + (next ? "the next tasks run" : "took charge of the module"));
      if (!next) break;
    }
    MavenProjectsManager maven = MavenProjectsManager.getInstance(start.project);
    lines.add("Maven projects: " + maven.getProjectsFiles().stream().map(VirtualFile::getName).toList() + ", imports scheduled: " + maven.getScheduledImportCount());
    maven.importProjects();
    RunManager.getInstance(start.project).getAllConfigurationsList().forEach(configuration -> lines.add("run configuration " + describe(configuration)));
    return lines;
  }

  /** What the host logs when an extension fails; the job goes on with the next one. */
  private static String failed(String extension, RuntimeException e) {
    return "! " + extension + " failed: " + e;
  }

  private static int caret(PsiFile file) {
    Integer offset = file.getUserData(PsiFileLoader.CARET_OFFSET);
    if (offset == null) throw new IllegalArgumentException(file.getName() + " has no " + PsiFileLoader.CARET);
    return offset;
  }

  /** The innermost element whose text holds the offset (or ends at it). */
  static PsiElement elementAt(PsiElement element, int offset) {
    for (PsiElement child : element.getChildren()) {
      TextRange range = child.getTextRange();
      if (range.getStartOffset() <= offset && offset <= range.getEndOffset() && range.getLength() > 0) return elementAt(child, offset);
    }
    return element;
  }

  /**
   * The element at the caret (an annotation, a variable, a method or a class: the innermost), as the
   * element view gives it, with its class as the anchor; the annotation of a @Bean method with the
   * method as the anchor and the role the Spring stack gives it.
   */
  private static RoledPsiElement roledAt(PsiFile file) {
    for (PsiElement element = elementAt(file, caret(file)); element != null; element = element.getParent()) {
      if (element instanceof PsiAnnotation annotation && element.getParent() instanceof PsiModifierList list &&
          list.getParent() instanceof PsiMethod method && "org.springframework.context.annotation.Bean".equals(annotation.getQualifiedName())) {
        return new RoledPsiElement(annotation, method, new BeanMethodAnnotation());
      }
      if (element instanceof PsiAnnotation || element instanceof PsiVariable || element instanceof PsiMember) {
        PsiClass anchor = element instanceof PsiClass aClass ? aClass : PsiTreeUtil.getParentOfType(element, PsiClass.class);
        return new RoledPsiElement(element, anchor, null);
      }
    }
    throw new IllegalArgumentException("no declaration at the caret of " + file.getName());
  }

  private static boolean resolves(PsiReference reference) {
    return reference instanceof PsiPolyVariantReference poly ? poly.multiResolve(false).length > 0 : reference.resolve() != null;
  }

  private static String prefix(PsiFile file, int offset) {
    String text = file.getText();
    int start = offset;
    while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) start--;
    return text.substring(start, offset);
  }

  private static List<PsiElement> elements(PsiFile file) {
    List<PsiElement> elements = new ArrayList<>();
    Deque<PsiElement> stack = new ArrayDeque<>(List.of(file));
    while (!stack.isEmpty()) {
      PsiElement element = stack.pop();
      elements.add(element);
      PsiElement[] children = element.getChildren();
      for (int i = children.length - 1; i >= 0; i--) stack.push(children[i]);
    }
    elements.sort(Comparator.comparingInt(e -> e.getTextRange().getStartOffset()));
    return elements;
  }

  /**
   * file:line of an element (of an injected one: its host's; of a light one: its navigation element's, else its file's); a package,
   * which has no file, has none.
   */
  static String place(PsiElement element) {
    PsiFile file = element.getContainingFile();
    if (file == null) return "";
    if (element.getTextOffset() < 0) return element.getNavigationElement() != element ? place(element.getNavigationElement()) : place(file);
    if (file.getVirtualFile() == null && file.getContext() != null) return place(file.getContext());
    return place(file, element.getTextOffset());
  }

  private static String place(PsiFile file, int offset) {
    int line = PsiDocumentManager.getInstance(file.getProject()).getDocument(file).getLineNumber(offset) + 1;
    return file.getName() + ":" + line;
  }

  static String describe(PsiElement element) {
    if (element == null) return "null";
    String name = element instanceof PsiClass aClass ? aClass.getQualifiedName()
                  : element instanceof PsiPackage aPackage ? aPackage.getQualifiedName()
                  : element instanceof PsiMember member && member.getContainingClass() != null
                    ? member.getContainingClass().getName() + "." + ((PsiNamedElement)member).getName()
                  : element instanceof PsiNamedElement named && named.getName() != null ? named.getName() : element.getText();
    String place = place(element);
    return place.isEmpty() ? name : name + " (" + place + ")";
  }
}
