// Stand-in for the host IDE's PlatformIcons enum: the names of the platform's common icons, for IconManager.
package com.intellij.ui;

public enum PlatformIcons {
  Public, Private, Protected, Local, TodoDefault, TodoQuestion, TodoImportant, NodePlaceholder, WarningDialog, Copy, Import, Export, Stub,
  TestStateRun, Package, Folder, IdeaModule, TextFileType, ArchiveFileType, UnknownFileType, JavaClassFileType, JavaModule, Variable,
  Field, Method, Class, AbstractClass, AbstractException, AnonymousClass, Enum, Aspect, Annotation, Function, Interface, Parameter,
  Property, Lambda, Record, ClassInitializer, AbstractMethod, MethodReference, PpWeb, PpLib, PpLibFolder
}
