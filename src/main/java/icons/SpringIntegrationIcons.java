/*
 * Loads the plugin's icons as static constants, once, when each class is initialized, for use in
 * the IDE and in the Spring Integration diagram.
 */
package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public class SpringIntegrationIcons {
  /**
   * The path is resolved against this class's resources, so each path starts at the resource root
   * with a slash.
   */
  private static Icon load(String path) {
    return IconLoader.getIcon(path, SpringIntegrationIcons.class);
  }

  /**
   * This plugin-wide icon is loaded when the outer class is first initialized.
   */
  public static final Icon SpringIntegration = load("/icons/SpringIntegration.png");

  /**
   * The icons of the elements of the Spring Integration diagram; the diagram also tells the kind of
   * an endpoint by its icon.
   */
  public static final class Diagram {
    /**
     * The nested class has its own static initialization, so these icons load only when Diagram is
     * first used and not together with the outer icon.
     */
    public static final Icon Channel = load("/icons/diagram/channel.png");
    public static final Icon Filter = load("/icons/diagram/filter.png");
    public static final Icon InboundAdapter = load("/icons/diagram/inboundAdapter.png");
    public static final Icon InboundGateway = load("/icons/diagram/inboundGateway.png");
    public static final Icon OutboundAdapter = load("/icons/diagram/outboundAdapter.png");
    public static final Icon OutboundGateway = load("/icons/diagram/outboundGateway.png");
    public static final Icon Router = load("/icons/diagram/router.png");
    public static final Icon ServiceActivator = load("/icons/diagram/serviceActivator.png");
    public static final Icon Splitter = load("/icons/diagram/splitter.png");
    public static final Icon Transformer = load("/icons/diagram/transformer.png");
  }
}
