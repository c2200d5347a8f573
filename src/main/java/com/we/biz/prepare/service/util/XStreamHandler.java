package com.we.biz.prepare.service.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 读取导入包中的XML文件
 */
public class XStreamHandler {

    /**
     * @return the file's text, or "" when there is no such file
     */
    public static String readToBuffer(String path) throws IOException {
        File file = new File(path);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }
}
