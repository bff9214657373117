// Stand-in for the host IDE's PlatformIcons interface: the platform's common icons.
package com.intellij.util;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

public interface PlatformIcons {
  Icon PROPERTY_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Property);
  Icon CLASS_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Class);
  Icon METHOD_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Method);
  Icon FIELD_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Field);
  Icon PACKAGE_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Package);
  Icon FOLDER_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Folder);
  Icon INTERFACE_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Interface);
  Icon ANNOTATION_TYPE_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Annotation);
  Icon ENUM_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Enum);
  Icon VARIABLE_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Variable);
  Icon PARAMETER_ICON = IconManager.getInstance().getPlatformIcon(com.intellij.ui.PlatformIcons.Parameter);
}
