// Stand-in for the host's ElementNode: a node of the element view that explorers are offered.
package com.gigaide.elements.service.view;

public interface ElementNode {
}
