/*
 * Checks that the packaged application is ready, with both named database health checks present.
 * It also checks that the OpenAPI document lists /jobs/{id} and that the Swagger UI page is
 * served.
 */
package org.kie.kogito.jobs.service.it;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.is;

import org.junit.jupiter.api.Test;

import io.quarkus.test.junit.QuarkusIntegrationTest;

@QuarkusIntegrationTest
class HealthIT {

    @Test
    void readyWithTheDatabaseAndDocumented() {
        given().get("/q/health/ready").then().statusCode(200)
                .body("status", is("UP"))
                .body("checks.name", hasItem("Database connections health check"))
                .body("checks.name", hasItem("Reactive PostgreSQL connections health check"));
        given().get("/swagger.json").then().statusCode(200).body(containsString("\"/jobs/{id}\""));
        given().get("/swagger-ui/").then().statusCode(200);
    }
}
