package com.we.biz.prepare.service.util;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpSession;

import org.springframework.web.multipart.MultipartFile;

/**
 * 上传文件保存
 */
public class UploadUtil {

    /**
     * Saves the upload in the folder savePath of the web root (whose real path ends with a separator),
     * renamed by {@link ClassImportConstant#getRenameForZip()}.
     *
     * @return the saved file's name
     */
    public static String upload(MultipartFile file, HttpSession session, String savePath) throws IOException {
        File dir = new File(session.getServletContext().getRealPath("/") + savePath);
        dir.mkdirs();
        String fileName = ClassImportConstant.getRenameForZip();
        file.transferTo(new File(dir, fileName).getAbsoluteFile());
        return fileName;
    }
}
