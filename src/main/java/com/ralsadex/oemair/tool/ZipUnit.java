package com.ralsadex.oemair.tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip archives.
 */
public class ZipUnit {

    /**
     * Extracts every entry of the archive at zipPath into folderPath, making folders as needed.
     * A file that is not a zip archive throws ZipException, and an entry whose path leads out of
     * folderPath throws IOException.
     */
    public static void upZipFile(String zipPath, String folderPath) throws IOException {
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(folderPath, entry.getName());
                if (!file.getCanonicalPath().startsWith(
                        new File(folderPath).getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside " + folderPath + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
