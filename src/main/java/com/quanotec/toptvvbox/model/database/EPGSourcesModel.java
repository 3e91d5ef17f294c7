package com.quanotec.toptvvbox.model.database;

/** An EPG (XMLTV) source of the current user. */
public class EPGSourcesModel {
    private int idAuto;

    public int getIdAuto() {
        return idAuto;
    }

    public void setIdAuto(int idAuto) {
        this.idAuto = idAuto;
    }
}
