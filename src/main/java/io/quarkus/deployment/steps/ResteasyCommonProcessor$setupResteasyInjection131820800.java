/*
 * Startup task that asks the RESTEasy injector factory recorder for its setup result and stores it
 * under "proxykey162".
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyCommonProcessor$setupResteasyInjection131820800 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("ResteasyCommonProcessor.setupResteasyInjection");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    Object supplierResteasyInjectorFactory;
    ResteasyInjectorFactoryRecorder bytecodeRecorder;
    bytecodeRecorder = new ResteasyInjectorFactoryRecorder();
    supplierResteasyInjectorFactory = bytecodeRecorder.setup();
    // setup takes no arguments, so this task reads no earlier context key.
    context.putValue("proxykey162", supplierResteasyInjectorFactory);
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
