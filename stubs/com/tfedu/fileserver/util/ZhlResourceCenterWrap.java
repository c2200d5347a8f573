// Stand-in for the file server client's upload address builder.
package com.tfedu.fileserver.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ZhlResourceCenterWrap {

    /** The address that stores a posted file in the folder path, under fileName or, if that is empty, its own name. */
    public static String getUploadUrl(String fileServerUrl, String path, String fileName) {
        return fileServerUrl + "/upload?path=" + URLEncoder.encode(path.replace('\\', '/'), StandardCharsets.UTF_8)
                + "&name=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8);
    }
}
