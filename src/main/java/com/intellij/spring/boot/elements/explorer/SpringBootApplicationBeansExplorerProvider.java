/*
 * Adds one "Beans" explorer view to the tool area, listing beans for a class annotated with
 * @SpringBootApplication. accept runs the navigator element's annotation check and stores the
 * matched class in the view's psiClass field, clearing it on a mismatch. The panel built by
 * eComponent reads that field each time it asks for its list. So the list follows the last
 * accepted node, and it is empty until a match is found.
 */
package com.intellij.spring.boot.elements.explorer;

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
import com.intellij.spring.boot.elements.navigator.SpringBootApplicationBeansNavigatorElement;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;

public class SpringBootApplicationBeansExplorerProvider implements ExplorerProvider {

  @Override
  public Set<ExplorerElement> explorers() {
    // Each call builds a fresh view instance, and each instance has its own psiClass state.
    return Set.of(new ExplorerView());
  }

  private static class ExplorerView extends AbstractExplorerElement {

    /**
     * Written by accept and read by the panel's supplier; null means no Spring Boot application
     * class is selected.
     */
    PsiClass psiClass;

    @Override
    public JComponent eComponent() {
      // The anonymous supplier reads psiClass when get is called, not when the panel is built, so
      // later accept calls change what the same panel lists.
      return new RefPanel(new RefPanel.ListSupplier() {
        @Override
        public List<PsiElement> get() {
          if (psiClass != null) {
            return SpringBootApplicationBeansNavigatorElement.findBeansInSpringBootApplication(psiClass);
          }
          return List.of();
        }
      });
    }

    @Override
    public boolean accept(ElementNode elementNode) {
      // A node that is not a RoledPsiNode returns false but leaves psiClass unchanged, so the
      // panel keeps showing the previous class's beans.
      if(elementNode instanceof RoledPsiNode){
        RoledPsiNode roledPsiNode = (RoledPsiNode)elementNode;
      final RoledPsiElement roled = roledPsiNode.getRoled();
      Optional<PsiClass> optional = SpringBootApplicationBeansNavigatorElement.isSpringBootApplicationAnnotated(roled);
      if (optional.isPresent()) {
        psiClass = optional.get();
        return true;
      }
      psiClass = null;
      return false;
      }
      return false;
    }

    @Override
    public void selected(ElementNode elementNode) {

    }

    @Override
    public String eTitle() {
      return "Beans";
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

    @ConfigTitle
    @Override
    public String title() {
      return "Beans";
    }

    @Override
    public String tip() {
      return "Beans";
    }

    @ConfigIcon
    @Override
    public Icon icon() {
      return Icons.ANY;
    }
  }
}
