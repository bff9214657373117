// Stand-in for the host IDE's Notifications: the bus that shows notifications; here they are kept in a list and logged.
package com.intellij.notification;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface Notifications {
  void notify(Notification notification);

  final class Bus {
    private static final Logger LOG = Logger.getInstance(Notifications.class);
    private static final List<Notification> ourShown = new CopyOnWriteArrayList<>();

    private Bus() {
    }

    public static void notify(Notification notification) {
      notify(notification, null);
    }

    public static void notify(Notification notification, Project project) {
      ourShown.add(notification);
      LOG.info(notification.toString());
    }

    /** The notifications shown so far, oldest first. */
    public static List<Notification> getShown() {
      return List.copyOf(ourShown);
    }
  }
}
