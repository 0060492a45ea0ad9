/*
 * Request body for getting an upload URL, filled in one constructor call and written by Gson. The
 * subfolder is written under its field name, and the other fields under snake_case keys.
 */
package com.priberex.sdk.models;

import com.google.gson.annotations.SerializedName;

public class ImageUploadURLRequest {
    private String subfolder;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("acl_param")
    private String aclParam;

    /**
     * Values are stored unchanged, with no checks on the file name, type or ACL parameter. Under
     * Gson's default settings, a null argument is simply left out of the JSON.
     */
    public ImageUploadURLRequest(String subfolder, String fileName, String fileType, String aclParam) {
        this.subfolder = subfolder;
        this.fileName = fileName;
        this.fileType = fileType;
        this.aclParam = aclParam;
    }

    public String getAclParam() {
        return this.aclParam;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileType() {
        return this.fileType;
    }

    public String getSubfolder() {
        return this.subfolder;
    }

    public void setAclParam(String aclParam) {
        this.aclParam = aclParam;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setSubfolder(String subfolder) {
        this.subfolder = subfolder;
    }
}
