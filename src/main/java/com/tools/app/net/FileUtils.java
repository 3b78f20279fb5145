/*
 * Reads a whole file into a byte array and throws FileNotFoundException when the path does not
 * exist.
 */
package com.tools.app.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
    public static byte[] readFileBytes(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        } else {
            // Sized from file.length(), so a file read in one pass never grows the buffer. An
            // empty file gives size 0 and an empty result.
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
            BufferedInputStream in = null;

            byte[] bytes;
            try {
                in = new BufferedInputStream(new FileInputStream(file));

                byte[] buf = new byte[1024];
                int len = 0;

                // read returns -1 only at end of stream. A 2500-byte file takes three reads of
                // 1024, 1024 and 452 bytes.
                while (-1 != (len = in.read(buf, 0, buf.length))) {
                    bos.write(buf, 0, len);
                }

                bytes = bos.toByteArray();
            } finally {
                // A failure to close is only printed, so it does not replace the bytes already
                // read or an earlier exception.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                bos.close();
            }

            return bytes;
        }
    }
}
