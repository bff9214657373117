/*
 * Models the claim-check-out element, which adds one boolean to the shared claim-check attributes.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Claim Check Out")
public interface ClaimCheckOut extends ClaimCheckTransformer {

  /**
   * Read through getValue(); the result is null when the attribute is absent or is not a boolean.
   */
  @NotNull
  GenericAttributeValue<Boolean> getRemoveMessage();
}
