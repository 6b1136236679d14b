/*
 * Turns runtime values already stored in the shared startup context into bean suppliers and passes
 * them to ArcRecorder.initRuntimeSupplierBeans. deploy records the step name and then calls
 * deploy_0, which first wraps four RuntimeValues with createSupplier and stores them under new
 * keys. It then fills a map that reads those keys back, along with values left by other tasks. Any
 * task that stores a key read here, such as VertxCoreProcessor.build with proxykey61, 62 and 63,
 * has to run earlier on the same context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        ArcRecorder recorder = new ArcRecorder();
        // Each supplier is stored before the map is built, because the map reads proxykey131 to
        // 134 back from the context. A stored value that is not a RuntimeValue fails this cast
        // with a ClassCastException.
        startupContext.putValue("proxykey131", recorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey65")));
        startupContext.putValue("proxykey132", recorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey66")));
        startupContext.putValue("proxykey133", recorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey103")));
        startupContext.putValue("proxykey134", recorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey104")));
        // Keys are distinct bean identifiers. A repeated key would overwrite the earlier entry in
        // the HashMap, so one supplier would be lost silently.
        Map<String, Object> suppliers = new HashMap();
        suppliers.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey61"));
        suppliers.put("io_vertx_pgclient_PgPool_aee89c01c07eb96690b216ec925fce9e6b29f8e2", startupContext.getValue("proxykey133"));
        suppliers.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey131"));
        suppliers.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey68"));
        suppliers.put("org_flywaydb_core_Flyway_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", startupContext.getValue("proxykey80"));
        // This entry is the only one read under a named context key instead of a proxykey.
        suppliers.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        suppliers.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", startupContext.getValue("proxykey62"));
        suppliers.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", startupContext.getValue("proxykey63"));
        suppliers.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey132"));
        suppliers.put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey82"));
        suppliers.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey38"));
        suppliers.put("io_vertx_mutiny_pgclient_PgPool_aee89c01c07eb96690b216ec925fce9e6b29f8e2", startupContext.getValue("proxykey134"));
        suppliers.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey72"));
        suppliers.put("io_agroal_api_AgroalDataSource_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", startupContext.getValue("proxykey27"));
        suppliers.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey74"));
        // The recorder gets the map only after all fifteen entries are in it, so anything put into
        // the map after this call is never registered.
        recorder.initRuntimeSupplierBeans((Map) suppliers);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
