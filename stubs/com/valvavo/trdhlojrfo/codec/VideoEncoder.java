// Stand-in for the device's video encoder: it writes the source's frames unchanged, so the
// "compressed" video is a copy of the source.
package com.valvavo.trdhlojrfo.codec;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoEncoder {
    public static void encode(String source, File target) throws IOException {
        Files.copy(new File(source).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
