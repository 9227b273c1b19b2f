/*
 * Runs the application with -server as a child process and talks to it over RMI. The first test
 * checks that the registry on the chosen port lists both service names, that the host service
 * reports this JVM's os.name, and that the process stays alive until it is destroyed. The second
 * test turns the RMI server off and expects the process to end by itself with status 0, after
 * writing the reason to its output file.
 */
package app.icu;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.rmi.registry.Registry;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * -server in a process of its own: the registry on rmi.registry.port with both services bound,
 * and the process waits until it is ended.
 */
public class ServerModeTest {

    @Test
    public void serverModeServesHostAndProviderAndWaitsUntilEnded() throws Exception {
        int port = AppFixture.freePort();
        File out = File.createTempFile("server", ".log");
        out.deleteOnExit();
        Process server = AppFixture.start(out, null, new String[] { "-server" }, "rmi.registry.port", String.valueOf(port));
        try {
            Registry registry = AppFixture.awaitServer(port, server);
            assertTrue(Arrays.asList(registry.list()).containsAll(Arrays.asList("BackupSWHost", "BackupSWProvider")));
            assertEquals(System.getProperty("os.name"), ((RemoteHostService)registry.lookup("BackupSWHost")).getPlatformName());
            // A false result means the child was still running after a second, which shows that
            // server mode blocks instead of returning.
            assertFalse(server.waitFor(1, TimeUnit.SECONDS));
        }
        finally {
            // Destroying in finally ends the child even when an assertion above fails, so no
            // server process outlives the test.
            server.destroy();
        }
        assertTrue(server.waitFor(30, TimeUnit.SECONDS));
    }

    @Test
    public void serverModeWithoutTheRmiServerExits() throws Exception {
        File out = File.createTempFile("server", ".log");
        out.deleteOnExit();
        Process server = AppFixture.start(out, null, new String[] { "-server" }, "run.rmi.server", "false");
        // Here nothing destroys the process, so a true result within the 60 seconds means it
        // exited on its own.
        assertTrue(server.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, server.exitValue());
        assertTrue(new String(Files.readAllBytes(out.toPath())).contains("Server-mode requires execution of RMI server"));
    }
}
