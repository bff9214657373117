package com.intellij.spring.integration.model.xml.jmx;

/**
 * The JMX elements that name their MBean server (the mbean-server attribute group).
 */
public interface MbeanServerIdentifier extends MbeanServerIdentifyer {
}
