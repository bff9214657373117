package com.intellij.spring.integration.model.xml.sftp;

/**
 * The BaseSftpAdapterType element type of this namespace's model.
 */
public interface BaseSftpAdapterType extends SpringIntegrationSftpDomElement {
}
