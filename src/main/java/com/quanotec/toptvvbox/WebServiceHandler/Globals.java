/*
 * One app-wide mutable string, shared between classes through a static field.
 */
package com.quanotec.toptvvbox.WebServiceHandler;

public class Globals {
    /** The random number of the last signed panel request. */
    public static String RandomNumber = "";
}
