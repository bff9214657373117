/*
 * Writes a request into a scratch HTTP request file named from the hint and hands the resulting
 * element to the subclass's performNavigation. Inside one undoable write command, the file is
 * created if missing and mapped to the HTTP request language. A request with the same URL is
 * reused; otherwise the new request text is appended after a separator. Failures inside the
 * command are thrown as exceptions, then logged and shown in an error dialog. Every request is
 * accepted.
 */
package com.intellij.spring.web.mvc.request;

import com.intellij.ide.scratch.ScratchFileService;
import com.intellij.ide.scratch.ScratchRootType;
import com.intellij.openapi.application.Result;
import com.intellij.openapi.application.RunResult;
import com.intellij.openapi.command.UndoConfirmationPolicy;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.mvc.SpringMvcBundle;
import com.intellij.ui.UIBundle;
import com.intellij.util.PathUtil;
import com.intellij.ws.http.request.HttpRequestLanguage;
import com.intellij.ws.http.request.HttpRequestPsiConverter;
import com.intellij.ws.http.request.HttpRequestPsiFile;
import com.intellij.ws.http.request.HttpRequestPsiUtils;
import com.intellij.ws.http.request.HttpRequestVariableSubstitutor;
import com.intellij.ws.http.request.psi.HttpRequest;
import com.intellij.ws.http.request.psi.HttpRequestElementTypes;
import com.intellij.ws.http.request.psi.HttpRequestTarget;
import com.intellij.ws.rest.client.RestClientRequest;

import java.io.IOException;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

abstract class RestClientRequestNavigatorBase implements RequestNavigator {
  protected static final Logger LOG = Logger.getInstance("#" + RestClientRequestNavigatorBase.class.getName());

  @Override
  public boolean accept(@NotNull NavigatorHttpRequest request) {
    return true;
  }

  @Override
  public void navigate(@NotNull Project project, @NotNull NavigatorHttpRequest navigatorHttpRequest, @NotNull String hint) {
    if (project.isDisposed()) return;
    final LanguageFileType fileType = HttpRequestLanguage.INSTANCE.getAssociatedFileType();
    // With no associated file type the extension is empty and the hint alone names the file.
    final String ext = fileType == null ? "" : fileType.getDefaultExtension();
    final String fileName = PathUtil.makeFileName(hint, ext);

    // The edit is a global undo step that asks for confirmation and is not recorded against the
    // active document.
    RunResult<NavigatablePsiElement> result = new WriteCommandAction<NavigatablePsiElement>(project,
                                                                                         SpringMvcBundle.message("request.navigator.update.scratch.file"),
                                                                                         PsiFile.EMPTY_ARRAY) {
      @Override
      protected boolean isGlobalUndoAction() {
        return true;
      }

      @Override
      protected boolean shouldRecordActionForActiveDocument() {
        return false;
      }

      @Override
      protected UndoConfirmationPolicy getUndoConfirmationPolicy() {
        return UndoConfirmationPolicy.REQUEST_CONFIRMATION;
      }

      @Override
      protected void run(@NotNull Result<NavigatablePsiElement> result) throws Throwable {
        ScratchFileService fileService = ScratchFileService.getInstance();

        VirtualFile file;
        try {
          file = fileService.findFile(ScratchRootType.getInstance(), fileName, ScratchFileService.Option.create_if_missing);
        }
        catch (IOException e) {
          // The IOException is rewrapped with a user-facing message, which the error dialog below
          // shows.
          throw new Exception(UIBundle.message("create.new.file.could.not.create.file.error.message", fileName), e);
        }
        // The mapping makes the scratch file parse as an HTTP request file, which the type check
        // below relies on.
        fileService.getScratchesMapping().setMapping(file, HttpRequestLanguage.INSTANCE);

        PsiFile psiFile = PsiManager.getInstance(project).findFile(file);

        if (!(psiFile instanceof HttpRequestPsiFile)) {
          throw new Exception(SpringMvcBundle.message("request.navigator.invalid.file", fileName));
        }

        HttpRequest[] requests = PsiTreeUtil.getChildrenOfType(psiFile, HttpRequest.class);

        NavigatablePsiElement existingRequest = findRequest(requests, navigatorHttpRequest);
        if (existingRequest != null) {
          result.setResult(existingRequest);
          // A matching request is returned as it is, and the file is left unchanged.
          return;
        }

        PsiDocumentManager manager = PsiDocumentManager.getInstance(project);
        final Document document = manager.getDocument(psiFile);
        if (document == null) {
          throw new Exception(SpringMvcBundle.message("request.navigator.invalid.file.document", fileName));
        }

        appendSeparatorIfNeeded(requests, document);

        document.insertString(document.getTextLength(), getRequestText(navigatorHttpRequest));
        // The document is committed so the PSI includes the inserted text. The last request is
        // then the new one, and the file itself is the fallback when none parses.
        manager.commitDocument(document);
        HttpRequest[] updatedRequests = PsiTreeUtil.getChildrenOfType(psiFile, HttpRequest.class);
        if (updatedRequests != null && updatedRequests.length > 0) {
          result.setResult(updatedRequests[updatedRequests.length - 1]);
        }
        else {
          result.setResult(psiFile);
        }
      }
    }.execute();

    // Exceptions thrown inside run are captured in the result rather than propagated.
    if (result.hasException()) {
      LOG.info(result.getThrowable());
      Messages
        .showErrorDialog(project, result.getThrowable().getMessage(), UIBundle.message("error.dialog.title"));
      return;
    }

    NavigatablePsiElement psiElement = result.getResultObject();
    if (psiElement != null) {
      performNavigation(psiElement);
    }
  }

  abstract protected void performNavigation(@NotNull NavigatablePsiElement psiElement);

  private static NavigatablePsiElement findRequest(HttpRequest[] requests, NavigatorHttpRequest navigatorHttpRequest) {
    if (requests == null) {
      return null;
    }

    for (HttpRequest scratchRequest : requests) {
      String httpUrl = scratchRequest.getHttpUrl(HttpRequestVariableSubstitutor.empty());
      if (httpUrl != null) {
        final HttpRequestTarget requestTarget = scratchRequest.getRequestTarget();
        if (requestTarget != null) {
          final String httpPath = requestTarget.getHttpPath(HttpRequestVariableSubstitutor.empty());
          if (StringUtil.isEmpty(httpPath) && navigatorHttpRequest.getUrl().endsWith("/")) {
            httpUrl += "/";
          }
        }

        if (navigatorHttpRequest.getUrl().equalsIgnoreCase(httpUrl)) {
          return scratchRequest;
        }
      }
    }

    return null;
  }

  /**
   * If the last existing request has no separator after it, a blank line, a separator and another
   * blank line are inserted at its end, and the method returns. Otherwise, including when there
   * are no requests, two newlines are added only when a non-empty document does not already end
   * with a newline.
   */
  private static void appendSeparatorIfNeeded(HttpRequest[] requests,
                                             Document document) {
    if (requests != null && requests.length > 0) {
      final HttpRequest lastRequest = requests[requests.length - 1];
      final PsiElement nextSeparator = HttpRequestPsiUtils.getNextSiblingByType(lastRequest, HttpRequestElementTypes.REQUEST_SEPARATOR, true);
      if (nextSeparator == null) {
        final int endOffset = requests[requests.length - 1].getTextRange().getEndOffset();
        document.insertString(endOffset, "\n\n" + HttpRequestPsiConverter.getSeparator() + "\n\n");
        return;
      }
    }

    final int endOffset = document.getTextLength();
    if (endOffset > 0 && !document.getText(new TextRange(endOffset - 1, endOffset)).equals("\n")) {
      document.insertString(endOffset, "\n\n");
    }
  }

  /**
   * The full URL goes into the base with an empty path. Headers and parameters are copied as
   * key-value pairs, parameters are switched on, and the request is then converted to request-file
   * text.
   */
  private static String getRequestText(@NotNull NavigatorHttpRequest request) {
    final RestClientRequest clientRequest = new RestClientRequest();
    clientRequest.httpMethod = request.getRequestMethod().name();
    clientRequest.urlBase = request.getUrl();
    clientRequest.urlPath = "";
    clientRequest.headers = request.getHeaders().stream()
      .map(it -> new RestClientRequest.KeyValuePair(it.first, it.second))
      .collect(Collectors.toList());

    clientRequest.parametersEnabled = true;
    clientRequest.parameters = request.getParams().stream()
      .map(it -> new RestClientRequest.KeyValuePair(it.first, it.second))
      .collect(Collectors.toList());

    return HttpRequestPsiConverter.toPsiHttpRequest(clientRequest);
  }
}
