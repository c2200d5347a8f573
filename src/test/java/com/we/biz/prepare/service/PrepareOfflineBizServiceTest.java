/*
 * Tests folder export. assembly writes the folder XML to the file server, and zipExportFormDown
 * builds a downloadable zip whose entries are read back over the network. zipOf checks the status,
 * downloads the zip from downUrl and maps each entry name to its UTF-8 text. It uses a TreeMap, so
 * key lists come out sorted by name.
 */
package com.we.biz.prepare.service;

import static com.we.base.common.enums.ModuleTypeEnum.CLASS_TEST;
import static com.we.base.common.enums.ModuleTypeEnum.DISCUSSION;
import static com.we.base.common.enums.ModuleTypeEnum.RESOURCE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tfedu.fileserver.config.Config;
import com.we.biz.prepare.param.PrepareOfflineParam;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PrepareOfflineBizServiceTest extends PrepareTestSupport {
    @Autowired
    PrepareOfflineBizService prepareOfflineBizService;
    @Autowired
    Config config;

    /**
     * Reads the whole response, so the file server must be reachable while the tests run.
     */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static PrepareOfflineParam param(long prepareId) {
        PrepareOfflineParam param = new PrepareOfflineParam();
        param.setPrepareId(prepareId);
        param.setUserId(USER);
        return param;
    }

    Map<String, String> zipOf(long prepareId) throws IOException {
        // Any status other than OK fails the test before the download.
        Map<String, Object> map = prepareOfflineBizService.zipExportFormDown(param(prepareId));
        assertEquals("OK", map.get("status"));
        Map<String, String> entries = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(fetch((String) map.get("downUrl"))))) {
            // getNextEntry returns null after the last entry, and readAllBytes reads only the
            // current entry.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    @Test
    void assemblyStoresPrepareXmlOnTheFileServer() throws IOException {
        long prepareId = folder("导出", 1, "c1").getId();
        addContent(prepareId, 301, RESOURCE, 1);
        Map<String, Object> map = prepareOfflineBizService.assembly(param(prepareId));
        // xmlPath is relative to the configured file server URL and is joined to it with a slash.
        String xml = new String(fetch(config.fileServerUrl + "/" + map.get("xmlPath")), StandardCharsets.UTF_8);

        // The checks cover the prepareAssemly root, the folder name, content 301, chapter c1, the
        // version and both server fields.
        assertTrue(xml.startsWith("<prepareAssemly>"), xml);
        assertTrue(xml.contains("<name>导出</name>"), xml);
        assertTrue(xml.contains("<prepareContent>") && xml.contains("<contentId>301</contentId>"), xml);
        assertTrue(xml.contains("<chapterCode>c1</chapterCode>"), xml);
        assertTrue(xml.contains("<version>4.5.0.20190118</version>"), xml);
        assertTrue(xml.contains("<yunServerRemote>http://127.0.0.1:18080/yunclass</yunServerRemote>"), xml);
        assertTrue(xml.contains("<yunServerLocal>http://127.0.0.1:18081/yunclass</yunServerLocal>"), xml);
        // A folder holding one resource gives an empty fileList.
        assertEquals(List.of(), map.get("fileList"));
    }

    @Test
    void zipHoldsEachPartWithDiscussionsUnderForumAndResourcePaths() throws IOException {
        long prepareId = folder("下载包", 1).getId();
        addContent(prepareId, 301, RESOURCE, 1);
        addContent(prepareId, 701, DISCUSSION, 1);
        addContent(prepareId, 601, CLASS_TEST, 0);
        Map<String, Object> map = prepareOfflineBizService.zipExportFormDown(param(prepareId));
        // Resource 301 yields three file paths under res/301, in this order, and discussion 701
        // yields one forum file name; the class test adds to neither list.
        assertEquals(List.of("res/301/youlishu.mp4", "res/301/youlishu.jpg", "res/301/youlishu.pdf"), map.get("assemblyResource"));
        assertEquals(List.of("discuss_701.xml"), map.get("assemblyDiscuss"));

        Map<String, String> zip = zipOf(prepareId);
        // In sorted order, the discussion file sits in a forum folder and the other entries sit at
        // the root.
        assertEquals(List.of("discuss.xml", "forum/discuss_701.xml", "prepare.xml", "resource.xml", "wisdom.xml", "work.xml"),
                List.copyOf(zip.keySet()));
        assertTrue(zip.get("prepare.xml").contains("<name>下载包</name>"));
        assertTrue(zip.get("forum/discuss_701.xml").contains("<id>701</id>"));
        assertTrue(zip.get("resource.xml").contains("<Fpath>res/301/youlishu.mp4</Fpath>"));
        // work.xml names work 601, and discussion 701 does not appear in it.
        assertTrue(zip.get("work.xml").contains("<workId>601</workId>") && !zip.get("work.xml").contains("701"));
    }

    @Test
    void folderWithoutContentsStillGivesPrepareXml() throws IOException {
        // An empty folder still yields prepare.xml and wisdom.xml, but no discussion, resource or
        // work files.
        assertEquals(List.of("prepare.xml", "wisdom.xml"), List.copyOf(zipOf(folder("空包", 1).getId()).keySet()));
    }
}
