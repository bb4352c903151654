/*
 * Mutable search configuration keyed by searchID: a name filter with its match mode, a folder/file
 * choice, optional size and time limits, an icon path and file-type text. SearchBeanSqlUtil maps
 * it to and from SEARCH_BEAN rows, and the setters let a caller edit a loaded bean before writing
 * it back with add.
 */
package com.rensalia.sdsearchfile.Bean.SQL;

//搜索配置
public class SearchBean {
    /**
     * Mirrors the table's autoincrement _id; it is filled on read and never written back.
     */
    private Long id;
    /**
     * Match key for update, lookup and delete in SearchBeanSqlUtil; it has no setter, so it stays
     * fixed after construction.
     */
    private String searchID;
    private String searchName;
    private String imgPath;
    private String fileTypeStr;
    /**
     * Has no column in SEARCH_BEAN; beans read back from the table get an empty string here.
     */
    private String fileEndStr;
    private int folderType;// 0:全部 1:文件夹 2:文件
    private int searchType;// 0:包含 1:开头 2:结尾
    private String keyWord;
    /**
     * Persisted as 1 for true and 0 for false, and read back as true only when the stored value is
     * 1.
     */
    private boolean fileSizeContorl;
    /**
     * Stored in MIN_FILE_SIZE; no range check against maxFileSize is made in this class.
     */
    private int minFileSize;
    private int maxFileSize;
    /**
     * Persisted as 1 or 0 like fileSizeContorl.
     */
    private boolean timeContorl;
    /**
     * Kept as plain text; no date format is enforced here.
     */
    private String startTime;
    private String endTime;

    /**
     * Argument order matches what SearchBeanSqlUtil.search passes, including the empty fileEndStr.
     */
    public SearchBean(Long id, String searchID, String searchName, String imgPath, String fileTypeStr, String fileEndStr,
                      int folderType, int searchType, String keyWord, boolean fileSizeContorl, int minFileSize,
                      int maxFileSize, boolean timeContorl, String startTime, String endTime) {
        this.id = id;
        this.searchID = searchID;
        this.searchName = searchName;
        this.imgPath = imgPath;
        this.fileTypeStr = fileTypeStr;
        this.fileEndStr = fileEndStr;
        this.folderType = folderType;
        this.searchType = searchType;
        this.keyWord = keyWord;
        this.fileSizeContorl = fileSizeContorl;
        this.minFileSize = minFileSize;
        this.maxFileSize = maxFileSize;
        this.timeContorl = timeContorl;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getSearchID() {
        return searchID;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getFileTypeStr() {
        return fileTypeStr;
    }

    public void setFileTypeStr(String fileTypeStr) {
        this.fileTypeStr = fileTypeStr;
    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public boolean getFileSizeContorl() {
        return fileSizeContorl;
    }

    public void setFileSizeContorl(boolean fileSizeContorl) {
        this.fileSizeContorl = fileSizeContorl;
    }

    public int getMinFileSize() {
        return minFileSize;
    }

    public void setMinFileSize(int minFileSize) {
        this.minFileSize = minFileSize;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public boolean getTimeContorl() {
        return timeContorl;
    }

    public void setTimeContorl(boolean timeContorl) {
        this.timeContorl = timeContorl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
