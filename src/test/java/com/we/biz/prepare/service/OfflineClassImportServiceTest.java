/*
 * Tests the offline class import end to end. upload builds a zip in memory from name and XML pairs
 * and calls fileUpload through a mock session whose web root is a JUnit temp folder. The checks
 * then read the classroom record, its info rows, works, praises, sent messages and the local file
 * server, and they require no file left in the web root afterwards. Other tests cover deleting an
 * imported record, a package without classroomrecord.xml, an unparsable record and a user without
 * a school.
 */
package com.we.biz.prepare.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tfedu.fileserver.server.LocalFileServer;
import com.we.base.classroom.dto.ClassroomRecordInfoDto;
import com.we.base.classroom.service.ClassroomRecordInfoBaseService;
import com.we.base.message.dto.MessageDto;
import com.we.base.message.service.MessageSender;
import com.we.biz.classroom.service.ClassroomOfflineStandIn;
import com.we.biz.prepare.param.BigDataCollect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.tfedu.work.service.WorkOfflineStandIn;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockServletContext;

class OfflineClassImportServiceTest extends PrepareTestSupport {
    /**
     * Record 900 for class 1 and creator 7, with two infos: source 601 of module type 3, and
     * source 701 of module type 4 with sub type 1.
     */
    static final String RECORD = "<classroomRecord><id>900</id><name>第一课时</name><classId>1</classId><createrId>7</createrId><infos>"
            + "<info><sourceId>601</sourceId><sourceName>课堂练习</sourceName><moduleType>3</moduleType></info>"
            + "<info><sourceId>701</sourceId><sourceName>投票</sourceName><moduleType>4</moduleType><subType>1</subType></info>"
            + "</infos></classroomRecord>";

    @Autowired
    OfflineClassImportService offlineClassImportService;
    @Autowired
    ClassroomOfflineStandIn classroomOfflineStandIn;
    @Autowired
    ClassroomRecordInfoBaseService classroomRecordInfoBaseService;
    @Autowired
    WorkOfflineStandIn workOfflineStandIn;
    @Autowired
    MessageSender messageSender;
    @Autowired
    LocalFileServer localFileServer;
    /**
     * JUnit makes a fresh temp folder for each test, so the file counts see only files left by
     * that test.
     */
    @TempDir
    Path webRoot;

    /**
     * namesAndXml alternates entry name and XML text, so it needs an even length; an odd count
     * throws ArrayIndexOutOfBoundsException at i + 1.
     */
    boolean upload(long userId, String... namesAndXml) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndXml.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndXml[i]));
                zip.write(namesAndXml[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        // getRealPath ignores its argument and returns the temp folder with a trailing slash,
        // which UploadUtil.upload then prefixes to its save path.
        MockServletContext servletContext = new MockServletContext() {
            @Override
            public String getRealPath(String path) {
                return webRoot + "/";
            }
        };
        // The content type is null, so only the bytes and the original name class.zip reach the
        // service.
        return offlineClassImportService.fileUpload(new MockMultipartFile("file", "class.zip", null, bytes.toByteArray()),
                userId, new MockHttpSession(servletContext));
    }

    static long filesIn(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    @Test
    void importsAPackageAndDeletesItsRecord() throws IOException {
        // Counting messages first makes index sent point at the first message from this import,
        // whatever earlier tests sent.
        int sent = messageSender.getSent().size();
        // Six parts: the record, two logs with task type 24, work 601 of record 900, discussion
        // 701, class test 602 and a praise on source 601.
        assertTrue(upload(USER, "classroomrecord.xml", RECORD,
                "log.xml", "<logs><log><taskTypeId>24</taskTypeId><operationTypeId>2</operationTypeId><contentId>301</contentId>"
                        + "<endTime>10:40</endTime></log><log><taskTypeId>24</taskTypeId><operationTypeId>1</operationTypeId>"
                        + "<contentId>302</contentId></log></logs>",
                "work.xml", "<works><work><id>601</id><classroomRecordId>900</classroomRecordId></work></works>",
                "discuss.xml", "<discussions><discussion><id>701</id></discussion></discussions>",
                "classroomtest.xml", "<classroomTests><classroomTest><id>602</id><name>课堂测试</name><moduleType>3</moduleType></classroomTest></classroomTests>",
                "praise.xml", "<praises><praise><userId>1001</userId><sourceId>601</sourceId></praise></praises>"));

        assertEquals(1, classroomOfflineStandIn.get(900).getClassId());
        Map<Long, ClassroomRecordInfoDto> infos = classroomRecordInfoBaseService.classroomRecordInfoFindById(900).stream()
                .collect(Collectors.toMap(ClassroomRecordInfoDto::getSourceId, i -> i));
        // Infos map source id to release id: the record's work 601 and discussion 701 get 801 and
        // 901, while 301 from the log and 602 from classroomtest.xml get 0.
        assertEquals(Map.of(601L, 801L, 701L, 901L, 301L, 0L, 602L, 0L),
                infos.values().stream().collect(Collectors.toMap(ClassroomRecordInfoDto::getSourceId, ClassroomRecordInfoDto::getReleaseId)));
        assertEquals("资源", infos.get(301L).getSourceName());
        // The log with operation type 2 gives 301 its close time of 10:40, and log 302 with
        // operation type 1 adds no info, since the map above has only four entries.
        assertEquals("10:40", infos.get(301L).getCloseTime());
        assertEquals("课堂测试", infos.get(602L).getSourceName());
        assertTrue(workOfflineStandIn.getWorks().stream().anyMatch(w -> w.getId() == 601));
        assertTrue(classroomOfflineStandIn.getPraises().stream().anyMatch(p -> p.getClassroomRecordId() == 900));
        MessageDto message = messageSender.getSent().get(sent);
        assertEquals("big-data-collect", message.getTopic());
        assertEquals(900, ((BigDataCollect) message.getData()).getClassroomRecordId());
        // The package is stored under coursedown/classroomzip on the local file server, in a path
        // containing /3/7/ and ending in .recx.
        try (Stream<Path> posted = Files.walk(localFileServer.getRoot().resolve("coursedown/classroomzip"))) {
            assertTrue(posted.anyMatch(p -> p.toString().contains("/3/7/") && p.toString().endsWith(".recx")));
        }
        // No regular file may remain under the web root after the import; empty folders are not
        // counted.
        assertEquals(0, filesIn(webRoot));

        // Deleting record 900 must remove the record, its infos, its works and its praises, each
        // checked below.
        offlineClassImportService.deleteClassroomInfo(900);
        assertNull(classroomOfflineStandIn.get(900));
        assertTrue(classroomRecordInfoBaseService.classroomRecordInfoFindById(900).isEmpty());
        assertTrue(workOfflineStandIn.getWorks().stream().noneMatch(w -> w.getClassroomRecordId() == 900));
        assertTrue(classroomOfflineStandIn.getPraises().stream().noneMatch(p -> p.getClassroomRecordId() == 900));
    }

    @Test
    void aPackageWithoutClassroomRecordImportsNothing() throws IOException {
        int sent = messageSender.getSent().size();
        // Without classroomrecord.xml, fileUpload still returns true, but it adds no work and
        // sends no message.
        assertTrue(upload(USER, "work.xml", "<works><work><id>603</id><classroomRecordId>903</classroomRecordId></work></works>"));
        assertTrue(workOfflineStandIn.getWorks().stream().noneMatch(w -> w.getId() == 603));
        assertEquals(sent, messageSender.getSent().size());
        assertEquals(0, filesIn(webRoot));
    }

    @Test
    void aFailedImportIsReported() throws IOException {
        // The record XML stops before its closing tags, so fileUpload returns false and still
        // leaves no files behind.
        assertFalse(upload(USER, "classroomrecord.xml", "<classroomRecord><id>904</id>"));
        assertEquals(0, filesIn(webRoot));
    }

    @Test
    void aUserWithoutASchoolIsRefused() {
        // User 8 has no school, so the call throws with a fixed message instead of returning
        // false.
        assertEquals("用户没有关联学校！", assertThrows(RuntimeException.class, () -> upload(8, "classroomrecord.xml", RECORD)).getMessage());
    }
}
