// Stand-in for the file server client's offline helper: the file paths that an export XML names.
package com.tfedu.fileserver.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OffLineUtil {

    private static final Pattern PATH = Pattern.compile("<(\\w*path)>([^<]+)</\\1>", Pattern.CASE_INSENSITIVE);

    /** The values of the elements whose name ends in "path". */
    public static List<String> interceptXmlPath(String xml) {
        List<String> paths = new ArrayList<>();
        Matcher matcher = PATH.matcher(xml);
        while (matcher.find()) {
            paths.add(matcher.group(2));
        }
        return paths;
    }
}
