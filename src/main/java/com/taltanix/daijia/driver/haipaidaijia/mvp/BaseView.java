/*
 * Empty marker interface with no members, a common type for views.
 */
package com.taltanix.daijia.driver.haipaidaijia.mvp;

public interface BaseView {

}
