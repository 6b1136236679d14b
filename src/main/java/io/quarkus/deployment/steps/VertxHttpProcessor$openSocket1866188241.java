/*
 * Starts the HTTP server at startup. It builds a VertxHttpRecorder from the generated HTTP config
 * and calls startServer with the Vert.x supplier under proxykey61, the ShutdownContext, the
 * supplier under proxykey50, an empty list and a fixed NORMAL launch mode. Any Throwable from the
 * body, checked or unchecked, is passed on unchanged through rethrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        try {
            HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
            HttpConfiguration httpConfiguration = Config.HttpConfiguration;
            RuntimeValue configurationValue = new RuntimeValue(httpConfiguration);
            VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, configurationValue);
            // The list is created empty, and nothing is added to it before startServer receives
            // it.
            ArrayList list = new ArrayList();
            Object vertx = context.getValue("proxykey61");

            // Unlike the numbered keys, the shutdown context is looked up under its class name.
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");

            LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

            Object supplier = context.getValue("proxykey50");

            recorder.startServer((Supplier) vertx, (ShutdownContext) shutdownContext, launchMode, false, true, (Supplier) supplier, (List) list, false);
        } catch (Throwable throwable) {
            // rethrow never returns normally. Its RuntimeException return type lets this line use
            // throw, so the compiler treats the catch block as ending here.
            throw rethrow(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast runs and the original throwable leaves
        // the method as is, even a checked one.
        throw (T) thrown;
    }
}
