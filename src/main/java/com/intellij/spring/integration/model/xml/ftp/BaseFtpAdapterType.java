package com.intellij.spring.integration.model.xml.ftp;

/**
 * The BaseFtpAdapterType element type of this namespace's model.
 */
public interface BaseFtpAdapterType extends SpringIntegrationFtpDomElement {
}
