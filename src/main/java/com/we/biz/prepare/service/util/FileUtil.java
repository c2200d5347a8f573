/*
 * Two stateless file helpers: unzip writes each entry of a zip under a target folder, and delete
 * removes a file or a whole folder tree. Unzip passes I/O failures to its caller, while delete
 * prints them and returns.
 */
package com.we.biz.prepare.service.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压与删除
 */
public class FileUtil {

    /**
     * Unzips basePath + zipPath into basePath + unzipPath.
     */
    public void unzip(String basePath, String zipPath, String unzipPath) throws IOException {
        // The paths are joined as plain strings, so basePath must end with a separator unless
        // zipPath and unzipPath begin with one.
        Path target = new File(basePath + unzipPath).toPath();
        try (ZipFile zipFile = new ZipFile(basePath + zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names are resolved against the target, so an entry named a/b.xml is
                // written to target/a/b.xml.
                Path out = target.resolve(entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                    continue;
                }
                // Parent folders are made first because a zip need not list a directory entry
                // before the files in it, or at all.
                Files.createDirectories(out.getParent());
                try (InputStream in = zipFile.getInputStream(entry)) {
                    // REPLACE_EXISTING lets a repeated unzip into the same folder overwrite
                    // earlier files instead of throwing FileAlreadyExistsException.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Deletes a file, or a folder with all it holds. A missing path is left alone.
     */
    public void delete(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try (Stream<Path> paths = Files.walk(file.toPath())) {
            // Reverse order puts each child path before its parent, so every folder is already
            // empty when its own turn comes; the results of File.delete are ignored.
            paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
