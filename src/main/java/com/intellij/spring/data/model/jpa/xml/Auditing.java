package com.intellij.spring.data.model.jpa.xml;

import com.intellij.spring.data.model.repository.AuditingAttributes;
import com.intellij.spring.data.model.repository.SpringDataDomElement;
import com.intellij.util.xml.Namespace;

import static com.intellij.spring.data.constants.SpringDataConstants.JPA_NAMESPACE_KEY;

/**
 * The jpa:auditing element.
 */
@Namespace(JPA_NAMESPACE_KEY)
public interface Auditing extends SpringDataDomElement, AuditingAttributes {
}
