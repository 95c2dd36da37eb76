/*
 * Single callback that receives an UpdateError describing a failure.
 */
package com.taltanix.daijia.driver.haipaidaijia.update;

public interface OnFailureListener {

	public void onFailure(UpdateError err);

}
