// Stand-in for the host IDE's standard injection generators: field, setter, constructor and bean-method parameter injection, written as source text.
package com.intellij.microservices.jvm.inject

import com.intellij.lang.jvm.actions.AnnotationRequest
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiMethod
import com.intellij.psi.util.PsiTreeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The generator of the standard injection types; null for the types a framework generates itself. */
fun createGenerator(type: InjectionType, constructorHandler: InjectionConstructorHandler? = null): InjectionGenerator? =
  when (type) {
    InjectionType.FIELD -> FieldInjectionGenerator
    InjectionType.SETTER -> SetterInjectionGenerator
    InjectionType.CONSTRUCTOR -> ConstructorInjectionGenerator(constructorHandler)
    InjectionType.CONFIGURATION_METHOD -> MethodParameterInjectionGenerator
    InjectionType.OBJECT_FACTORY_METHOD, InjectionType.LOOKUP_METHOD -> null
  }

/** One insertion of text at an offset of the document. */
internal data class TextInsertion(val offset: Int, val text: String)

internal abstract class TextInjectionGenerator : InjectionGenerator {
  override suspend fun prepare(context: InjectionGeneratorContext): Boolean = readAction { context.uClass != null }

  override suspend fun generate(context: InjectionGeneratorContext, descriptor: InjectionDescriptor): Boolean {
    val insertions = readAction {
      val psiClass = context.uClass?.javaPsi ?: return@readAction null
      plan(context, psiClass, descriptor)
    } ?: return false
    if (insertions.isEmpty()) return false
    return withContext(Dispatchers.EDT) {
      context.executeCommand {
        val document = context.editor.document
        // Later offsets first, so the earlier ones stay right.
        for (insertion in insertions.sortedByDescending { it.offset }) {
          document.insertString(insertion.offset, insertion.text)
        }
        PsiDocumentManager.getInstance(context.project).commitDocument(document)
        true
      }
    }
  }

  /** The text to insert; null or empty when the class cannot take the injection. */
  abstract fun plan(context: InjectionGeneratorContext, psiClass: PsiClass, descriptor: InjectionDescriptor): List<TextInsertion>?

  protected fun annotationsText(annotations: List<AnnotationRequest>, separator: String): String =
    annotations.joinToString("") { annotationText(it) + separator }

  protected fun fieldDeclaration(descriptor: InjectionDescriptor, modifiers: String, annotations: List<AnnotationRequest>): String =
    "\n    " + annotationsText(annotations, "\n    ") + modifiers + descriptor.type.canonicalText + " " + descriptor.name + ";\n"

  /** The offset just after the opening brace of the class body; -1 when the class has no body text. */
  protected fun classBodyStart(psiClass: PsiClass): Int {
    val range = psiClass.textRange ?: return -1
    val text = psiClass.text ?: return -1
    val brace = text.indexOf('{')
    return if (brace < 0) -1 else range.startOffset + brace + 1
  }

  protected fun capitalize(name: String): String = if (name.isEmpty()) name else name[0].uppercaseChar() + name.substring(1)
}

/** The source text of an annotation request, e.g. `@org.example.Qualifier("main")`. */
internal fun annotationText(request: AnnotationRequest): String {
  val attributes = request.attributes
  if (attributes.isEmpty()) return "@" + request.qualifiedName
  val values = attributes.joinToString(", ") { attribute ->
    if (attributes.size == 1 && attribute.name == "value") attribute.valueText else attribute.name + " = " + attribute.valueText
  }
  return "@" + request.qualifiedName + "(" + values + ")"
}

internal object FieldInjectionGenerator : TextInjectionGenerator() {
  override fun plan(context: InjectionGeneratorContext, psiClass: PsiClass, descriptor: InjectionDescriptor): List<TextInsertion>? {
    if (psiClass.findFieldByName(descriptor.name, false) != null) return emptyList()
    val offset = classBodyStart(psiClass)
    if (offset < 0) return null
    return listOf(TextInsertion(offset, fieldDeclaration(descriptor, "private ", descriptor.qualifiers)))
  }
}

internal object SetterInjectionGenerator : TextInjectionGenerator() {
  override fun plan(context: InjectionGeneratorContext, psiClass: PsiClass, descriptor: InjectionDescriptor): List<TextInsertion>? {
    val offset = classBodyStart(psiClass)
    if (offset < 0) return null
    val setterName = "set" + capitalize(descriptor.name)
    if (psiClass.findMethodsByName(setterName, false).isNotEmpty()) return emptyList()
    val text = StringBuilder()
    if (psiClass.findFieldByName(descriptor.name, false) == null) {
      text.append(fieldDeclaration(descriptor, "private ", emptyList()))
    }
    text.append("\n    ").append(annotationsText(descriptor.qualifiers, "\n    "))
      .append("public void ").append(setterName).append("(").append(descriptor.type.canonicalText).append(" ").append(descriptor.name)
      .append(") {\n        this.").append(descriptor.name).append(" = ").append(descriptor.name).append(";\n    }\n")
    return listOf(TextInsertion(offset, text.toString()))
  }
}

internal class ConstructorInjectionGenerator(private val handler: InjectionConstructorHandler?) : TextInjectionGenerator() {
  override fun plan(context: InjectionGeneratorContext, psiClass: PsiClass, descriptor: InjectionDescriptor): List<TextInsertion>? {
    val bodyStart = classBodyStart(psiClass)
    if (bodyStart < 0) return null
    if (psiClass.findFieldByName(descriptor.name, false) != null) return emptyList()
    val insertions = mutableListOf(TextInsertion(bodyStart, fieldDeclaration(descriptor, "private final ", emptyList())))
    val parameter = annotationsText(descriptor.qualifiers, " ") + descriptor.type.canonicalText + " " + descriptor.name
    val assignment = "\n        this." + descriptor.name + " = " + descriptor.name + ";"
    val constructor = handler?.findInjectionConstructor(psiClass)
                      ?: psiClass.constructors.singleOrNull()
    if (constructor != null) {
      val parameterList = constructor.parameterList
      val listRange = parameterList.textRange ?: return null
      // the list's closing parenthesis: its last character where the list's range holds the parentheses, else the first after it
      val closing = constructor.containingFile.text.indexOf(')', listRange.endOffset - 1)
      if (closing < 0) return null
      insertions += TextInsertion(closing, if (parameterList.parametersCount == 0) parameter else ", $parameter")
      val methodText = constructor.text ?: return null
      val brace = methodText.indexOf('{', listRange.endOffset - constructor.textRange.startOffset)
      if (brace < 0) return null
      insertions += TextInsertion(constructor.textRange.startOffset + brace + 1, assignment)
    }
    else {
      val annotations = handler?.getConstructorAnnotations(psiClass).orEmpty()
      insertions += TextInsertion(bodyStart, "\n    " + annotationsText(annotations, "\n    ") + "public " + psiClass.name + "(" + parameter +
                                             ") {" + assignment + "\n    }\n")
    }
    return insertions
  }
}

internal object MethodParameterInjectionGenerator : TextInjectionGenerator() {
  override fun plan(context: InjectionGeneratorContext, psiClass: PsiClass, descriptor: InjectionDescriptor): List<TextInsertion>? {
    val method = PsiTreeUtil.getParentOfType(getElementAtCaret(context.editor), PsiMethod::class.java, false) ?: return null
    val parameterList = method.parameterList
    if (parameterList.parameters.any { it.name == descriptor.name }) return emptyList()
    val listRange = parameterList.textRange ?: return null
    val parameter = annotationsText(descriptor.qualifiers.filter { it.qualifiedName != AUTOWIRED }, " ") +
                    descriptor.type.canonicalText + " " + descriptor.name
    val closing = method.containingFile.text.indexOf(')', listRange.endOffset - 1)
    if (closing < 0) return null
    return listOf(TextInsertion(closing, if (parameterList.parametersCount == 0) parameter else ", $parameter"))
  }

  private const val AUTOWIRED = "org.springframework.beans.factory.annotation.Autowired"
}
