/*
 * Plain bean with getters and setters; each entry of the sources list holds one src string.
 */
package com.zxy.studentapp.business.video;

import java.util.List;

/**
 * The video JSON from JS: start position in seconds, the sources and the file size.
 */
public class VideoJsonData {
    /**
     * Kept as a string, so a caller that needs the seconds as a number has to parse it.
     */
    private String start;
    private List<SourcesBean> sources;
    /**
     * Also a string, and no unit is fixed here.
     */
    private String size;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    public void setSources(List<SourcesBean> sources) {
        this.sources = sources;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public static class SourcesBean {
        private String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
