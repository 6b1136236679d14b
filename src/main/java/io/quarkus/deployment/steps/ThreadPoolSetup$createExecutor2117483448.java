/*
 * Creates the executor and stores it in the startup context under proxykey58, where
 * VertxCoreProcessor.build reads it. The thread factory comes from proxykey52, stored by
 * VertxCoreProcessor.createVertxThreadFactory, so that task must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // The recorder is built from the thread-pool section of the generated configuration.
        ExecutorRecorder recorder = new ExecutorRecorder(Config.ThreadPoolConfig);
        ShutdownContext shutdownContext = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        // The launch mode is fixed to NORMAL, not read from the context.
        LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        ThreadFactory threadFactory = (ThreadFactory) startupContext.getValue("proxykey52");
        ContextHandler contextHandler = (ContextHandler) startupContext.getValue("proxykey36");
        // setupRunTime is given the shutdown context that is already in the startup context; the
        // result goes into proxykey58.
        startupContext.putValue("proxykey58", recorder.setupRunTime(shutdownContext, launchMode, threadFactory, contextHandler));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
