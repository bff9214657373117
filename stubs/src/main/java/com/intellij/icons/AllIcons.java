// Stand-in for the host IDE's AllIcons: the platform's icon set; the stand-in's icons are blank, one per name.
package com.intellij.icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

/**
 * Each nested class asks IconManager for its icons by path when that class is first initialized,
 * so every field holds whatever icon the current IconManager gives for its path.
 */
public final class AllIcons {
  private AllIcons() {
  }

  private static Icon load(String path) {
    return IconManager.getInstance().getIcon(path);
  }

  public static final class Nodes {
    public static final Icon Class = load("nodes/class.svg");
    public static final Icon Property = load("nodes/property.svg");
    public static final Icon PropertyRead = load("nodes/propertyRead.svg");
    public static final Icon PropertyWrite = load("nodes/propertyWrite.svg");
    public static final Icon PropertyWriteStatic = load("nodes/propertyWriteStatic.svg");
    public static final Icon Method = load("nodes/method.svg");
    public static final Icon Field = load("nodes/field.svg");
    public static final Icon Package = load("nodes/package.svg");
    public static final Icon Folder = load("nodes/folder.svg");
    public static final Icon Module = load("nodes/Module.svg");
    public static final Icon Interface = load("nodes/interface.svg");
    public static final Icon Annotationtype = load("nodes/annotationtype.svg");
    public static final Icon Enum = load("nodes/enum.svg");
    public static final Icon Parameter = load("nodes/parameter.svg");
    public static final Icon PpWeb = load("nodes/ppWeb.svg");
    public static final Icon Variable = load("nodes/variable.svg");
    public static final Icon Tag = load("nodes/tag.svg");
    public static final Icon ConfigFolder = load("nodes/configFolder.svg");

    private Nodes() {
    }
  }

  public static final class General {
    public static final Icon Information = load("general/information.svg");
    public static final Icon Warning = load("general/warning.svg");
    public static final Icon Error = load("general/error.svg");
    public static final Icon Settings = load("general/settings.svg");
    public static final Icon Add = load("general/add.svg");
    public static final Icon Remove = load("general/remove.svg");

    private General() {
    }
  }

  public static final class Actions {
    public static final Icon Collapseall = load("actions/collapseall.svg");
    public static final Icon Expandall = load("actions/expandall.svg");
    public static final Icon Forward = load("actions/forward.svg");
    public static final Icon New = load("actions/new.svg");
    public static final Icon NewFolder = load("actions/newFolder.svg");
    public static final Icon Show = load("actions/show.svg");
    public static final Icon Execute = load("actions/execute.svg");
    public static final Icon Refresh = load("actions/refresh.svg");
    public static final Icon Search = load("actions/search.svg");

    private Actions() {
    }
  }

  public static final class FileTypes {
    public static final Icon Properties = load("fileTypes/properties.svg");
    public static final Icon Yaml = load("fileTypes/yaml.svg");
    public static final Icon Json = load("fileTypes/json.svg");
    public static final Icon Text = load("fileTypes/text.svg");

    private FileTypes() {
    }
  }

  public static final class ObjectBrowser {
    public static final Icon ShowLibraryContents = load("objectBrowser/showLibraryContents.svg");
    public static final Icon ShowModules = load("objectBrowser/showModules.svg");
    public static final Icon FlattenModules = load("objectBrowser/flattenModules.svg");
  }

  public static final class Modules {
    public static final Icon SourceRoot = load("modules/sourceRoot.svg");
    public static final Icon TestRoot = load("modules/testRoot.svg");
    public static final Icon Library = load("modules/library.svg");
  }

  public static final class Hierarchy {
    public static final Icon Subtypes = load("hierarchy/subtypes.svg");
  }

  public static final class RunConfigurations {
    public static final Icon TestMark = load("runConfigurations/testMark.svg");
  }

  public static final class Javaee {
    public static final Icon InheritedAttributeOverlay = load("javaee/inheritedAttributeOverlay.svg");
    public static final Icon PersistenceEntity = load("javaee/persistenceEntity.svg");

    private Javaee() {
    }
  }
}
