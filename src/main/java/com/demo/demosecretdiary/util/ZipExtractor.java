/*
 * Unpacks a zip file into an output directory; the constructor creates that directory first.
 * Directory entries become folders and file entries are copied out of the stream. extract reports
 * success as a boolean and logs each entry.
 */
package com.demo.demosecretdiary.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    private String zipPath;
    private String outputDir;

    public ZipExtractor(String zip, String output) {
        zipPath = zip;
        outputDir = output;
        // An empty dir makes createDirectory create outputDir itself.
        createDirectory("");
    }

    /**
     * Returns false when the extraction failed, so that what was written may be incomplete.
     */
    public boolean extract() {
        try (ZipInputStream zis =
                     new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry ze;

            while ((ze = zis.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());

                // Paths are built by plain concatenation, so outputDir must end with a separator.
                // For example, "out" plus "a.txt" gives "outa.txt", which fails the check below
                // and is skipped.
                File target = new File(outputDir + ze.getName());
                if (!isInsideOutputDir(target)) {
                    Log.w("Decompress", "Skipping entry outside output directory: " + ze.getName());
                    zis.closeEntry();
                    continue;
                }

                if (ze.isDirectory()) {
                    createDirectory(ze.getName());
                } else {
                    // Parent folders exist only if the constructor or an earlier directory entry
                    // made them. A file whose folder has not been made fails to open, which ends
                    // the whole extraction with false.
                    try (FileOutputStream fout = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, len);
                        }
                    }
                    zis.closeEntry();
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            return false;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so an entry like "../x" ends up outside
     * base and is refused. The added separator stops a sibling such as "out2" from passing as
     * inside "out". An empty outputDir stands for the current directory.
     */
    private boolean isInsideOutputDir(File file) throws IOException {
        String base = new File(outputDir.isEmpty() ? "." : outputDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    private void createDirectory(String dir) {
        File f = new File(outputDir + dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
