/*
 * Resolves one segment of a configuration key path as a bean property of the type produced by the
 * previous segment, or of the context's initial value type for the first segment, and offers that
 * type's properties for completion. Resolution, completion and value typing all start from
 * getPreviousValueType, pass the type through CommonUtil.unwrapIndexed and query the meta key's
 * property resolver. The resolved element's type, with the owner's generic parameters substituted,
 * becomes this segment's value type. The next segment reads that as its previous value type, and
 * the map key class is derived from it.
 */
package com.intellij.spring.boot.psi.config;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.psi.impl.beanProperties.BeanPropertyElement;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.psi.util.PsiUtil;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyContext;
import com.intellij.spring.boot.application.config.ApplicationConfigKeyProcessor;
import com.intellij.spring.boot.bundle.LocalInspectionsBundle;
import com.intellij.spring.boot.util.CommonUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ApplicationConfigKeyPsiBeanPropertyReference extends ApplicationConfigKeyPsiReferenceBase {

  ApplicationConfigKeyPsiBeanPropertyReference(@NotNull final PsiElement element,
                                               @NotNull final ApplicationConfigKeyContext context) {
    super(element, context);
  }

  @NotNull
  @Override
  public PathType getPathType() {
    return PathType.BEAN_PROPERTY;
  }

  @Nullable
  @Override
  public PsiElement resolve() {
    final PsiType psiType = this.getPreviousValueType();
    // With no previous value type there is nothing to search, so the segment stays unresolved and
    // the message from getUnresolvedMessagePattern is shown.
    return psiType == null ? null : this.resolveProperty(psiType, this.getValue());
  }

  @NotNull
  @Override
  public Object[] getVariants() {
    final MetaConfigKey configKey = this.getContext().getMetaConfigKey();
    // The previous type is passed through unwrapIndexed here too, so completion searches the same
    // type that resolveProperty resolves against.
    final PsiType unwrappedType = CommonUtil.unwrapIndexed(this.getPreviousValueType());

    if (unwrappedType == null) {
      return ArrayUtil.EMPTY_OBJECT_ARRAY;
    }

    // The resolver supplies every bean property the meta key allows for that type, and each
    // becomes one lookup item.
    final List<BeanProperty> properties = configKey.getPropertyResolver().getAllBeanProperties(configKey, unwrappedType);
    return ContainerUtil.map2Array(properties, LookupElement.class, property -> {
      final PsiNamedElement element = property.getPsiElement();
      // Lookup strings come from camelCaseToHyphen of the property name, and the smart pointer
      // ties each item to its PSI element. Items whose accessor method is deprecated are struck
      // out, and the property type's short text is shown beside them.
      final LookupElementBuilder builder = LookupElementBuilder.createWithSmartPointer(
          ApplicationConfigKeyProcessor.camelCaseToHyphen(property.getName()), element)
        .withIcon(element.getIcon(0))
        .withStrikeoutness(property.getMethod().isDeprecated())
        .withTypeText(property.getPropertyType().getPresentableText());

      // The tail appended on insertion is chosen from the property type by getVariantTailType.
      return TailTypeDecorator.withTail(builder, getVariantTailType(property.getPropertyType()));
    });
  }

  @NotNull
  @Override
  public String getUnresolvedMessagePattern() {
    final PsiClass aClass = CommonUtil.getPsiClass(CommonUtil.unwrapIndexed(this.getPreviousValueType()));
    // When the previous type has no class, the in-class part of the message is an empty string.
    final String message = aClass == null ? "" :
                           LocalInspectionsBundle.getSpringMessage("in_class", aClass.getQualifiedName());
    return LocalInspectionsBundle.getSpringMessage("cannot_resolve_property", this.getValue(), message);
  }

  @Override
  public PsiElement handleElementRename(@NotNull String newElementName) throws IncorrectOperationException {
    // A rename may pass an accessor name; PropertyUtilBase turns it into the property name, and
    // when that gives null the new name is used as given.
    final String propertyName = PropertyUtilBase.getPropertyName(newElementName);
    return super.handleElementRename(propertyName == null ? newElementName : propertyName);
  }

  @Override
  public PsiElement bindToElement(@NotNull PsiElement element) throws IncorrectOperationException {
    // Binding to an accessor method rewrites the text to that method's property name, with boolean
    // getters accepted; a non-method element or a non-accessor method leaves the element
    // unchanged.
    if (element instanceof PsiMethod) {
      final String propertyName = PropertyUtilBase.getPropertyName((PsiMethod)element, true);
      if (propertyName != null) {
        return super.handleElementRename(propertyName);
      }
    }

    return this.getElement();
  }

  @Nullable
  private PsiElement resolveProperty(@NotNull PsiType psiType, @NotNull String propertyName) {
    final MetaConfigKey configKey = this.getContext().getMetaConfigKey();
    // Both resolve and getValueType route through here, so the searched type is the unwrapped one
    // in each case.
    return configKey.getPropertyResolver()
      .resolveProperty(configKey, CommonUtil.unwrapIndexed(psiType), propertyName);
  }

  @Nullable
  private PsiType getPreviousValueType() {
    // Only the immediately previous segment is consulted, since its value type already reflects
    // all earlier segments.
    final ConfigKeyPathReference previous = this.getContext().getPrevious();
    return previous != null ?
      previous.getValueType() : this.getContext().getInitialValueType();
  }

  @Nullable
  @Override
  public PsiType getValueType() {
    final PsiType resolvedType = CommonUtil.unwrapIndexed(this.getPreviousValueType());
    if (resolvedType == null) {
      return null;
    }

    final PsiElement property = this.resolveProperty(resolvedType, this.getValue());
    final PsiType psiType;
    // A bean property yields its accessor's return type, and a parameter yields its declared type;
    // any other element, or none, gives no type.
    if (property instanceof BeanPropertyElement) {
      final PsiMethod method = ((BeanPropertyElement)property).getMethod();

      psiType = method.getReturnType();
    }
    else if (property instanceof PsiParameter) {
      psiType = ((PsiParameter)property).getType();
    }
    else {
      psiType = null;
    }

    if (psiType == null) {
      return null;
    }

    // Generic parameters of the owning type are substituted, so a property declared as T in a
    // class used as Holder<String> reports String.
    final PsiClassType.ClassResolveResult result = PsiUtil.resolveGenericsClassInType(resolvedType);
    return result.getSubstitutor().substitute(psiType);
  }

  @Nullable
  @Override
  public PsiClass getKeyClass() {
    // This is the class of the map key type of this segment's value type; when it is null, the
    // next segment falls back to a bean property reference.
    final PsiType resolvedType = CommonUtil.unwrapIndexed(this.getValueType());
    return CommonUtil.getPsiClass(CommonUtil.getMapKeyType(resolvedType));
  }

  @Nullable
  @Override
  public PsiType getValueElementType() {
    final PsiElement resolve = this.resolve();
    // Only a BeanPropertyElement result has an element type; a resolved parameter gives null here,
    // unlike in getValueType.
    if (!(resolve instanceof BeanPropertyElement)) {
      return null;
    }

    final PsiType type = ((BeanPropertyElement)resolve).getPropertyType();
    if (type instanceof PsiPrimitiveType) {
      // Primitive property types are boxed, for example int becomes Integer, with this element
      // giving the resolve scope.
      return ((PsiPrimitiveType)type).getBoxedType(this.getElement());
    }

    // Other types go to the MetaConfigKey.AccessType chosen for that type, which decides the
    // effective value type.
    return type == null ? null : MetaConfigKey.AccessType.forPsiType(type).getEffectiveValueType(type);
  }
}
