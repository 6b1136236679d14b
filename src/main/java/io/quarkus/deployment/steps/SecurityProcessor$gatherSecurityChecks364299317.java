/*
 * Builds the table of security checks that guard the four security interceptors themselves. For
 * each of rolesAllowed, permitAll, authenticated and denyAll, it creates one check for the
 * interceptor constructor and one for its intercept method, and publishes each under its own key
 * from proxykey87 to proxykey94. It then stores a builder under proxykey96, reads it back with
 * each check, and registers eight methods on it by class name, method name and parameter types.
 * Finally it calls create on the builder. Checks and builder travel through the StartupContext
 * rather than local variables, so each put has to precede the matching get.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(StartupContext context, Object[] params) {
        SecurityCheckRecorder securityCheckRecorder = new SecurityCheckRecorder();
        // rolesAllowed is called once per entry, each time with its own one-element roles array,
        // so the init and intercept entries get the results of separate calls.
        String[] initRoles = { "" };
        Object rolesAllowedInitCheck = securityCheckRecorder.rolesAllowed(initRoles);
        context.putValue("proxykey87", rolesAllowedInitCheck);
        String[] interceptRoles = { "" };
        Object rolesAllowedInterceptCheck = securityCheckRecorder.rolesAllowed(interceptRoles);
        context.putValue("proxykey88", rolesAllowedInterceptCheck);
        Object permitAllInitCheck = securityCheckRecorder.permitAll();
        context.putValue("proxykey89", permitAllInitCheck);
        Object permitAllInterceptCheck = securityCheckRecorder.permitAll();
        context.putValue("proxykey90", permitAllInterceptCheck);
        Object authenticatedInitCheck = securityCheckRecorder.authenticated();
        context.putValue("proxykey91", authenticatedInitCheck);
        Object authenticatedInterceptCheck = securityCheckRecorder.authenticated();
        context.putValue("proxykey92", authenticatedInterceptCheck);
        Object denyAllInitCheck = securityCheckRecorder.denyAll();
        context.putValue("proxykey93", denyAllInitCheck);
        Object denyAllInterceptCheck = securityCheckRecorder.denyAll();
        context.putValue("proxykey94", denyAllInterceptCheck);
        // The builder is stored before any addMethod call because every registration below reads
        // it back from proxykey96.
        Object storageBuilder = securityCheckRecorder.newBuilder();
        context.putValue("proxykey96", storageBuilder);
        // A zero-length parameter array describes the no-argument constructor, which the JVM names
        // "<init>".
        java.lang.String[] rolesAllowedInitParams = new java.lang.String[0];
        RuntimeValue builderForRolesAllowedInit = (RuntimeValue) context.getValue("proxykey96");
        // The cast expects proxykey87 to hold the rolesAllowed check stored above. Pairing the
        // wrong key here would attach a different check to this method.
        SecurityCheck checkForRolesAllowedInit = (SecurityCheck) context.getValue("proxykey87");
        securityCheckRecorder.addMethod(builderForRolesAllowedInit, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "<init>", rolesAllowedInitParams, checkForRolesAllowedInit);
        // intercept is identified by its single parameter type,
        // javax.interceptor.InvocationContext, so a method is matched by class, name and parameter
        // list together.
        java.lang.String[] rolesAllowedInterceptParams = new java.lang.String[1];
        rolesAllowedInterceptParams[0] = "javax.interceptor.InvocationContext";
        RuntimeValue builderForRolesAllowedIntercept = (RuntimeValue) context.getValue("proxykey96");
        SecurityCheck checkForRolesAllowedIntercept = (SecurityCheck) context.getValue("proxykey88");
        securityCheckRecorder.addMethod(builderForRolesAllowedIntercept, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor",
                "intercept", rolesAllowedInterceptParams, checkForRolesAllowedIntercept);
        java.lang.String[] permitAllInitParams = new java.lang.String[0];
        RuntimeValue builderForPermitAllInit = (RuntimeValue) context.getValue("proxykey96");
        SecurityCheck checkForPermitAllInit = (SecurityCheck) context.getValue("proxykey89");
        securityCheckRecorder.addMethod(builderForPermitAllInit, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "<init>", permitAllInitParams, checkForPermitAllInit);
        java.lang.String[] permitAllInterceptParams = new java.lang.String[1];
        permitAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        RuntimeValue builderForPermitAllIntercept = (RuntimeValue) context.getValue("proxykey96");
        SecurityCheck checkForPermitAllIntercept = (SecurityCheck) context.getValue("proxykey90");
        securityCheckRecorder.addMethod(builderForPermitAllIntercept, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor",
                "intercept", permitAllInterceptParams, checkForPermitAllIntercept);
        java.lang.String[] authenticatedInitParams = new java.lang.String[0];
        RuntimeValue builderForAuthenticatedInit = (RuntimeValue) context.getValue("proxykey96");
        SecurityCheck checkForAuthenticatedInit = (SecurityCheck) context.getValue("proxykey91");
        securityCheckRecorder.addMethod(builderForAuthenticatedInit, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "<init>", authenticatedInitParams, checkForAuthenticatedInit);
        java.lang.String[] authenticatedInterceptParams = new java.lang.String[1];
        authenticatedInterceptParams[0] = "javax.interceptor.InvocationContext";
        RuntimeValue builderForAuthenticatedIntercept = (RuntimeValue) context.getValue("proxykey96");
        SecurityCheck checkForAuthenticatedIntercept = (SecurityCheck) context.getValue("proxykey92");
        securityCheckRecorder.addMethod(builderForAuthenticatedIntercept, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor",
                "intercept", authenticatedInterceptParams, checkForAuthenticatedIntercept);
        java.lang.String[] denyAllInitParams = new java.lang.String[0];
        RuntimeValue builderForDenyAllInit = (RuntimeValue) context.getValue("proxykey96");
        SecurityCheck checkForDenyAllInit = (SecurityCheck) context.getValue("proxykey93");
        securityCheckRecorder.addMethod(builderForDenyAllInit, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor",
                "<init>", denyAllInitParams, checkForDenyAllInit);
        java.lang.String[] denyAllInterceptParams = new java.lang.String[1];
        denyAllInterceptParams[0] = "javax.interceptor.InvocationContext";
        RuntimeValue builderForDenyAllIntercept = (RuntimeValue) context.getValue("proxykey96");
        SecurityCheck checkForDenyAllIntercept = (SecurityCheck) context.getValue("proxykey94");
        securityCheckRecorder.addMethod(builderForDenyAllIntercept, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept",
                denyAllInterceptParams, checkForDenyAllIntercept);
        // create runs after all eight addMethod calls, so any further registration belongs above
        // this line.
        RuntimeValue finalBuilder = (RuntimeValue) context.getValue("proxykey96");
        securityCheckRecorder.create(finalBuilder);
    }

    /**
     * Returns a new empty array on each call; deploy_0 never reads it.
     */
    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
