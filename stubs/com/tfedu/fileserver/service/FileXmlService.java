// Stand-in for the file server client's export service: stores XML on the file server and packs an export zip.
package com.tfedu.fileserver.service;

import com.tfedu.fileserver.config.Config;
import com.tfedu.fileserver.util.HttpUtil;
import com.tfedu.fileserver.util.ZhlResourceCenterWrap;
import com.we.core.common.util.MapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.FileSystemUtils;

@Service
public class FileXmlService {
    private static final Pattern PATH = Pattern.compile("\"path\":\"(.*?)\"");

    @Autowired
    private Config config;

    /** Stores the XML as xml/userId/fileName on the file server; returns its path there. */
    public String uploadXmlToServer(long userId, String xml, String fileName) {
        return withTempFile(fileName, file -> {
            Files.write(file, xml.getBytes(StandardCharsets.UTF_8));
            return upload("xml/" + userId, file);
        });
    }

    /**
     * Zips each part's XML (by its file name) and the files of its fileList that the file server holds:
     * a bare name lies beside the part's XML, and the part's targetList, where given, names each file in the zip.
     * The zip is stored as zip/userId/name.zip; the answer gives status and zipUrl.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> zipExportFormDown(List<Map<String, Object>> parts, long userId, String name) {
        String zipPath = withTempFile(name + ".zip", zip -> {
            Set<String> entries = new HashSet<>();
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
                for (Map<String, Object> part : parts) {
                    String xmlPath = (String) part.get("xmlPath");
                    String dir = xmlPath.substring(0, xmlPath.lastIndexOf('/') + 1);
                    put(out, entries, xmlPath.substring(dir.length()), xmlPath);
                    List<String> files = (List<String>) part.get("fileList");
                    List<String> targets = (List<String>) part.get("targetList");
                    for (int i = 0; i < files.size(); i++) {
                        String file = files.get(i).replace('\\', '/');
                        String entry = targets == null ? file : targets.get(i).replace('\\', '/');
                        put(out, entries, entry, file.contains("/") ? file : dir + file);
                    }
                }
            }
            return upload("zip/" + userId, zip);
        });
        Map<String, Object> map = MapUtil.map();
        map.put("status", "OK");
        map.put("zipUrl", url(zipPath));
        return map;
    }

    private void put(ZipOutputStream out, Set<String> entries, String entry, String path) throws IOException {
        byte[] bytes;
        try (InputStream in = new URL(url(path)).openStream()) {
            bytes = in.readAllBytes();
        } catch (FileNotFoundException notHeld) {
            return;
        }
        if (entries.add(entry)) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(bytes);
            out.closeEntry();
        }
    }

    private String upload(String folder, Path file) {
        String answer = HttpUtil.PostFileToServer(ZhlResourceCenterWrap.getUploadUrl(config.fileServerUrl, folder, ""), file.toString());
        Matcher matcher = PATH.matcher(answer);
        if (!matcher.find()) {
            throw new IllegalStateException("文件服务器上传失败: " + answer);
        }
        return matcher.group(1);
    }

    private String url(String path) {
        return config.fileServerUrl + "/" + Arrays.stream(path.split("/"))
                .map(s -> URLEncoder.encode(s, StandardCharsets.UTF_8)).collect(Collectors.joining("/"));
    }

    private interface FileWork {
        String apply(Path file) throws IOException;
    }

    private static String withTempFile(String fileName, FileWork work) {
        File dir = null;
        try {
            dir = Files.createTempDirectory("filexml").toFile();
            return work.apply(dir.toPath().resolve(fileName));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            FileSystemUtils.deleteRecursively(dir);
        }
    }
}
