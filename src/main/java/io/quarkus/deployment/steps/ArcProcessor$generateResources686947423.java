/*
 * Startup task that obtains the ArC container and stores it under "proxykey153". It then
 * initializes the bean container with one listener read from "proxykey55" and stores the result
 * under "proxykey155". Any throwable, checked or not, leaves deploy_0 unchanged through rethrow$.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;

public class ArcProcessor$generateResources686947423 implements StartupTask {
  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T { throw (T)thrown; }
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("ArcProcessor.generateResources");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    try {
      ArcRecorder bytecodeRecorder;
      ArcContainer container;
      ArrayList beanContainerListeners;
      bytecodeRecorder = new ArcRecorder();
      // The shutdown context must already be in the startup context under its class name.
      container = bytecodeRecorder.getContainer((ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"));
      context.putValue("proxykey153", container);
      beanContainerListeners = new ArrayList(1);
      // In this document, "proxykey55" is written by the HTTP security mechanisms task, so that
      // task must deploy before this one. Its value becomes the only entry in a list sized for
      // one.
      beanContainerListeners.add(context.getValue("proxykey55"));
      context.putValue("proxykey155", bytecodeRecorder.initBeanContainer(container, beanContainerListeners));
    } catch (Throwable exception) {
      // rethrow$ casts to an unchecked type parameter so the checked throwable needs no throws
      // clause; it never returns, and its return type only lets it follow the throw keyword.
      throw rethrow$(exception);
    }
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
