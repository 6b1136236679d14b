/*
 * Startup task that resets the Flyway containers and publishes a Flyway supplier for "<default>"
 * under "proxykey80". It then runs the recorder's start actions.
 */
package io.quarkus.deployment.steps;

import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class FlywayProcessor$createBeansAndStartActions2063183959 implements StartupTask {
  public void deploy(StartupContext context) {
    context.setCurrentBuildStepName("FlywayProcessor.createBeansAndStartActions");
    deploy_0(context, $quarkus$createArray());
  }

  public void deploy_0(StartupContext context, Object[] $quarkus$context) {
    FlywayRecorder bytecodeRecorder;
    Object flywaySupplier;
    bytecodeRecorder = new FlywayRecorder();
    // The reset comes before the supplier is created and before the start actions run; keep this
    // order.
    bytecodeRecorder.resetFlywayContainers();
    flywaySupplier = bytecodeRecorder.flywaySupplier("<default>", true, false);
    context.putValue("proxykey80", flywaySupplier);
    // Start actions run last, after the supplier is already in the context.
    bytecodeRecorder.doStartActions();
  }

  public Object[] $quarkus$createArray() {
    return new Object[0];
  }
}
