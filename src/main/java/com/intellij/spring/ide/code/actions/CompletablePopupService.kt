/*
 * Turns each edit of a Swing document into a full-text snapshot sent on a coroutine channel. The
 * channel is closed when the given Disposable is disposed, which ends iteration for consumers.
 */
package com.intellij.spring.ide.code.actions

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.util.Disposer
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.Document
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

@Service(Service.Level.PROJECT)
internal class CompletablePopupService(
  val coroutineScope: CoroutineScope
) {

  fun documentUpdatesChannel(document: Document, disposable: Disposable): Channel<String> {
    // With capacity 20 and DROP_OLDEST, trySend never fails because the buffer is full, so a slow
    // consumer may skip older texts but always gets the newest.
    val channel = Channel<String>(20, BufferOverflow.DROP_OLDEST)
    document.addDocumentListener(object : DocumentListener {

      private fun emitUpdate() {
        // The whole text is sent rather than the change, so each value stands on its own.
        val text = document.getText(0, document.length)
        channel.trySend(text)
      }

      override fun insertUpdate(e: DocumentEvent?) {
        emitUpdate()
      }

      override fun removeUpdate(e: DocumentEvent?) {
        emitUpdate()
      }

      override fun changedUpdate(e: DocumentEvent?) {
        emitUpdate()
      }
    })

    // After close, trySend returns a failed result instead of throwing.
    Disposer.register(disposable) { channel.close() }
    return channel
  }

}
