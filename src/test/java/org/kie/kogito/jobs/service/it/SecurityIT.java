package org.kie.kogito.jobs.service.it;

import static io.restassured.RestAssured.given;

import org.junit.jupiter.api.Test;

/**
 * The service built with the keycloak profile, against the OIDC stand-in.
 */
class SecurityIT {

    private static final int PORT = 8083;
    private static final int OIDC_PORT = 8180;

    @Test
    void everyPathNeedsAValidToken() throws Exception {
        try (ServiceProcess oidc = ServiceProcess.oidcServer(OIDC_PORT);
                ServiceProcess service = ServiceProcess.service("quarkus-app-keycloak", PORT)) {
            given().port(PORT).get("/jobs/unknown").then().statusCode(401);
            given().port(PORT).auth().oauth2("not-a-token").get("/jobs/unknown").then().statusCode(401);
            String token = given().port(OIDC_PORT).formParams("grant_type", "password", "username", "alice", "roles", "user")
                    .post("/realms/kogito/protocol/openid-connect/token").then().statusCode(200).extract().path("access_token");
            given().port(PORT).auth().oauth2(token).get("/jobs/unknown").then().statusCode(404);
        }
    }
}
