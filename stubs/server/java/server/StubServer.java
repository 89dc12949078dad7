/*
 * Stand-in for the company server (company-cloud.example:8000) and the update server
 * (update.example and updates.example, port 80) that the app downloads from: a small local HTTP server on 127.0.0.1 that
 * serves sample data from stubs/server/data; not the real servers. The names reach it through
 * the hosts file stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves the company zip on 127.0.0.1:8000 and the update files on 127.0.0.1:80.
 */
public class StubServer {

    /** The files of a company folder that go into its zip. */
    private static final String[] COMPANY_FILES = {
            "companyinfo.txt", "aboutIcon.png", "loading_640x960.png", "back_640x960.png"};

    /** The running server, so that start() is idempotent. */
    private static StubServer sRunning;

    private final File mDataDir;
    private final HttpServer mCompanyServer;
    private final HttpServer mUpdateServer;

    private StubServer(File dataDir) throws IOException {
        mDataDir = dataDir;
        mCompanyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
        mCompanyServer.createContext("/", this::handleCompany);
        mUpdateServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        mUpdateServer.createContext("/", this::handleUpdate);
        mCompanyServer.start();
        mUpdateServer.start();
    }

    /**
     * Starts the servers with the data under stubs/server/data of the working directory.
     */
    public static StubServer start() throws IOException {
        return start(new File("stubs/server/data"));
    }

    /**
     * Starts the servers with the given data folder; returns the running one if already started.
     */
    public static synchronized StubServer start(File dataDir) throws IOException {
        if (sRunning == null) {
            sRunning = new StubServer(dataDir);
        }
        return sRunning;
    }

    /**
     * Stops both servers.
     */
    public void stop() {
        synchronized (StubServer.class) {
            mCompanyServer.stop(0);
            mUpdateServer.stop(0);
            if (sRunning == this) {
                sRunning = null;
            }
        }
    }

    /**
     * GET /soft/normal.html?code=C: a zip of the folder company/C, else 404.
     */
    private void handleCompany(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String code = query != null && query.startsWith("code=") ? query.substring(5) : "";
        File dir = new File(mDataDir, "company" + File.separator + code);
        if (!exchange.getRequestURI().getPath().equals("/soft/normal.html") || code.isEmpty()
                || code.contains("/") || code.contains("..") || !dir.isDirectory()) {
            send(exchange, 404, "text/plain", "not found".getBytes());
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : COMPANY_FILES) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(Files.readAllBytes(new File(dir, name).toPath()));
                zip.closeEntry();
            }
        }
        send(exchange, 200, "application/zip", bytes.toByteArray());
    }

    /**
     * GET /soft/oem/AirConCommonVersion.html and /soft/app/AirConCommonVersion.html (the same
     * version JSON) and /soft/oem/update.apk.
     */
    private void handleUpdate(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File update = new File(mDataDir, "update");
        if (path.equals("/soft/oem/AirConCommonVersion.html")
                || path.equals("/soft/app/AirConCommonVersion.html")) {
            send(exchange, 200, "application/json",
                    Files.readAllBytes(new File(update, "AirConCommonVersion.html").toPath()));
        } else if (path.equals("/soft/oem/update.apk")) {
            send(exchange, 200, "application/vnd.android.package-archive",
                    Files.readAllBytes(new File(update, "update.apk").toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes());
        }
    }

    /**
     * Writes one whole response and closes the exchange.
     */
    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Starts the servers (data folder as the first argument, else stubs/server/data) and blocks.
     */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? new File(args[0]) : new File("stubs/server/data"));
        System.out.println("StubServer: 127.0.0.1:8000 (company), 127.0.0.1:80 (update)");
        Thread.currentThread().join();
    }
}
