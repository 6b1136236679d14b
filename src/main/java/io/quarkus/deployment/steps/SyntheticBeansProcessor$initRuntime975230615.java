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
        ArcRecorder tmpRecorder = new ArcRecorder();
        startupContext.putValue("proxykey131", tmpRecorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey65")));
        startupContext.putValue("proxykey132", tmpRecorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey66")));
        startupContext.putValue("proxykey133", tmpRecorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey103")));
        startupContext.putValue("proxykey134", tmpRecorder.createSupplier((RuntimeValue) startupContext.getValue("proxykey104")));
        Map<String, Object> tmpMap;
        tmpMap = new HashMap();
        Object obj1;
        obj1 = startupContext.getValue("proxykey61");
        tmpMap.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", obj1);
        Object obj2;
        obj2 = startupContext.getValue("proxykey133");
        tmpMap.put("io_vertx_pgclient_PgPool_aee89c01c07eb96690b216ec925fce9e6b29f8e2", obj2);
        Object obj3;
        obj3 = startupContext.getValue("proxykey131");
        tmpMap.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", obj3);
        Object obj4;
        obj4 = startupContext.getValue("proxykey68");
        tmpMap.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", obj4);
        Object obj5;
        obj5 = startupContext.getValue("proxykey80");
        tmpMap.put("org_flywaydb_core_Flyway_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", obj5);
        Object obj6;
        obj6 = startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        tmpMap.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", obj6);
        Object obj7;
        obj7 = startupContext.getValue("proxykey62");
        tmpMap.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", obj7);
        Object obj8;
        obj8 = startupContext.getValue("proxykey63");
        tmpMap.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", obj8);
        Object obj9;
        obj9 = startupContext.getValue("proxykey132");
        tmpMap.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", obj9);
        Object obj10;
        obj10 = startupContext.getValue("proxykey82");
        tmpMap.put("org_eclipse_microprofile_openapi_OASFilter_97d170e1550eee4afc0af065b78cda302a97674c", obj10);
        Object obj11;
        obj11 = startupContext.getValue("proxykey38");
        tmpMap.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", obj11);
        Object obj12;
        obj12 = startupContext.getValue("proxykey134");
        tmpMap.put("io_vertx_mutiny_pgclient_PgPool_aee89c01c07eb96690b216ec925fce9e6b29f8e2", obj12);
        Object obj13;
        obj13 = startupContext.getValue("proxykey72");
        tmpMap.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", obj13);
        Object obj14;
        obj14 = startupContext.getValue("proxykey27");
        tmpMap.put("io_agroal_api_AgroalDataSource_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", obj14);
        Object obj15;
        obj15 = startupContext.getValue("proxykey74");
        tmpMap.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", obj15);
        tmpRecorder.initRuntimeSupplierBeans((Map) tmpMap);
    }

    public Object[] $quarkus$createArray() {
        Object[] tmpArray;
        tmpArray = new Object[0];
        return tmpArray;
    }
}
