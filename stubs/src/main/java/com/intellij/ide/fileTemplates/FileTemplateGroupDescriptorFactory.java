// Stand-in for the host IDE's FileTemplateGroupDescriptorFactory: a plug-in's group of file templates for the settings; the factories come from the extension point.
package com.intellij.ide.fileTemplates;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface FileTemplateGroupDescriptorFactory {
  ExtensionPointName<FileTemplateGroupDescriptorFactory> EXTENSION_POINT_NAME = ExtensionPointName.create("com.intellij.fileTemplateGroup");

  FileTemplateGroupDescriptor getFileTemplatesDescriptor();
}
