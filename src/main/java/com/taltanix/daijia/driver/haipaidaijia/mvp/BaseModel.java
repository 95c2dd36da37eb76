/*
 * Empty marker interface with no members, a common type for models.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp;

public interface BaseModel {

}
