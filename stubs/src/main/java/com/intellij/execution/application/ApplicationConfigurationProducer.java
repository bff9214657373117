// Stand-in for the host IDE's ApplicationConfigurationProducer: makes Java application configurations from a main class.
package com.intellij.execution.application;

public class ApplicationConfigurationProducer {
}
