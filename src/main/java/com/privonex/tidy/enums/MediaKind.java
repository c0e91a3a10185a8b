/*
 * Media kinds, each carrying an integer code: video is 1 and image is 2.
 */
package com.privonex.tidy.enums;

public enum MediaKind {
    video(1), image(2);

    private int type;

    MediaKind(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


}
