/*
 * Models the claim-check-in element; every attribute and child comes from ClaimCheckTransformer,
 * and the presentation name labels it in the IDE.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Claim Check In")
public interface ClaimCheckIn extends ClaimCheckTransformer {
}
