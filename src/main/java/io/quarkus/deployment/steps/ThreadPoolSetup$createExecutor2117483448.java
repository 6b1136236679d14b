package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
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
        ThreadPoolConfig tmpConfig;
        tmpConfig = Config.ThreadPoolConfig; // io.quarkus.runtime.ThreadPoolConfig
        ExecutorRecorder tmpRecorder = new ExecutorRecorder(tmpConfig);
        ShutdownContext tmpContext;
        tmpContext = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode tmpMode;
        tmpMode = LaunchMode.valueOf("NORMAL");
        ThreadFactory obj1;
        obj1 = (ThreadFactory) startupContext.getValue("proxykey52");
        ContextHandler obj2;
        obj2 = (ContextHandler) startupContext.getValue("proxykey36");
        startupContext.putValue("proxykey58", tmpRecorder.setupRunTime(tmpContext, tmpMode, obj1, obj2));
    }

    public Object[] $quarkus$createArray() {
        Object[] tmpArray;
        tmpArray = new Object[0];
        return tmpArray;
    }
}
