/*
 * Response envelope: numeric code, message, and data kept as an unparsed Gson JsonElement.
 */
package com.taltanix.daijia.driver.haipaidaijia.http;

import com.google.gson.JsonElement;

public class NormalBody {
    public int code;
    public String message;
    public JsonElement data;

}
