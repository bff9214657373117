// Stand-in for the host IDE's QlFile: a JPA query file; the persistence model it is checked against is kept on its host under PERSISTENCE_MODEL_KEY.
package com.intellij.jpa.ql;

import com.intellij.jpa.ql.model.QlModel;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiFile;

public interface QlFile extends PsiFile {
  Key<QlModel> PERSISTENCE_MODEL_KEY = Key.create("QL_PERSISTENCE_MODEL");

  /** The model of the query: the one kept on the file, else on the element that hosts it. */
  default QlModel getQlModel() {
    QlModel model = getUserData(PERSISTENCE_MODEL_KEY);
    if (model != null) return model;
    com.intellij.psi.PsiElement host = getContext();
    return host == null ? null : host.getUserData(PERSISTENCE_MODEL_KEY);
  }
}
