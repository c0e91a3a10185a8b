/*
 * A plain holder filled by MediaRepository.buildAlbums, one per stored media row whose file
 * exists; the path serves as that album's sample file.
 */
package com.privonex.tidy.models;

/**
 * An album of the device: name is its directory path, firstMediaOriginalPath one of its files.
 */
public class Album {
    private String name;
    private String firstMediaOriginalPath;

    public Album() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstMediaOriginalPath() {
        return firstMediaOriginalPath;
    }

    public void setFirstMediaOriginalPath(String firstMediaOriginalPath) {
        this.firstMediaOriginalPath = firstMediaOriginalPath;
    }
}
