/*
 * Holds the path, name and byte size of one file. It is Serializable so lists of it travel in
 * intent extras. It defines no equals, so list lookups match by identity.
 */
package com.valvavo.trdhlojrfo.entity;

import java.io.Serializable;

/**
 * One file found on the device's storage.
 */
public class MediaModel implements Serializable {
    private final String path;
    private final String name;
    private final long size;

    public MediaModel(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
