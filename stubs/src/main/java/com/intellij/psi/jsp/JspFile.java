// Stand-in for the host IDE's JspFile: the PSI of a JSP page.
package com.intellij.psi.jsp;

import com.intellij.psi.xml.XmlFile;

public interface JspFile extends XmlFile {
}
