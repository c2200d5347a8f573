// Stand-in support: the XStream set-up with which the platform's stand-ins read and write their XML.
package com.we.stub;

import com.thoughtworks.xstream.XStream;
import com.we.core.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class XmlRows {

    public static XStream xStream() {
        XStream xStream = new XStream();
        xStream.allowTypesByWildcard(new String[] {"com.we.**", "com.tfedu.**", "net.tfedu.**"});
        xStream.ignoreUnknownElements();
        return xStream;
    }

    /** Reads rows such as {@code <works><work>..</work></works>}; no text gives no rows. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> read(String xml, String listName, String rowName, Class<T> type) {
        if (Util.isEmpty(xml)) {
            return new ArrayList<>();
        }
        return (List<T>) aliased(listName, rowName, type).fromXML(xml);
    }

    public static String write(Object value, String listName, String rowName, Class<?> type) {
        return aliased(listName, rowName, type).toXML(value);
    }

    private static XStream aliased(String listName, String rowName, Class<?> type) {
        XStream xStream = xStream();
        xStream.alias(listName, ArrayList.class);
        xStream.alias(rowName, type);
        return xStream;
    }
}
