package org.kie.kogito.jobs.service.it;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A program the tests start and stop themselves: the packaged service, or a stand-in.
 */
public class ServiceProcess implements AutoCloseable {

    private final Process process;

    private ServiceProcess(List<String> command, String readyUrl, String log) throws Exception {
        process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target", log))).start();
        long deadline = System.currentTimeMillis() + 60_000;
        while (!answers(readyUrl)) {
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                close();
                throw new IllegalStateException("Not started: " + command + ", see target/" + log);
            }
            Thread.sleep(200);
        }
    }

    /**
     * Starts the service of the given app folder on the given port, with the given settings (-Dname=value).
     */
    public static ServiceProcess service(String app, int port, String... settings) throws Exception {
        List<String> command = new ArrayList<>(List.of("java", "-Dquarkus.http.port=" + port));
        command.addAll(Arrays.asList(settings));
        command.addAll(List.of("-jar", "target/" + app + "/quarkus-run.jar"));
        return new ServiceProcess(command, "http://localhost:" + port + "/q/health/live", app + "-" + port + ".log");
    }

    public static ServiceProcess oidcServer(int port) throws Exception {
        return new ServiceProcess(List.of("java", "stubs/oidc/OidcServer.java", String.valueOf(port)),
                "http://localhost:" + port + "/realms/kogito/.well-known/openid-configuration", "oidc.log");
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            return connection.getResponseCode() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
    }
}
