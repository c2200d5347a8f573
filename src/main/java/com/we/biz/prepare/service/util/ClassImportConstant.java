/*
 * Shared constants and path helpers for importing classroom zip archives: XML entry file names,
 * upload directory segments and naming rules for uploaded and unpacked zips. Paths are joined with
 * the platform file separator.
 */
package com.we.biz.prepare.service.util;

import java.io.File;
import java.util.Calendar;

/**
 * 课堂导入常量
 */
public class ClassImportConstant {
    /**
     * 缓存输出文件buffer长度
     */
    public static final int bufferLength = 1024;

    public static final String KEY_CACHE_CLASSROOM_IMPORT = "KEY_CACHE_CLASSROOM_IMPORT_";

    public static final int CLASSROOM_IMPORT_ERROR_END = 2;

    public static final int CLASSROOM_USER_ERROR_END = 3;

    public static final int CLASSROOM_REPETITION_ERROR_END = 4;

    /**
     * Relative prefix, which reads coursedown/classroomzip/ when the separator is "/".
     */
    public static final String PREFIX_ZIPFILEPATH = "coursedown" + File.separator + "classroomzip" + File.separator;

    public static final String POSTFIX_UNZIPFILEPATH = "_unzip";

    public static final String POSTFIX_ZIPFILE = ".zip";

    /**
     * zip文件上传路径mapper常量
     */
    public static final String UPFILE = "upFile";

    /**
     * 课堂排课下载文件夹名称
     */
    public static final String COURSEDOWN = "courseDown";

    public static final String MAIN_XML = "main.xml";
    public static final String LOG_XML = "log.xml";
    public static final String XUEAN_XML = "xuean.xml";
    public static final String WORK_XML = "work.xml";
    public static final String FORUM_XML = "forum.xml";
    public static final String PRAISE_XML = "praise.xml";
    public static final String RECORDS_XML = "records.xml";
    public static final String CLASSROOMRECORD_XML = "classroomrecord.xml";
    public static final String RESOURCE_XML = "resource.xml";
    public static final String QUESTION_XML = "question.xml";
    public static final String GAME_ANSWER_JSON = "GameWorkAnswer.json";
    public static final String DISCUSS_XML = "discuss.xml";
    public static final String CLASSROOM_TEST_XML = "classroomtest.xml";

    /**
     * Names a zip after the current epoch milliseconds, so 1000 ms gives "1000.zip" and calls in
     * the same millisecond get the same name.
     */
    public static String getRenameForZip() {
        final Calendar c = Calendar.getInstance();
        return String.valueOf(c.getTimeInMillis()) + POSTFIX_ZIPFILE;
    }

    public static String getUnzipPathByFullPath(final String fullPath) {
        // Only paths ending in .zip yield a result; any other path returns null, and a null path
        // throws. String.replace swaps every ".zip" occurrence, so "a/b.zip" becomes "a/b_unzip/"
        // with a trailing separator.
        if (fullPath.endsWith(POSTFIX_ZIPFILE)) {
            return fullPath.replace(POSTFIX_ZIPFILE, POSTFIX_UNZIPFILEPATH) + File.separator;
        }
        return null;
    }

    public static String getZipUploadPath(final long userId, final long schoolId) {
        // Places uploads under the current year, then the school, then the user, so schoolId 7 and
        // userId 42 give coursedown/classroomzip/<year>/7/42 with no trailing separator.
        return PREFIX_ZIPFILEPATH + Calendar.getInstance().get(Calendar.YEAR) +
               File.separator + schoolId + File.separator + userId;
    }
}
