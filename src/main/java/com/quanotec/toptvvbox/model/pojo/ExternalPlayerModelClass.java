/*
 * Plain holder for one external player entry: two strings behind getters and setters, with no
 * checks, so each stays null until set.
 */
package com.quanotec.toptvvbox.model.pojo;

/** An external player app the user added: its label and package name. */
public class ExternalPlayerModelClass {
    private String appname;
    private String packagename;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
