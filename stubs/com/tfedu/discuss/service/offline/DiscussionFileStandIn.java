// Stand-in for the discussion platform's offline service (IBuildDiscussionFileService): imports and exports discussions.
package com.tfedu.discuss.service.offline;

import com.tfedu.fileserver.service.FileXmlService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.MapUtil;
import com.we.stub.XmlRows;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiscussionFileStandIn implements IBuildDiscussionFileService {
    private final Map<Long, Discussion> discussions = new ConcurrentHashMap<>();
    @Autowired
    private FileXmlService fileXmlService;

    /** One discussion of discuss.xml. */
    @Data
    @NoArgsConstructor
    public static class Discussion {
        private long id;
        private String title;
        private int subType;

        Discussion(long id) {
            this.id = id;
        }
    }

    @Override
    public void uploadDiscuss(String discussXml) {
        XmlRows.read(discussXml, "discussions", "discussion", Discussion.class).forEach(d -> discussions.put(d.getId(), d));
    }

    /**
     * Writes discuss_id.xml for each discussion (what is known of it) beside discuss.xml, which lists them all;
     * fileList gives their bare names, or with fileNameOnly false their paths on the file server.
     */
    @Override
    public Map<String, Object> Assembly(long[] discussionIds, boolean fileNameOnly) {
        List<Discussion> list = Arrays.stream(discussionIds).mapToObj(id -> discussions.getOrDefault(id, new Discussion(id)))
                .collect(Collectors.toList());
        List<String> fileList = CollectionUtil.list();
        for (Discussion d : list) {
            String name = "discuss_" + d.getId() + ".xml";
            String path = fileXmlService.uploadXmlToServer(0, XmlRows.write(d, "discussions", "discussion", Discussion.class), name);
            fileList.add(fileNameOnly ? name : path);
        }
        Map<String, Object> map = MapUtil.map();
        map.put("xmlPath", fileXmlService.uploadXmlToServer(0, XmlRows.write(list, "discussions", "discussion", Discussion.class), "discuss.xml"));
        map.put("fileList", fileList);
        return map;
    }
}
