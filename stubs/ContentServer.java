/*
 * Stand-in for the app's content server, which can't be had here: serves the files of a folder
 * (stubs/content, or the one given as the first argument) over HTTP on 127.0.0.1:8765, the address
 * that the remote_json_url and remote_image_url settings of the app name.
 * Run it with: java stubs/ContentServer.java [folder]
 */
package com.mivivel.apos.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {

    public static final int PORT = 8765;

    public static HttpServer start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/content");
        start(folder);
        System.out.println("Serving " + folder + " on http://127.0.0.1:" + PORT + "/");
    }
}
