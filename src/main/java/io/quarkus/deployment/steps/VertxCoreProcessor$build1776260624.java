package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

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
        VertxCoreRecorder tmpRecorder = new VertxCoreRecorder();
        VertxConfiguration tmpConf;
        tmpConf = Config.VertxConfiguration; // io.quarkus.vertx.core.runtime.config.VertxConfiguration
        List tmpConsumerList;
        tmpConsumerList = new ArrayList<>();
        LaunchMode tmpLaunchMode;
        tmpLaunchMode = LaunchMode.valueOf("NORMAL");
        ShutdownContext tmpShutdown;
        tmpShutdown = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        ExecutorService tmpExecutor;
        tmpExecutor = (ExecutorService) startupContext.getValue("proxykey58");
        startupContext.putValue("proxykey61", tmpRecorder.configureVertx(tmpConf, tmpLaunchMode, tmpShutdown, tmpConsumerList, tmpExecutor));
        startupContext.putValue("proxykey62", tmpRecorder.mainSupplier());
        startupContext.putValue("proxykey63", tmpRecorder.bossSupplier());
    }

    public Object[] $quarkus$createArray() {
        Object[] tmpArray;
        tmpArray = new Object[0];
        return tmpArray;
    }
}
