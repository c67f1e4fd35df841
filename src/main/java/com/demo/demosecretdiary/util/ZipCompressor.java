/*
 * Packs files read from a given directory into one zip archive at outputPath. Each file is copied
 * into its own entry, and a file that cannot be opened or added is skipped while the rest still go
 * in.
 */
package com.demo.demosecretdiary.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {
    private String[] files;
    private String outputPath;

    public ZipCompressor(String[] files, String path) {
        this.files = files;
        outputPath = path;
    }

    public void compress(String dirPath) {
        ZipOutputStream out = null;
        try {
            out =
                    new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputPath)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Files are copied in chunks of up to 80000 bytes, the same size used for the read buffer.
        byte data[] = new byte[80000];
        BufferedInputStream origin = null;
        for (int i = 0; i < files.length; i++) {
            try {

                Log.d("add:", files[i]);
                Log.v("Compress", "Adding: " + files[i]);
                FileInputStream fi =
                        new FileInputStream(dirPath + "/" + files[i]);
                origin = new BufferedInputStream(fi, 80000);

                // The entry keeps only the name's last segment, so "img/a.jpg" becomes "a.jpg". A
                // name with no "/" stays whole, since lastIndexOf gives -1 and substring(0)
                // returns it unchanged. A second file with the same last segment is rejected by
                // ZipOutputStream as a duplicate entry and skipped through the catch.
                ZipEntry entry =
                        new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, 80000)) != -1) {
                    out.write(data, 0, count);
                }

            } catch (Exception e) {
                // files that cannot be added are skipped
            } finally {
                try {
                    if (origin != null) {
                        origin.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Closing the stream finishes the archive by writing its central directory, which a zip
        // reader needs to list the entries.
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
