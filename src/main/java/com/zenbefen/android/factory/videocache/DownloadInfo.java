package com.zenbefen.android.factory.videocache;

/**
 * One video download: the URL, the file name and folder it is saved to, and the video's id,
 * cover picture, time of the request (ms) and duration (ms). With autoRename the file name gets
 * the URL's extension when it has none; autoResume asks to go on with a broken download (the
 * manager always starts again).
 */
public class DownloadInfo {
    /**
     * Must not be null: the manager parses it to work out the file name before any error handling.
     */
    private String downloadUrl;
    private boolean autoRename;
    /**
     * Stored only. The manager always writes the whole file from the first byte.
     */
    private boolean autoResume;
    /**
     * Must be set. With autoRename, a name that already has a dot is kept as it is.
     */
    private String fileName;
    /**
     * The manager does not create this folder. If it is missing, opening the .part file fails and
     * onFailure is called.
     */
    private String fileSavePath;
    private int video_id;
    private String indexpic;
    private String create_time;
    private long duration;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
