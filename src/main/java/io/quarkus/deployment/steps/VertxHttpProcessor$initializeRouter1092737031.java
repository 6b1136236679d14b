/*
 * Builds the route table at startup, using a VertxHttpRecorder from the generated HTTP config to
 * add routes to two routers held in the StartupContext. Swagger UI, Swagger document and catch-all
 * routes go onto the main router under proxykey65, which preinitializeRouter must have stored.
 * Partway through, initializeRouter creates a second router from the Vert.x supplier under
 * proxykey61 and stores it under proxykey167. The six health routes are then added to that second
 * router, which finalizeRouter later reads from the same key. Each route is a BasicRoute with a
 * path, an optional order and a NORMAL or BLOCKING handler type.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration;
        RuntimeValue configurationValue = new RuntimeValue(httpConfiguration);
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig, configurationValue);
        // Each route is a fresh BasicRoute, and only the two catch-all routes at the end set an
        // order.
        BasicRoute swaggerUiRoute = new BasicRoute();
        swaggerUiRoute.setPath("/swagger-ui");
        Object swaggerUiRouter = context.getValue("proxykey65");

        Object swaggerUiHandler = context.getValue("proxykey77");

        HandlerType swaggerUiType = HandlerType.valueOf("NORMAL");

        recorder.addRoute((RuntimeValue) swaggerUiRouter, swaggerUiRoute, (Handler) swaggerUiHandler, swaggerUiType);
        BasicRoute swaggerUiWildcardRoute = new BasicRoute();
        // The trailing * makes this a prefix route in Vert.x. Paths that extend /swagger-ui
        // therefore reach the same proxykey77 handler as the exact /swagger-ui route.
        swaggerUiWildcardRoute.setPath("/swagger-ui*");
        Object swaggerUiWildcardRouter = context.getValue("proxykey65");

        Object swaggerUiWildcardHandler = context.getValue("proxykey77");

        HandlerType swaggerUiWildcardType = HandlerType.valueOf("NORMAL");

        recorder.addRoute((RuntimeValue) swaggerUiWildcardRouter, swaggerUiWildcardRoute, (Handler) swaggerUiWildcardHandler, swaggerUiWildcardType);
        Object vertx = context.getValue("proxykey61");

        // This creates a separate router from the same Vert.x supplier. It must be stored under
        // proxykey167 before the health routes are added, because each of them reads the router
        // back from that key.
        RuntimeValue frameworkRouter = recorder.initializeRouter((Supplier) vertx);
        context.putValue("proxykey167", frameworkRouter);
        BasicRoute healthRoute = new BasicRoute();
        healthRoute.setPath("/health");
        // Each health path gets its own handler instance created here, whereas the Swagger and
        // catch-all handlers are fetched from the context.
        SmallRyeHealthHandler healthHandler = new SmallRyeHealthHandler();

        Object healthRouter = context.getValue("proxykey167");

        // Every health route is registered as BLOCKING, while both Swagger UI routes use NORMAL.
        HandlerType healthType = HandlerType.valueOf("BLOCKING");

        recorder.addRoute((RuntimeValue) healthRouter, healthRoute, healthHandler, healthType);
        BasicRoute livenessRoute = new BasicRoute();
        livenessRoute.setPath("/health/live");
        SmallRyeLivenessHandler livenessHandler = new SmallRyeLivenessHandler();

        Object livenessRouter = context.getValue("proxykey167");

        HandlerType livenessType = HandlerType.valueOf("BLOCKING");

        recorder.addRoute((RuntimeValue) livenessRouter, livenessRoute, livenessHandler, livenessType);
        BasicRoute readinessRoute = new BasicRoute();
        readinessRoute.setPath("/health/ready");
        SmallRyeReadinessHandler readinessHandler = new SmallRyeReadinessHandler();

        Object readinessRouter = context.getValue("proxykey167");

        HandlerType readinessType = HandlerType.valueOf("BLOCKING");

        recorder.addRoute((RuntimeValue) readinessRouter, readinessRoute, readinessHandler, readinessType);
        BasicRoute groupRoute = new BasicRoute();
        groupRoute.setPath("/health/group");
        SmallRyeHealthGroupHandler groupHandler = new SmallRyeHealthGroupHandler();

        Object groupRouter = context.getValue("proxykey167");

        HandlerType groupType = HandlerType.valueOf("BLOCKING");

        recorder.addRoute((RuntimeValue) groupRouter, groupRoute, groupHandler, groupType);
        BasicRoute wellnessRoute = new BasicRoute();
        wellnessRoute.setPath("/health/well");
        SmallRyeWellnessHandler wellnessHandler = new SmallRyeWellnessHandler();

        Object wellnessRouter = context.getValue("proxykey167");

        HandlerType wellnessType = HandlerType.valueOf("BLOCKING");

        recorder.addRoute((RuntimeValue) wellnessRouter, wellnessRoute, wellnessHandler, wellnessType);
        BasicRoute startupRoute = new BasicRoute();
        startupRoute.setPath("/health/started");
        SmallRyeStartupHandler startupHandler = new SmallRyeStartupHandler();

        Object startupRouter = context.getValue("proxykey167");

        HandlerType startupType = HandlerType.valueOf("BLOCKING");

        recorder.addRoute((RuntimeValue) startupRouter, startupRoute, startupHandler, startupType);
        BasicRoute swaggerRoute = new BasicRoute();
        swaggerRoute.setPath("/swagger");
        Object swaggerRouter = context.getValue("proxykey65");

        Object swaggerHandler = context.getValue("proxykey84");

        // /swagger is BLOCKING, while the .json, .yaml and .yml routes share the same proxykey84
        // handler but are registered as NORMAL.
        HandlerType swaggerType = HandlerType.valueOf("BLOCKING");

        recorder.addRoute((RuntimeValue) swaggerRouter, swaggerRoute, (Handler) swaggerHandler, swaggerType);
        BasicRoute swaggerJsonRoute = new BasicRoute();
        swaggerJsonRoute.setPath("/swagger.json");
        Object swaggerJsonRouter = context.getValue("proxykey65");

        Object swaggerJsonHandler = context.getValue("proxykey84");

        HandlerType swaggerJsonType = HandlerType.valueOf("NORMAL");

        recorder.addRoute((RuntimeValue) swaggerJsonRouter, swaggerJsonRoute, (Handler) swaggerJsonHandler, swaggerJsonType);
        BasicRoute swaggerYamlRoute = new BasicRoute();
        swaggerYamlRoute.setPath("/swagger.yaml");
        Object swaggerYamlRouter = context.getValue("proxykey65");

        Object swaggerYamlHandler = context.getValue("proxykey84");

        HandlerType swaggerYamlType = HandlerType.valueOf("NORMAL");

        recorder.addRoute((RuntimeValue) swaggerYamlRouter, swaggerYamlRoute, (Handler) swaggerYamlHandler, swaggerYamlType);
        BasicRoute swaggerYmlRoute = new BasicRoute();
        swaggerYmlRoute.setPath("/swagger.yml");
        Object swaggerYmlRouter = context.getValue("proxykey65");

        Object swaggerYmlHandler = context.getValue("proxykey84");

        HandlerType swaggerYmlType = HandlerType.valueOf("NORMAL");

        recorder.addRoute((RuntimeValue) swaggerYmlRouter, swaggerYmlRoute, (Handler) swaggerYmlHandler, swaggerYmlType);
        BasicRoute rootRoute = new BasicRoute();
        rootRoute.setPath("/");
        rootRoute.setOrder(10001);
        Object rootRouter = context.getValue("proxykey65");

        Object rootHandler = context.getValue("proxykey165");

        HandlerType rootType = HandlerType.valueOf("NORMAL");

        recorder.addRoute((RuntimeValue) rootRouter, rootRoute, (Handler) rootHandler, rootType);
        BasicRoute wildcardRoute = new BasicRoute();
        wildcardRoute.setPath("/*");
        wildcardRoute.setOrder(10001);
        Object wildcardRouter = context.getValue("proxykey65");

        Object wildcardHandler = context.getValue("proxykey165");

        HandlerType wildcardType = HandlerType.valueOf("NORMAL");

        recorder.addRoute((RuntimeValue) wildcardRouter, wildcardRoute, (Handler) wildcardHandler, wildcardType);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
