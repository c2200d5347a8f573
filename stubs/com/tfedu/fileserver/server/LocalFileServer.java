// Stand-in for the platform's file server: an HTTP server at the fileServerUrl setting that stores and serves files.
package com.tfedu.fileserver.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tfedu.fileserver.config.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.FileSystemUtils;

@Component
public class LocalFileServer implements InitializingBean, DisposableBean {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"(.*?)\"");

    @Autowired
    private Config config;
    private HttpServer server;
    private Path root;

    @Override
    public void afterPropertiesSet() throws IOException {
        URI uri = URI.create(config.fileServerUrl);
        root = Files.createTempDirectory("fileserver");
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The folder that holds what was posted. */
    public Path getRoot() {
        return root;
    }

    @Override
    public void destroy() {
        server.stop(0);
        FileSystemUtils.deleteRecursively(root.toFile());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if ("POST".equals(exchange.getRequestMethod())) {
                store(exchange);
                return;
            }
            Path file = root.resolve(decode(exchange.getRequestURI().getRawPath().substring(1)));
            if (Files.isRegularFile(file)) {
                reply(exchange, 200, Files.readAllBytes(file));
            } else {
                reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Stores the one file of a multipart/form-data post as path/name (or its own name) of the query. */
    private void store(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? decode(kv[1]) : "");
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf(boundary, start);
        Matcher fileName = FILE_NAME.matcher(new String(body, 0, start, StandardCharsets.UTF_8));
        String name = query.getOrDefault("name", "");
        if (name.isEmpty() && fileName.find()) {
            name = fileName.group(1);
        }
        String path = query.get("path") + "/" + name;
        Path file = root.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, Arrays.copyOfRange(body, start, end));
        reply(exchange, 200, ("{\"status\":\"OK\",\"path\":\"" + path + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
