package com.telnerex.b2c.util;

/**
 * Mutable record for one queried image. The query code sets only id and path.
 */
public final class ImageInfo {

    private int id;
    private String path = "";
    private boolean checked = false;
    private int priority = Integer.MAX_VALUE;

    public void setId(int id){
        this.id = id;
    }

    public String getPath() {
        return path;
    }
    public void setPath(String path){
        this.path = path;
    }

    @Override
    public String toString() {
        return "ImageInfo id=" + id + " path=" + path;
    }
}
