/*
 * Shows a non-modal popup where the user types a name for a new file, picks a template and sees an
 * inline gray-text completion of the name. The builder setters only store settings: title, default
 * text, template kinds with per-template validators, owner, prediction provider and kind selector.
 * The asynchronous show builds a TemplatesDialogPanel and starts a coroutine that recomputes the
 * prediction on each name or template change. Its apply action validates the name, closes the
 * popup and creates the element through the FileCreator. Disposing the popup disposes the panel,
 * which cancels that coroutine.
 */
package com.intellij.spring.ide.code.actions

import com.intellij.ide.actions.CreateFileFromTemplateDialog
import com.intellij.ide.actions.CreateFileFromTemplateDialog.Builder
import com.intellij.ide.actions.CreateFileFromTemplateDialog.FileCreator
import com.intellij.ide.actions.ElementCreator
import com.intellij.ide.actions.newclass.CreateWithTemplatesDialogPanel
import com.intellij.ide.actions.newclass.CreateWithTemplatesDialogPanel.TemplatePresentation
import com.intellij.ide.ui.newItemPopup.NewItemPopupUtil
import com.intellij.lang.LangBundle
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.InputValidator
import com.intellij.openapi.ui.InputValidatorEx
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsSafe
import com.intellij.psi.PsiElement
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.util.Consumer
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.Advertiser
import com.intellij.util.ui.JBUI
import org.jetbrains.annotations.Nls
import java.awt.BorderLayout
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.event.InputEvent
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.util.function.BiFunction
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLayer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class CompletablePopupBuilderImpl(private val myProject: Project) : CreateFileFromTemplateDialog.Builder {
  @NlsSafe
  private var myTitle = LangBundle.message("popup.title.default.title")
  private var myDefaultText: String? = null
  private val templatePresentations: MutableList<TemplatePresentation> = mutableListOf()
  private var myInputValidator: InputValidator? = null
  /**
   * Keyed by template name, so a later addKind with the same template name replaces the earlier
   * validator; kinds without a validator get no entry.
   */
  private val myExtraValidators: MutableMap<String?, InputValidator?> = LinkedHashMap()
  private var dialogOwner: Component? = null
  private var myPredictionProvider: PredictionsProvider? = null
  private var myKindSelector: BiFunction<in String?, in TemplatePresentation, Boolean?>? = null

  override fun setTitle(title: String): Builder {
    myTitle = title
    return this
  }

  override fun setDefaultText(text: String): Builder {
    myDefaultText = text
    return this
  }

  /**
   * Each call appends a presentation, so a kind added twice is listed twice; kinds must be added
   * before show, because the panel takes the list when it is built.
   */
  override fun addKind(kind: String, icon: Icon?, templateName: String, extraValidator: InputValidator?): Builder {
    templatePresentations.add(TemplatePresentation(kind, icon, templateName))
    if (extraValidator != null) {
      myExtraValidators[templateName] = extraValidator
    }
    return this
  }

  override fun setValidator(validator: InputValidator): Builder {
    myInputValidator = validator
    return this
  }

  fun setDialogOwner(owner: Component?): Builder {
    dialogOwner = owner
    return this
  }

  /**
   * The modal overload always throws, so callers must use the overload that takes an element
   * consumer.
   */
  override fun <T : PsiElement> show(errorTitle: String, selectedItem: String?, creator: FileCreator<T>): T {
    throw UnsupportedOperationException("Modal dialog is not supported by this builder")
  }

  override fun <T : PsiElement> show(errorTitle: String,
                                     selectedItem: String?,
                                     fileCreator: FileCreator<T>,
                                     elementConsumer: Consumer<in T>) {

    val contentPanel = TemplatesDialogPanel(selectedItem)
    val painter = TextFieldCustomSuggester()
    val nameField = contentPanel.nameField as ExtendableTextField
    val completablePopupService = myProject.service<CompletablePopupService>()
    // Recompute the gray-text prediction whenever the name or the selected template changes
    completablePopupService.coroutineScope.launch {
      // Template changes push the current text into the same channel, so the prediction is
      // recomputed for the new template even when the name is unchanged.
      val documentUpdatesChannel = completablePopupService.documentUpdatesChannel(nameField.document, contentPanel)
      contentPanel.addTemplatesListener {
        completablePopupService.coroutineScope.launch { documentUpdatesChannel.trySend(nameField.text) }
      }
      // collectLatest drops an unfinished prediction when newer text arrives, so only the latest
      // text updates the painter.
      documentUpdatesChannel.consumeAsFlow().collectLatest { text ->
        val prediction = myPredictionProvider?.getPrediction(text, contentPanel.selectedTemplate)
        // Only a strict extension of the typed text is shown: with text "Use" and prediction
        // "UserService", the gray suffix is "rService". A prediction equal to the text or not
        // starting with it clears the suggestion.
        if (prediction != null && prediction.length > text.length && prediction.startsWith(text)) {
          painter.prediction = prediction
          painter.setGrayTextSuffix(prediction.substring(text.length))
        } else {
          painter.prediction = null
          painter.setGrayTextSuffix(null)
        }
        nameField.repaint()
      }
    }.cancelOnDispose(contentPanel)
    // Clearing the forward traversal keys stops Tab from moving focus, so the key listener below
    // receives it.
    nameField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, emptySet())
    // Tab accepts the current prediction
    nameField.addKeyListener(object: KeyAdapter() {
      override fun keyPressed(e: KeyEvent?) {
        if (e != null && KeyEvent.VK_TAB == e.keyCode) {
          // Without a prediction the Tab event is left unconsumed; with one, the whole predicted
          // name replaces the field text.
          painter.prediction?.let {
            nameField.text = it
            e.consume()
          }
        }
      }
    })
    // The painter is the JLayer's UI, so it can paint the gray suffix over the name field; the
    // field is added to the panel through this layer.
    val layeredPane = JLayer(nameField, painter)
    contentPanel.add(layeredPane, BorderLayout.NORTH)
    myKindSelector?.let { contentPanel.setTemplateSelectorMatcher(it) }

    val elementCreator: ElementCreator = object : ElementCreator(myProject, errorTitle) {
      override fun create(newName: String): Array<PsiElement> {
        // The newName argument is ignored; the name and template are read from the panel at
        // creation time.
        val element = fileCreator.createFile(contentPanel.enteredName, contentPanel.selectedTemplate)
        return element?.let { arrayOf<PsiElement>(it) } ?: PsiElement.EMPTY_ARRAY
      }

      override fun startInWriteAction(): Boolean {
        return fileCreator.startInWriteAction()
      }

      override fun getActionName(newName: String): String {
        return fileCreator.getActionName(newName, contentPanel.selectedTemplate)
      }
    }

    val popup = NewItemPopupUtil.createNewItemPopup(myTitle, contentPanel, contentPanel.nameField)
    // The default text is fully selected, so the first keystroke replaces it.
    myDefaultText?.let {
      val textField = contentPanel.textField
      textField.text = it
      textField.selectAll()
    }
    contentPanel.setApplyAction { e: InputEvent? ->
      val newElementName: String = contentPanel.enteredName
      // A blank name is ignored silently, with no error shown and the popup left open.
      if (newElementName.isBlank()) return@setApplyAction
      // A missing validator, general or per-template, counts as passing.
      val isValid = myInputValidator?.canClose(newElementName) ?: true
      val extraValidator = myExtraValidators[contentPanel.selectedTemplate]
      val isExtraValid = extraValidator?.canClose(newElementName) ?: true
      if (isValid && isExtraValid) {
        // The popup closes before the element is created, and the consumer runs only if creation
        // returned an element.
        popup.closeOk(e)
        val createdElement = createElement(newElementName, elementCreator)
        @Suppress("UNCHECKED_CAST")
        createdElement?.let { elementConsumer.consume(it as T) }
      } else {
        // When both validators fail, the general validator's message wins; a validator without
        // error text falls back to the generic message.
        val validator = if (!isValid) myInputValidator else extraValidator
        var errorText: @Nls String? = null
        if (validator is InputValidatorEx) {
          errorText = validator.getErrorText(newElementName)
        }
        if (errorText == null) {
          errorText = LangBundle.message("incorrect.name")
        }
        contentPanel.setError(errorText)
      }
    }
    // This links the panel's lifetime, and so the prediction coroutine, to the popup.
    Disposer.register(popup, contentPanel)
    if (dialogOwner == null) {
      popup.showCenteredInCurrentWindow(myProject)
    } else {
      popup.showInCenterOf(dialogOwner!!)
    }
  }

  override fun getCustomProperties(): Map<String, String>? {
    return null
  }

  fun setPredictionProvider(provider: PredictionsProvider) {
    myPredictionProvider = provider
  }

  override fun setKindSelector(templateMatcher: BiFunction<in String?, in TemplatePresentation?, Boolean?>?) {
    myKindSelector = templateMatcher
  }

  /**
   * tryCreate returns an array; only its first element is passed on, and an empty result gives
   * null.
   */
  private fun createElement(newElementName: String, creator: ElementCreator): PsiElement? {
    val elements = creator.tryCreate(newElementName)
    return elements.firstOrNull()
  }

  /**
   * As an inner class it reads the builder's templatePresentations and validators.
   */
  inner class TemplatesDialogPanel(selectedItem: String?) : CreateWithTemplatesDialogPanel(selectedItem, templatePresentations),
                                                            TemplateSelector {
    init {
      // The new UI uses its own advertiser; the classic one is given the completion popup's
      // background colour.
      val myAdComponent: Advertiser = if (ExperimentalUI.isNewUI()) {
        NewUILookupAdvertiser()
      } else {
        val advertiser = Advertiser()
        advertiser.setBackground(JBUI.CurrentTheme.CompletionPopup.Advertiser.background())
        advertiser
      }
      myAdComponent.addAdvertisement(SpringBundle.message("spring.configurable.create.bean.tab.title"), null)
      val adComponent: JComponent = myAdComponent.adComponent
      adComponent.border = JBUI.CurrentTheme.CompletionPopup.Advertiser.border()
      add(adComponent, BorderLayout.SOUTH)
    }

    fun addTemplatesListener(listener: (TemplatePresentation)->Unit) {
      myTemplatesList.addListSelectionListener {
        listener(myTemplatesList.selectedValue)
      }
    }

    /**
     * Selects the presentation whose template name matches without scrolling to it. It then runs
     * the apply action at once with a null event, so this validates the entered name and may close
     * the popup and create the element.
     */
    override fun selectTemplate(templateName: String?) {
      myTemplatesList.setSelectedValue(templatePresentations.firstOrNull { it.templateName() == templateName }, false)
      applyAction.consume(null)
    }
  }
}
