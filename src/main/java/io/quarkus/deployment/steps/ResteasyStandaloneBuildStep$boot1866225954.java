/*
 * Wires the RESTEasy request handler into Vert.x at runtime. It wraps the live
 * Config.HttpConfiguration in a RuntimeValue for the recorder and builds a request handler from a
 * Vertx supplier and an Executor taken from the shared StartupContext. It publishes that handler
 * under proxykey165 for later tasks and then starts the recorder with the shutdown context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot1866225954 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] params) {
        final HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        final RuntimeValue<HttpConfiguration> httpConfigurationValue = new RuntimeValue<>(httpConfiguration);
        ResteasyStandaloneRecorder resteasyStandaloneRecorder = new ResteasyStandaloneRecorder(httpConfigurationValue);
        final ResteasyVertxConfig vertxConfig = new ResteasyVertxConfig();
        // The response buffer size is fixed at 8191 here rather than read from Config, so changing
        // it means changing this line.
        vertxConfig.responseBufferSize = 8191;
        // Both values are read from the context, so the tasks that store proxykey61 and proxykey58
        // have to run before this one.
        Supplier<io.vertx.core.Vertx> vertxSupplier = (Supplier) context.getValue("proxykey61");
        Executor executor = (Executor) context.getValue("proxykey58");
        Object requestHandler = resteasyStandaloneRecorder.vertxRequestHandler(vertxSupplier, executor, vertxConfig);
        context.putValue("proxykey165", requestHandler);
        ShutdownContext shutdownContext = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
        resteasyStandaloneRecorder.start(shutdownContext, false);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
