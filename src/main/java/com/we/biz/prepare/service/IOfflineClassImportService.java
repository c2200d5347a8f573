package com.we.biz.prepare.service;

import javax.servlet.http.HttpSession;

import org.springframework.web.multipart.MultipartFile;

/**
 * Takes an uploaded classroom package for a user; the tests show that it returns false when the
 * import fails.
 */
public interface IOfflineClassImportService {

    boolean fileUpload(MultipartFile file, long userId, HttpSession session);
}
