/*
 * Creates the main router and its Mutiny counterpart at startup and stores them under proxykey65
 * and proxykey66, where initializeRouter and finalizeRouter read them. The router comes from the
 * recorder's initializeRouter, which is given the Vert.x supplier under proxykey61.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue configurationValue = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, configurationValue);
        Object vertx = context.getValue("proxykey61");

        RuntimeValue router = recorder.initializeRouter((Supplier) vertx);
        context.putValue("proxykey65", router);
        // The value is read back from proxykey65 immediately after being stored, so
        // createMutinyRouter is given the router made just above.
        Object storedRouter = context.getValue("proxykey65");

        RuntimeValue mutinyRouter = recorder.createMutinyRouter((RuntimeValue) storedRouter);
        context.putValue("proxykey66", mutinyRouter);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
