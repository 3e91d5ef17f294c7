/*
 * An empty class with no fields and no methods, so it carries no data.
 */
package com.quanotec.toptvvbox.model.pojo;

public class StalkerProfilesUpdatedPojo {
}
