/*
 * Holds the details of one subtitle entry as plain data: ids, language, counts, quality and
 * translation flags, upload date, uploader, feature details, related links and files. Every field
 * is public and also has a getter and setter that read or write it directly, so both paths see the
 * same value. Fields never set keep Java defaults: 0, false and 0.0 for the primitives, and null
 * for the strings, date, objects and lists.
 */
package com.quanotec.toptvvbox.view;

import java.sql.Date;
import java.util.ArrayList;

public class SubtitlesAttributeModel {
    /**
     * subtitle_id is a String while legacy_subtitle_id below is an int, so the two ids cannot be
     * compared directly.
     */
    public String subtitle_id;
    /**
     * Kept apart from fileID below; the two ints are set and read independently.
     */
    public int subbtitle_FILEID;

    public int getSubbtitle_FILEID() {
        return subbtitle_FILEID;
    }

    public void setSubbtitle_FILEID(int subbtitle_FILEID) {
        this.subbtitle_FILEID = subbtitle_FILEID;
    }

    public int fileID;

    public int getFileID() {
        return fileID;
    }

    public void setFileID(int fileID) {
        this.fileID = fileID;
    }

    public String getSubtitle_id() {
        return subtitle_id;
    }

    public void setSubtitle_id(String subtitle_id) {
        this.subtitle_id = subtitle_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getDownload_count() {
        return download_count;
    }

    public void setDownload_count(int download_count) {
        this.download_count = download_count;
    }

    public int getNew_download_count() {
        return new_download_count;
    }

    public void setNew_download_count(int new_download_count) {
        this.new_download_count = new_download_count;
    }

    public boolean isHearing_impaired() {
        return hearing_impaired;
    }

    public void setHearing_impaired(boolean hearing_impaired) {
        this.hearing_impaired = hearing_impaired;
    }

    public boolean isHd() {
        return hd;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    /**
     * Stays 0.0 until set, so a reading of 0.0 cannot tell an unset rate from one stored as zero.
     */
    public double getFps() {
        return fps;
    }

    public void setFps(double fps) {
        this.fps = fps;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getRatings() {
        return ratings;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public boolean isFrom_trusted() {
        return from_trusted;
    }

    public void setFrom_trusted(boolean from_trusted) {
        this.from_trusted = from_trusted;
    }

    public boolean isForeign_parts_only() {
        return foreign_parts_only;
    }

    public void setForeign_parts_only(boolean foreign_parts_only) {
        this.foreign_parts_only = foreign_parts_only;
    }

    /**
     * Returns java.sql.Date as imported, so a java.util.Date must be converted before it can be
     * passed to setUpload_date.
     */
    public Date getUpload_date() {
        return upload_date;
    }

    public void setUpload_date(Date upload_date) {
        this.upload_date = upload_date;
    }

    public boolean isAi_translated() {
        return ai_translated;
    }

    public void setAi_translated(boolean ai_translated) {
        this.ai_translated = ai_translated;
    }

    public boolean isMachine_translated() {
        return machine_translated;
    }

    public void setMachine_translated(boolean machine_translated) {
        this.machine_translated = machine_translated;
    }

    public int getRelease() {
        return release;
    }

    public void setRelease(int release) {
        this.release = release;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getLegacy_subtitle_id() {
        return legacy_subtitle_id;
    }

    public void setLegacy_subtitle_id(int legacy_subtitle_id) {
        this.legacy_subtitle_id = legacy_subtitle_id;
    }

    public Uploader getUploader() {
        return uploader;
    }

    public void setUploader(Uploader uploader) {
        this.uploader = uploader;
    }

    public FeatureDetails getFeature_details() {
        return feature_details;
    }

    public void setFeature_details(FeatureDetails feature_details) {
        this.feature_details = feature_details;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<RelatedLink> getRelated_links() {
        return related_links;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getRelated_links;
     * the same holds for setFiles.
     */
    public void setRelated_links(ArrayList<RelatedLink> related_links) {
        this.related_links = related_links;
    }

    /**
     * File names a type from this package, since java.io.File is not imported and no wildcard
     * import could supply it.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    /**
     * Declared after the accessors that use them; Java allows this, since field order in a class
     * does not limit where methods may refer to them.
     */
    public String language;
    public int download_count;
    public int new_download_count;
    public boolean hearing_impaired;
    public boolean hd;
    public double fps;
    public int votes;
    public int ratings;
    public boolean from_trusted;
    public boolean foreign_parts_only;
    public Date upload_date;
    public boolean ai_translated;
    public boolean machine_translated;
    public int release;
    public String comments;
    public int legacy_subtitle_id;
    public Uploader uploader;
    public FeatureDetails feature_details;
    public String url;
    public ArrayList<RelatedLink> related_links;
    public ArrayList<File> files;
}
