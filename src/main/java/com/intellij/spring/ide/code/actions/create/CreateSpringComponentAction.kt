/*
 * Creates a Spring component class, either from the project view's new-element menu or as an
 * intention on a name at the caret inside a Spring component. The intention path builds a
 * synthetic data context and runs the same actionPerformed flow as the menu. That flow then passes
 * through createDialogBuilder, buildDialog, doCreate and postProcess. Templates come from
 * SpringTemplateProvider and are filtered by source root and file extension. doCreate either hands
 * off to the descriptor's template handler, which finishes through a callback, or falls back to
 * SpringComponentGenerator. The mutable className, seeded from the reference text, is shared by
 * the intention text, the dialog's default name and the reference rewrite after creation.
 */
package com.intellij.spring.ide.code.actions.create

import com.intellij.codeInsight.daemon.JavaErrorBundle
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.ide.actions.CreateFileFromTemplateDialog
import com.intellij.ide.actions.JavaCreateTemplateInPackageAction
import com.intellij.ide.actions.TestDialogBuilder
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.microservices.jvm.inject.getElementAtCaret
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.ui.InputValidatorEx
import com.intellij.openapi.util.Iconable
import com.intellij.openapi.util.text.StringUtil
import com.intellij.pom.java.LanguageLevel
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiNameHelper
import com.intellij.psi.PsiReference
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.psi.util.PsiUtil
import com.intellij.psi.util.endOffset
import com.intellij.psi.util.startOffset
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.SpringLibraryUtil
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.ide.code.actions.CompletablePopupBuilderImpl
import com.intellij.spring.ide.code.actions.PredictionsProvider
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatureUsagesCollector
import com.intellij.spring.ide.providers.featureStatistics.SpringFeatures
import com.intellij.spring.model.actions.generate.SpringComponentGenerator
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.templates.MatcherContext
import com.intellij.spring.templates.SpringTemplateProvider
import com.intellij.spring.templates.TemplateHandlerContext
import com.intellij.util.PsiNavigateUtil
import java.util.function.Supplier
import javax.swing.Icon
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UFile
import org.jetbrains.uast.getContainingUFile
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

/**
 * ext is compared with file extensions that have no leading dot. ref is present only when the
 * action is offered as an intention on a reference.
 */
abstract class CreateSpringComponentAction(
  text: Supplier<String>,
  description: Supplier<String>,
  icon: Supplier<Icon>,
  val ref: PsiReference? = null,
  val ext: String,
) : JavaCreateTemplateInPackageAction<UClass>(text, description, icon, JavaModuleSourceRootTypes.SOURCES), IntentionAction, Iconable {
  /**
   * Stays null when there is no reference, which turns off both the default name and the reference
   * rewrite in postProcess.
   */
  private var className: String? = ref?.element?.text

  override fun isAvailable(project: Project, editor: Editor?, psiFile: PsiFile?): Boolean {
    if (!SpringFeatures.GenerateSpringComponentAction.isAvailable || editor == null) return false

    val refElement = getElementAtCaret(editor) ?: return false
    val module = ModuleUtilCore.findModuleForPsiElement(refElement)
    if (!SpringCommonUtils.isSpringConfigured(module)) return false
    // Empty element text gives null here, so the check fails, just as it does for a leading digit
    // or symbol.
    val firstLetter = refElement.text.firstOrNull()
    if (firstLetter?.isLetter() != true) return false

    // only offered inside Spring components written in this action's language
    val parentClass = refElement.toUElement()?.getParentOfType<UClass>() ?: return false
    // This comparison is case-sensitive, unlike the template filter in buildDialog, which ignores
    // case.
    val extension = (parentClass.getContainingUFile()?.javaPsi as? PsiFile)?.virtualFile?.extension
    if (extension != ext) return false

    return SpringCommonUtils.isAnnotatedComponent(parentClass.javaPsi)
  }


  override fun invoke(project: Project, editor: Editor?, psiFile: PsiFile?) {
    // Wraps the intention call into an event whose context holds only the project, editor and
    // file, so the base action can run its usual dialog flow.
    actionPerformed(AnActionEvent.createEvent(createDataContext(project, editor, psiFile), null, "unknown", ActionUiKind.POPUP, null))
  }

  fun createDataContext(project: Project, editor: Editor?, file: PsiFile?): DataContext {
    return SimpleDataContext.builder()
      .add(CommonDataKeys.PROJECT, project)
      .add(CommonDataKeys.EDITOR, editor)
      .add(CommonDataKeys.PSI_FILE, file)
      .build()
  }

  override fun getText(): String = SpringBundle.message("create.component.fix.text", className)

  /**
   * The action opens a popup before anything is created, so it must not start inside a write
   * action. Edits are made later in their own write commands.
   */
  override fun startInWriteAction(): Boolean = false

  override fun toString(): String = text

  override fun getFamilyName(): String = SpringBundle.message("create.component.fix.text", className)

  override fun getIcon(flags: Int): Icon = SpringApiIcons.SpringBean

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  /**
   * Returns null whenever the creation happens asynchronously or the generator output holds no
   * class. The template handler path always returns null here and does its post-processing in the
   * callback instead.
   */
  override fun doCreate(dir: PsiDirectory, className: String, templateName: String): UClass? {
    val module = ModuleUtilCore.findModuleForPsiElement(dir) ?: return null

    // Picks the first descriptor listing this template name. If no descriptor lists it, the
    // generator path below is used.
    val springFileTemplateDescriptor = SpringTemplateProvider.getTemplates(module)
      .firstOrNull { it.fileTemplates.contains(templateName) }
    val templateHandler = springFileTemplateDescriptor?.templateHandler
    val ext = guessFileType(module.project, dir)

    // Any extension other than kt or java gives a null language, so the statistics event records a
    // null language id.
    val language: Language? = when {
      ext == "kt" -> Language.findLanguageByID("kotlin")
      ext == "java" -> JavaLanguage.INSTANCE
      else -> null
    }

    if (templateHandler != null) {
      templateHandler.handle(TemplateHandlerContext(
        dir, className, templateName, language), {
        SpringFeatureUsagesCollector.beanCreatedEvent(
          dir.project, springFileTemplateDescriptor.displayName, templateName, language?.id)
        it?.let { createdElement ->
          postProcess(createdElement, templateName, emptyMap())
          // Navigates to the closing brace of the new class, or to its source element when there
          // is no brace.
          val navigationElement = createdElement.javaPsi.rBrace ?: createdElement.sourcePsi
          PsiNavigateUtil.navigate(navigationElement)
        }
      })
      return null
    } else {
      val project = dir.project

      val generator = SpringComponentGenerator(project, templateName)
      // The generator's result may be a whole file or a class. For a file, the first class in it
      // is used.
      val element = generator.generate(className, dir).toUElement()

      SpringFeatureUsagesCollector.beanCreatedEvent(
        dir.project, springFileTemplateDescriptor?.displayName, templateName, language?.id)
      return when (element) {
        is UFile -> element.classes.firstOrNull()
        is UClass -> element
        else -> null
      }
    }
  }

  override fun postProcess(createdElement: UClass, templateName: String, customProperties: Map<String, String>?) {
    // Rewrites the reference only when the user changed the proposed name. For example, reference
    // text fooService with FooService entered replaces that text range with FooService.
    if (className != null) {
      val createdClassName: String? = createdElement.javaPsi.name
      val project = createdElement.javaPsi.project
      if (ref != null && className != createdClassName) {
        WriteCommandAction.writeCommandAction(createdElement.sourcePsi!!.containingFile)
          .withName(SpringBundle.message("create.component.rename.reference"))
          .run<RuntimeException> {
            @Suppress("NAME_SHADOWING")
            val ref = ref.element

            // Opens the reference's file in an editor and edits its document text directly, inside
            // the write command started above.
            FileEditorManager.getInstance(project)
              .openTextEditor(OpenFileDescriptor(project, ref.containingFile.virtualFile), true)
              ?.document?.replaceString(ref.startOffset, ref.endOffset, createdClassName!!)
          }
      }
    }
    getNavigationElement(createdElement)?.let {
      PsiNavigateUtil.navigate(it)
    }
    super.postProcess(createdElement, templateName, customProperties)
  }

  override fun getNavigationElement(createdElement: UClass): PsiElement? {
    val javaPsi = createdElement.javaPsi
    // For a record, the caret goes to the last child of the record header instead of the class
    // body.
    if (javaPsi.isRecord) {
      javaPsi.recordHeader?.let { return it.lastChild }
    }
    return javaPsi.rBrace ?: createdElement.sourcePsi?.navigationElement
  }

  /**
   * Offered in the new-element menu only when indexing is finished and the first selected
   * directory's module has the Spring library. That directory's guessed file type must also match
   * this action's extension.
   */
  override fun isAvailable(dataContext: DataContext): Boolean {
    if (!super.isAvailable(dataContext)) return false

    val project = CommonDataKeys.PROJECT.getData(dataContext)
    if (project == null || DumbService.isDumb(project)) return false
    val view = LangDataKeys.IDE_VIEW.getData(dataContext)

    if (view == null || view.directories.isEmpty()) return false

    val dir = view.directories[0]
    val module = ModuleUtilCore.findModuleForPsiElement(dir) ?: return false

    if (!SpringLibraryUtil.hasSpringLibrary(module)) return false

    val ext = guessFileType(project, dir)
    return ext == this.ext
  }

  override fun createDialogBuilder(project: Project, dataContext: DataContext): CreateFileFromTemplateDialog.Builder {
    // In unit tests, answers placed in the data context replace the interactive popup. Without
    // them, the popup is used just as in production.
    return if (ApplicationManager.getApplication().isUnitTestMode) {
      dataContext.getData(TestDialogBuilder.TestAnswers.KEY)?.let {
        TestDialogBuilder(it)
      } ?: CompletablePopupBuilderImpl(project)
    } else CompletablePopupBuilderImpl(project)
  }

  override fun buildDialog(project: Project, directory: PsiDirectory, builder: CreateFileFromTemplateDialog.Builder) {
    builder.setTitle(templatePresentation.text)
    val module = ModuleUtilCore.findModuleForPsiElement(directory) ?: return
    val projectFileIndex = ProjectRootManager.getInstance(project).fileIndex
    // Descriptors whose source sets do not contain the directory are dropped, so their templates
    // never appear as kinds.
    val templateDescriptors = SpringTemplateProvider.getTemplates(module).filter {
      // The directory must be under one of the descriptor's source sets. With a reference, the
      // descriptor must also allow creation from references.
      projectFileIndex.isUnderSourceRootOfType(directory.virtualFile, it.sourceSets) && (ref == null || it.canCreateFromReference)
    }

    templateDescriptors.forEach {
      // Matches template names by the text after the last dot, ignoring case. A template name
      // without a dot is compared as a whole.
      it.fileTemplates.filter { ext.equals(it.substringAfterLast("."), true) }
        .forEach({ templateName ->
                   builder.addKind(it.displayName, it.icon, templateName)
                 })
    }

    className?.let { builder.setDefaultText(it) }

    val context = MatcherContext(project, module, directory)

    // Selects the kind whose descriptor's matcher accepts the typed name. It returns false when no
    // descriptor owns the template or it has no matcher.
    builder.setKindSelector { newElementName, presentation ->
      templateDescriptors.firstOrNull {
        it.fileTemplates.contains(presentation.templateName)
      }?.templateMatcher?.isMatched(context, newElementName) ?: false
    }

    if (builder is CompletablePopupBuilderImpl) {
      // Name predictions are only wired into the popup builder, so the test dialog gets none.
      builder.setPredictionProvider(object : PredictionsProvider {
        override suspend fun getPrediction(prefix: String, templateName: String?): String? {
          return templateDescriptors.firstOrNull {
            it.fileTemplates.contains(templateName)
          }?.predictionsProvider?.getPrediction(context, prefix)
        }
      })
    }

    val level: LanguageLevel = PsiUtil.getLanguageLevel(directory)
    builder.setValidator(object : InputValidatorEx {
      override fun getErrorText(inputString: String): String? {
        // Empty input passes this check. canClose rejects blank input separately.
        if (inputString.length > 0 && !PsiNameHelper.getInstance(project).isQualifiedName(inputString)) {
          return JavaErrorBundle.message("create.class.action.this.not.valid.java.qualified.name")
        }
        val shortName = StringUtil.getShortName(inputString)
        // Restricted identifiers are checked against the short name at the directory's language
        // level, so com.foo.record is tested as record.
        if (PsiTypesUtil.isRestrictedIdentifier(shortName, level)) {
          return JavaErrorBundle.message("restricted.identifier", shortName)
        }
        // Only the target directory is searched. For com.foo.Bar with ext kt, that means a file
        // named Bar.kt there.
        val file = directory.findFile(shortName + "." + ext)
        return if (file != null) SpringBundle.message("create.component.action.this.already.exists", shortName) else null
      }

      // Input is never blocked while typing. canClose alone decides whether the dialog may close.
      override fun checkInput(inputString: String): Boolean = true

      override fun canClose(inputString: String): Boolean = !inputString.isBlank() && getErrorText(inputString) == null
    })
  }

  override fun getActionName(directory: PsiDirectory, newName: String, templateName: String?): String? {
    val packageDirectory = JavaDirectoryService.getInstance().getPackage(directory)
    // A directory without a package yields an empty prefix. So UserService alone becomes
    // UserService, while package com.example gives com.example.UserService.
    return SpringBundle.message("progress.creating.component", StringUtil.getQualifiedName(packageDirectory?.qualifiedName ?: "", newName))
  }
}
