package com.intellij.spring.contexts.model;

import com.intellij.psi.xml.XmlFile;

/**
 * The model of one Spring XML configuration file.
 */
public abstract class LocalXmlModel extends LocalModel<XmlFile> {
}
