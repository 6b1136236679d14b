package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        VertxCoreRecorder tmpRecorder = new VertxCoreRecorder();
        VertxConfiguration tmpConfig;
        tmpConfig = Config.VertxConfiguration; // io.quarkus.vertx.core.runtime.config.VertxConfiguration
        startupContext.putValue("proxykey50", tmpRecorder.calculateEventLoopThreads(tmpConfig));
    }

    public Object[] $quarkus$createArray() {
        Object[] tmpArray;
        tmpArray = new Object[0];
        return tmpArray;
    }
}
