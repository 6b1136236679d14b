/*
 * Finalizes HTTP routing at startup. A VertxHttpRecorder built from the generated HTTP config
 * creates a graceful-shutdown filter and mounts the framework router onto the main router under
 * /q/. It then calls finalizeRouter with three prioritized filters and with values taken from the
 * StartupContext. Steps share data only through the context's string keys. This step reads the
 * main and Mutiny routers that preinitializeRouter stores under proxykey65 and proxykey66, and the
 * framework router that initializeRouter stores under proxykey167, so both of those steps run
 * before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue configurationValue = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, configurationValue);
        GracefulShutdownFilter gracefulShutdownFilter = recorder.createGracefulShutdownHandler();
        // The filter is published under proxykey169, and the same key is read back below, so
        // finalizeRouter receives this exact instance.
        context.putValue("proxykey169", gracefulShutdownFilter);

        Object mainRouter = context.getValue("proxykey65");

        Object frameworkRouter = context.getValue("proxykey167");

        // The framework router is the one that initializeRouter filled with the health routes, and
        // the /q/ prefix is a literal here rather than a config value.
        recorder.mountFrameworkRouter((RuntimeValue) mainRouter, (RuntimeValue) frameworkRouter, "/q/");
        // The capacity of 3 matches the three filters added next. Each filter wraps a context
        // handler with a distinct priority (300, 200, 100), which fixes the order of the three
        // relative to each other.
        ArrayList filters = new ArrayList(3);
        Filters.SimpleFilter firstFilter = new Filters.SimpleFilter();

        Object firstHandler = context.getValue("proxykey29");

        firstFilter.setHandler((Handler) firstHandler);
        firstFilter.setPriority(300);
        filters.add(firstFilter);
        Filters.SimpleFilter secondFilter = new Filters.SimpleFilter();

        Object secondHandler = context.getValue("proxykey48");

        secondFilter.setHandler((Handler) secondHandler);
        secondFilter.setPriority(200);
        filters.add(secondFilter);
        Filters.SimpleFilter thirdFilter = new Filters.SimpleFilter();

        Object thirdHandler = context.getValue("proxykey53");

        thirdFilter.setHandler((Handler) thirdHandler);
        thirdFilter.setPriority(100);
        filters.add(thirdFilter);
        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig;
        Optional emptyOptional = Optional.empty();

        ShutdownConfig shutdownConfig = Config.ShutdownConfig;

        Object beanContainer = context.getValue("proxykey155");

        Object consumer = context.getValue("proxykey160");

        Object vertx = context.getValue("proxykey61");

        // This is the same key as mainRouter, so httpRouter is the main router that the framework
        // router was just mounted into.
        Object httpRouter = context.getValue("proxykey65");

        Object mutinyRouter = context.getValue("proxykey66");

        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");

        Object shutdownFilter = context.getValue("proxykey169");

        Object executor = context.getValue("proxykey58");

        // The casts expect each context value to have the stated type and throw ClassCastException
        // otherwise. A null value casts without error.
        recorder.finalizeRouter((BeanContainer) beanContainer, (Consumer) consumer, (List) filters, (Supplier) vertx, liveReloadConfig,
                emptyOptional, (RuntimeValue) httpRouter, (RuntimeValue) mutinyRouter, "/", launchMode, false, null,
                (GracefulShutdownFilter) shutdownFilter, shutdownConfig, (Executor) executor);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
