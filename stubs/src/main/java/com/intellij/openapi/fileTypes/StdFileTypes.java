// Stand-in for the host IDE's StdFileTypes: the standard file types that plug-ins test files against (here JSP and JSPX, known by extension).
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public class StdFileTypes {
  public static final FileType JSP = register("JSP", "jsp");
  public static final FileType JSPX = register("JSPX", "jspx");

  protected StdFileTypes() {
  }

  private static FileType register(String name, String extension) {
    FileType type = new FileType() {
      @Override
      public String getName() {
        return name;
      }

      @Override
      public String getDescription() {
        return name + " files";
      }

      @Override
      public String getDefaultExtension() {
        return extension;
      }

      @Override
      public Icon getIcon() {
        return null;
      }

      @Override
      public String toString() {
        return name;
      }
    };
    FileTypeRegistry.getInstance().registerFileType(type, extension);
    return type;
  }
}
