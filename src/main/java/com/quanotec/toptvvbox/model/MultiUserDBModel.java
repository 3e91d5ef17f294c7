/*
 * A plain bean for one entry in the saved-profiles list. The accessors for the first five fields
 * use all-lower-case names, such as getname and setmagportal2, while the rest use normal camel
 * case, so callers must match each spelling exactly. Every field is null until it is set.
 */
package com.quanotec.toptvvbox.model;

/**
 * A saved profile (account) of any kind, or a saved login date. logged_in_using is the account
 * type ("api", "onestream_api", "m3u"); m3uType is "file" or "url" for m3u profiles. type marks a
 * list entry that is no profile ("add_playlist").
 */
public class MultiUserDBModel {
    private String name;
    private String username;
    private String password;
    private String magportal;
    private String magportal2;
    /**
     * This value is compared as text; a null value matches none of the account types.
     */
    private String logged_in_using;
    private String m3uType;
    private String type;
    /**
     * Fields that are never set stay null, so an entry that only holds a date has no name or
     * credentials.
     */
    private String date;
    /**
     * serverUrl is separate from magportal and magportal2; nothing in this class links the three.
     */
    private String serverUrl;

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getusername() {
        return username;
    }

    public void setusername(String username) {
        this.username = username;
    }

    public String getpassword() {
        return password;
    }

    public void setpassword(String password) {
        this.password = password;
    }

    public String getmagportal() {
        return magportal;
    }

    public void setmagportal(String magportal) {
        this.magportal = magportal;
    }

    public String getmagportal2() {
        return magportal2;
    }

    public void setmagportal2(String magportal2) {
        this.magportal2 = magportal2;
    }

    public String getLogged_in_using() {
        return logged_in_using;
    }

    public void setLogged_in_using(String logged_in_using) {
        this.logged_in_using = logged_in_using;
    }

    public String getM3uType() {
        return m3uType;
    }

    public void setM3uType(String m3uType) {
        this.m3uType = m3uType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
