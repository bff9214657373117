/*
 * Adds a tool-position explorer panel that lists the beans picked up by a component scan declared
 * on the selected class. accept records the class found by
 * ComponentScanBeansNavigatorElement.isComponentScanAnnotated in a field. The panel's list
 * supplier reads that field when asked, so the list follows the most recently accepted node.
 */
package com.intellij.spring.elements.explorer;

import com.gigaide.elements.ext.explorer.refview.RefPanel;
import com.gigaide.elements.psi.RoledPsiElement;
import com.gigaide.elements.service.config.ConfigIcon;
import com.gigaide.elements.service.config.ConfigTitle;
import com.gigaide.elements.service.explorer.AbstractExplorerElement;
import com.gigaide.elements.service.explorer.ExplorerElement;
import com.gigaide.elements.service.explorer.ExplorerPosition;
import com.gigaide.elements.service.explorer.ExplorerProvider;
import com.gigaide.elements.service.view.ElementNode;
import com.gigaide.elements.service.view.RoledPsiNode;
import com.gigaide.elements.utils.Icons;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.spring.elements.navigator.ComponentScanBeansNavigatorElement;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;

public class ComponentScanBeansExplorerProvider implements ExplorerProvider {

  @Override
  public Set<ExplorerElement> explorers() {
    // Each call builds a new view, so the psiClass state belongs to each returned instance.
    return Set.of(new ExplorerView());
  }

  private static class ExplorerView extends AbstractExplorerElement {

    /**
     * Shared between accept and the panel's supplier; null gives an empty list.
     */
    PsiClass psiClass;

    @Override
    public JComponent eComponent() {
      return new RefPanel(new RefPanel.ListSupplier() {
        @Override
        public List<PsiElement> get() {
          if (psiClass != null) {
            return ComponentScanBeansNavigatorElement.findBeansInComponentScan(psiClass);
          }
          return List.of();
        }
      });
    }

    @Override
    public boolean accept(ElementNode elementNode) {
      // A node that is not a RoledPsiNode returns false without touching psiClass, while a roled
      // node without a scan annotation clears it.
      if (elementNode instanceof RoledPsiNode) {
        RoledPsiNode roledPsiNode = (RoledPsiNode) elementNode;
        RoledPsiElement roled = roledPsiNode.getRoled();
        Optional<PsiClass> optional = ComponentScanBeansNavigatorElement.isComponentScanAnnotated(roled);
        if (optional.isPresent()) {
          psiClass = optional.get();
          return true;
        }
        psiClass = null;
      }
      return false;
    }

    /**
     * Nothing happens on selection; the list comes from psiClass when the panel asks for it.
     */
    @Override
    public void selected(ElementNode elementNode) {
    }

    @Override
    public String eTitle() {
      return "Scan";
    }

    @Override
    public Icon eIcon() {
      return null;
    }

    @Override
    public int rating() {
      return 60;
    }

    @Override
    public ExplorerPosition position() {
      return ExplorerPosition.TOOL;
    }

    @Override
    @ConfigTitle
    public String title() {
      return "Scan";
    }

    @Override
    public String tip() {
      return "Scan";
    }

    @Override
    @ConfigIcon
    public javax.swing.Icon icon() {
      return Icons.ANY;
    }
  }

}
