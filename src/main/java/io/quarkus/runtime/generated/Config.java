package io.quarkus.runtime.generated;

/**
 * Compile-time stand-in for {@code io.quarkus.runtime.generated.Config}, the class the Quarkus build generates with
 * one static field per config root. The recorded start-up steps in {@code io.quarkus.deployment.steps} read these
 * fields; the packaged application loads the build's own generated {@code Config} first, so this one only lets
 * those step sources compile.
 */
public final class Config {

    /**
     * Each field is named after the simple name of its config root type, and the recorded start-up
     * steps refer to these names, so renaming one stops those step sources compiling.
     */
    public static volatile io.quarkus.datasource.runtime.DataSourcesRuntimeConfig DataSourcesRuntimeConfig;
    /**
     * The fields are volatile, so a root set on one thread during start-up is seen by any thread
     * that reads it later.
     */
    public static volatile io.quarkus.reactive.datasource.runtime.DataSourcesReactiveRuntimeConfig DataSourcesReactiveRuntimeConfig;
    public static volatile io.quarkus.reactive.pg.client.runtime.DataSourcesReactivePostgreSQLConfig DataSourcesReactivePostgreSQLConfig;
    public static volatile io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration;
    public static volatile io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile io.quarkus.oidc.runtime.OidcConfig OidcConfig;
    public static volatile io.quarkus.runtime.TlsConfig TlsConfig;
    public static volatile io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static volatile io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static volatile io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig SwaggerUiRuntimeConfig;
    public static volatile io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static volatile io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
    public static volatile io.quarkus.runtime.LiveReloadConfig LiveReloadConfig;
}
