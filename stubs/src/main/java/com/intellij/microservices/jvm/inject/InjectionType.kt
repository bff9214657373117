// Stand-in for the host IDE's injection types of the JVM microservices support: how a bean gets into a class.
package com.intellij.microservices.jvm.inject

enum class InjectionType(val caption: String, val description: String, val settingsCaption: String) {
  CONSTRUCTOR("Constructor", "Inject the bean through a constructor parameter", "Constructor"),
  FIELD("Field", "Inject the bean into an annotated field", "Field"),
  SETTER("Setter", "Inject the bean through an annotated setter method", "Setter"),
  CONFIGURATION_METHOD("Bean method parameter", "Inject the bean as a parameter of the bean method at the caret", "Bean method parameter"),
  OBJECT_FACTORY_METHOD("ObjectFactory", "Inject an ObjectFactory that creates the bean on each call", "ObjectFactory"),
  LOOKUP_METHOD("Lookup method", "Generate a lookup method that returns the bean on each call", "Lookup method");
}
