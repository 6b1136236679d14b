/*
 * Configures and then starts Vert.x at startup through a VertxRecorder. configureVertx receives
 * the Vert.x supplier under proxykey61, the ShutdownContext, a NORMAL launch mode and two new
 * maps. forceStart then takes the same supplier, and its result is stored under proxykey99.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        VertxRecorder recorder = new VertxRecorder();
        // Both maps stay empty, so configureVertx gets no message consumer or codec entries from
        // this step.
        HashMap messageConsumerConfigurations = new HashMap();
        HashMap codecByClass = new HashMap();
        Object vertx = context.getValue("proxykey61");

        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");

        recorder.configureVertx((Supplier) vertx, (Map) messageConsumerConfigurations, launchMode, (ShutdownContext) shutdownContext, (Map) codecByClass);
        // forceStart runs only after configureVertx and is given the supplier read again from the
        // same key.
        Object storedVertx = context.getValue("proxykey61");

        Object startedVertx = recorder.forceStart((Supplier) storedVertx);
        context.putValue("proxykey99", startedVertx);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
