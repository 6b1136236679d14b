/*
 * Configures the Vert.x instance and publishes three results to the context. proxykey61 holds the
 * result of configureVertx; proxykey62 and proxykey63 hold the main and boss suppliers.
 * SyntheticBeansProcessor.initRuntime reads all three, so this task must run after
 * ThreadPoolSetup, which stores proxykey58, and before that runtime bean step.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        VertxCoreRecorder recorder = new VertxCoreRecorder();
        // The customizers list stays empty, so configureVertx receives no customizers.
        List customizers = new ArrayList<>();
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        ShutdownContext shutdownContext = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        // The executor comes from ThreadPoolSetup's proxykey58.
        ExecutorService executor = (ExecutorService) startupContext.getValue("proxykey58");
        startupContext.putValue("proxykey61", recorder.configureVertx(Config.VertxConfiguration, launchMode, shutdownContext, customizers, executor));
        // The two suppliers are stored after configureVertx returns.
        startupContext.putValue("proxykey62", recorder.mainSupplier());
        startupContext.putValue("proxykey63", recorder.bossSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
