package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

/**
 * Icons of the diagram actions.
 */
public final class UmlIcons {
  public static final Icon AddNote = IconLoader.getIcon("/icons/uml/addNote.png", UmlIcons.class);

  private UmlIcons() {
  }
}
