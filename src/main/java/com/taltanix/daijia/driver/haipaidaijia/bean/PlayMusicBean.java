/*
 * Carries start and end places, intent type, order type, detail type and distance, all as strings.
 */
package com.taltanix.daijia.driver.haipaidaijia.bean;

public class PlayMusicBean {
   public String fromPlace;
   public String toPlace;
   public String intentType;  //是直接去目的地还是取货去目的地
   public String  orderType;
   public String  detailType;
   public String distance;

}
