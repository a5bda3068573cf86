package com.torlerio.alosong.streamer.chat.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.torlerio.alosong.streamer.TestUtils;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;

import vn.alosong.streamer.api.ApiServer;
import vn.alosong.streamer.chat.ChatSender;

import static org.robolectric.Shadows.shadowOf;

/**
 * The chat stand-ins for tests: the API stand-in and prosody (stubs/chat/start.sh, on a free port, its settings
 * set as the system properties the app and ChatSender read), a session, the service as Android runs it, and
 * a look at XMPPManager's connection.
 */
public final class ChatStandIn {

    /**
     * Resolved against the working directory, so the tests must run from a directory that has the
     * stubs folder one level up.
     */
    private static final File SCRIPTS = new File(System.getProperty("user.dir"), "../stubs/chat");
    private static int port;
    private static ServiceController<XMPPConnectionService> service;

    private ChatStandIn() {
    }

    /** Starts the API stand-in and prosody checking logins against it. */
    public static void start() throws IOException, InterruptedException {
        String api = ApiServer.start(0);
        System.setProperty("streamer.api.url", api);
        // Binding port 0 picks a free port. The socket is closed before start.sh runs so that
        // prosody can bind the same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Blocks until start.sh exits. A non-zero exit throws, so the settings below are only read
        // after a successful start.
        run("start.sh", String.valueOf(port), api);
        Properties settings = new Properties();
        // start.sh writes chat.properties into the data dir for this port, so port must already be
        // set here.
        try (FileReader in = new FileReader(new File(dir(), "chat.properties"))) {
            settings.load(in);
        }
        // These settings override any system properties of the same name.
        System.getProperties().putAll(settings);
    }

    public static void stop() throws IOException, InterruptedException {
        // stop.sh and dir() use the port kept from start(), so stop() only works after start().
        run("stop.sh", String.valueOf(port));
        try (Stream<Path> files = Files.walk(dir().toPath())) {
            // Reverse order deletes files before their directories. Failed deletes are ignored.
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        ApiServer.stop();
    }

    /** start.sh's data dir for the port. */
    private static File dir() {
        // This must name the same directory that start.sh uses, or chat.properties is not found.
        String tmp = System.getenv("TMPDIR");
        return new File(tmp != null ? tmp : "/tmp", "streamer-chat-" + port);
    }

    private static void run(String script, String... args) throws IOException, InterruptedException {
        // For example, run("stop.sh", "4000") builds [bash, <SCRIPTS>/stop.sh, 4000].
        String[] command = new String[args.length + 2];
        command[0] = "bash";
        command[1] = new File(SCRIPTS, script).getPath();
        System.arraycopy(args, 0, command, 2, args.length);
        // The script's stderr is merged into stdout and shown in the test output.
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        if (process.waitFor() != 0) {
            throw new IOException(script + " failed");
        }
    }

    /** Creates the service for a start intent, as Android does, and hands its binder to later bindService calls. */
    public static void createService(Intent start) {
        // startCommand(0, 1) passes no flags and start id 1.
        service = Robolectric.buildService(XMPPConnectionService.class, start).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, XMPPConnectionService.class);
        // Later bindService calls with this intent get this instance's binder, so the code under
        // test talks to the same service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, XMPPConnectionService.class), service.get().onBind(bind));
    }

    public static XMPPTCPConnection connection() {
        return XMPPManager.getInstance().connection;
    }

    /** Waits until the manager's connection is logged in (or, with false, gone). */
    public static void waitForLogin(boolean loggedIn) {
        // A null connection counts as not logged in, so waitForLogin(false) also passes once the
        // connection is gone.
        TestUtils.waitFor(() -> (connection() != null && connection().isAuthenticated()) == loggedIn);
    }

    /** Destroys the service, as Android does when the app's process ends, and waits until it has disconnected. */
    public static void destroyService() {
        // Does nothing if no service was created or it was already destroyed.
        if (service != null) {
            service.destroy();
            service = null;
            TestUtils.waitFor(() -> connection() == null);
        }
    }

    /** Sends a platform event into the stream's room (ChatSender's command-line arguments). */
    public static void send(long streamId, String... event) {
        try {
            ChatSender.send(streamId, event);
        } catch (Exception e) {
            // Wraps checked exceptions so the test fails where send was called.
            throw new AssertionError(e);
        }
    }
}
