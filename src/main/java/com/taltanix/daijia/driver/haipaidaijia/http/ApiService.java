/*
 * Declares the Retrofit contract for the driver app's HTTP calls, one abstract method per
 * endpoint, with paths resolved against the base URL given to the Retrofit instance that builds
 * the implementation. The annotations on each parameter decide where its value goes: the query
 * string, a url-encoded form body, a path segment or a multipart part. Each method only builds an
 * unexecuted Call, which the caller runs once with execute or enqueue and must clone to retry. The
 * endpoints fall into parallel order lifecycles: driver/api/rest calls keyed by employToken, then
 * api/daijia, api/freight (hy), api/errand (pt), api/zhuanche (zc) and api/order plus
 * api/zhuanxian (zx). These repeat the same steps: grab or jiedan, refuse, cancel, run or wait,
 * checkTask, completeTaskData, confirmTask and finishTask. Retrofit drops any null boxed argument
 * from the query or form instead of sending it, so optional values can be passed as null.
 */
package com.taltanix.daijia.driver.haipaidaijia.http;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 接口
 */

public interface    ApiService {

    /**
     * 司机登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/login")
    Call<NormalBody> login(@Field("udId") String udId,
                           @Field("username") String phone,
                           @Field("password") String password,
                           @Field("deviceType") String deviceType,
                           @Field("deviceInfo") String deviceInfo,
                           @Field("userId") String userId,
                           @Field("registrationId") String registrationId,
                           @Field("appversion") String appversion);

    /**
     * 司机上线
     *
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/online")
    Call<NormalBody> online(@Field("employToken") String employToken);

    /**
     * 导入设备信息
     *
     * @return
     */
    @GET("driver/api/rest/v4/getDeviceInfo")
    Call<NormalBody> getDeviceInfo(@Query("employToken") String employToken,
                                   @Query("mobileVersion") String mobileVersion,
                                   @Query("systemVersion") String systemVersion,
                                   @Query("wifi") boolean wifi,
                                   @Query("gps") boolean gps,
                                   @Query("runningBackground") boolean runningBackground,
                                   @Query("root") boolean root,
                                   @Query("operatorName") String operatorName,
                                   @Query("networkType") int networkType,
                                   @Query("ip") String ip);

    /**
     * 司机下线
     *
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/offline")
    Call<NormalBody> offline(@Field("employToken") String employToken);

    /**
     * 保存我的区域
     *
     * @param area
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/saveMyArea")
    Call<NormalBody> saveMyArea(@Field("area") String area,
                                @Field("employToken") String employToken);

    /**
     * 在线状态刷新
     *
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/tokenRefresh")
    Call<NormalBody> refresh(@Field("employToken") String employToken);

    /**
     * 司机当前位置上传
     *
     * @param employToken
     * @param longitude
     * @param latitude
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/updateEmployLocation")
    Call<EmBaseBody> updateEmployLocation(@Field("employToken") String employToken,
                                          @Field("longitude") Double longitude,
                                          @Field("latitude") Double latitude,
                                          @Field("speed") Double speed,
                                          @Field("azimuth") Double azimuth,
                                          @Field("altitude") Double altitude);

    /**
     * 订单轨迹上传
     */
    @Multipart
    @POST("driver/api/rest/v4/updateOrderLocation")
    Call<NormalBody> updateOrderLocation(@Part MultipartBody.Part body);

    /**
     * 司机状态检查
     *
     * @param employToken
     * @return
     */
    @GET("driver/api/rest/v4/getEmploy")
    Call<NormalBody> getEmploy(@Query("employToken") String employToken);

    /**
     * Reports one phone record. It returns EmBaseBody, as updateEmployLocation does, where the
     * other form calls return NormalBody, so its callers read a different response type. phoneDate
     * and phoneTime are plain strings sent exactly as the caller formats them; this method neither
     * parses nor checks them. A null value in any of the five fields is left out of the form body
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/savePhoneRecord")
    Call<EmBaseBody> savePhoneRecord(@Field("employToken") String employToken,
                                     @Field("phone") String phone,
                                     @Field("phoneType") String phoneType,
                                     @Field("phoneDate") String phoneDate,
                                     @Field("phoneTime") String phoneTime);

    /**
     * Sends a driver application as a multipart request, with the ten parts in parameter order.
     * Because each parameter is a ready MultipartBody.Part and the annotation has no name, the
     * caller sets each part's form name, content type and body, for example a file body for
     * photos. Retrofit skips a null part. No employToken is sent, so this call does not depend on
     * a logged-in driver.
     */
    @POST("driver/api/rest/v4/employApply")
    @Multipart
    Call<NormalBody> employApply(@Part MultipartBody.Part companys,
                                 @Part MultipartBody.Part name,
                                 @Part MultipartBody.Part phone,
                                 @Part MultipartBody.Part workCar,
                                 @Part MultipartBody.Part areas,
                                 @Part MultipartBody.Part city,
                                 @Part MultipartBody.Part deviceId,
                                 @Part MultipartBody.Part password,
                                 @Part MultipartBody.Part photos,
                                 @Part MultipartBody.Part extra);


    @GET
    Call<ResponseBody> getUrl(@Url String url);

    /**
     * Posts only employToken and returns the driver's order index. A null token leaves the form
     * body with no fields at all.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexOrders")
    Call<NormalBody> indexOrders(@Field("employToken") String employToken);

    /**
     * Takes the same two fields as saveMyArea, area and employToken, but posts them to
     * updateMyArea, so the endpoint chosen decides whether an area is saved or updated. The area
     * string is passed through unchanged; its format is decided by the caller.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/updateMyArea")
    Call<NormalBody> updateMyArea(@Field("area") String area,
                                  @Field("employToken") String employToken);

    /**
     * indexPayments
     *
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexPayments")
    Call<NormalBody> indexPayments(@Field("employToken") String employToken);

    /**
     * 提现记录queryPayments
     *
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryPayments")
    Call<NormalBody> queryPayments(@Field("employToken") String employToken,
                                   @Field("page") Integer page,
                                   @Field("limit") Integer limit);

    /**
     * Pages through rebate records in the same shape as queryPayments. With page 2 and limit 10
     * the body reads employToken=…&page=2&limit=10. Passing null for page or limit drops that
     * field from the body instead of sending zero.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryRebate")
    Call<NormalBody> queryRebate(@Field("employToken") String employToken,
                                 @Field("page") Integer page,
                                 @Field("limit") Integer limit);




    /**
     * 代驾业务
     *
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryOrders")
    Call<NormalBody> businessProcess(@Field("employToken") String employToken,
                                     @Field("orderType") String orderType,
                                     @Field("dateType") String dateType,
                                     @Field("page") Integer page,
                                     @Field("limit") Integer limit);

    /**
     * Looks up one order by orderId alone. Unlike most driver/api/rest calls it sends no
     * employToken, so a null orderId produces a request whose form body carries no fields.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    Call<NormalBody> getOrderInfo(@Field("orderId") Long orderId);

    /**
     * 导航到乘客处
     *
     * @param employToken
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/goPickup")
    Call<NormalBody> goPick(@Field("employToken") String employToken,
                            @Field("pickupId") Long orderId);

    /**
     * 到达乘客处
     *
     * @param employToken
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/arrivePlace")
    Call<NormalBody> arrivePlace(@Field("employToken") String employToken,
                                 @Field("orderId") Long orderId);

    /**
     * 代驾开始
     *
     * @param employToken
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/startDrive")
    Call<NormalBody> startDrive(@Field("employToken") String employToken,
                                @Field("orderId") Long orderId,
                                @Field("waiteTime") Integer mins);



    /**
     * 驾驶员代驾费
     *
     * @param employToken
     * @param time
     * @param mileage
     * @return
     */
    @GET("driver/api/rest/v4/getMyPrice")
    Call<NormalBody> getDaijiaPrice(@Query("employToken") String employToken,
                                    @Query("time") Integer time,
                                    @Query("mileage") Double mileage,
                                    @Query("areaId") Long areaId,
                                    @Query("phone") String phone);

    /**
     * 司机的接单模式
     *
     * @param employToken
     * @return
     */
    @GET("driver/api/rest/v4/getSettings")
    Call<NormalBody> getSettings(@Query("employToken") String employToken);

    /**
     * 系统详细配置信息
     *
     * @return
     */
    @GET("driver/api/rest/v4/getSettings")
    Call<NormalBody> getSettings();

    /**
     * 根据Token查询我的抢单信息
     *
     * @param orderId
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getRushOrder")
    Call<NormalBody> getRushOrder(@Field("orderId") Long orderId,
                                  @Field("employToken") String employToken);

    /**
     * 查询我负责的区域
     *
     * @param employToken
     * @return
     */
    @GET("driver/api/rest/v4/listMyArea")
    Call<NormalBody> getListMyArea(@Query("employToken") String employToken);

    /**
     * 获取系统公告
     *
     * @param noticeId
     * @return
     */
    @GET("driver/api/rest/v4/getNotice")
    Call<NormalBody> getNotice(@Query("noticeId") Long noticeId);

    /**
     * 代驾接单
     *
     * @param orderId
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/acceptTask")
    Call<NormalBody> djJiedan(@Field("orderId") Long orderId,
                              @Field("employToken") String employToken);

    /**
     * 拒绝任务代驾业务
     *
     * @param employToken
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/refuseTask")
    Call<NormalBody> djRefuse(@Field("orderId") Long orderId,
                              @Field("employToken") String employToken,
                              @Field("cause") String cause);

    /**
     * 取消任务代驾业务
     *
     * @param employToken
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/cancelTask")
    Call<NormalBody> djCancel(@Field("employToken") String employToken,
                              @Field("orderId") Long orderId,
                              @Field("cause") String cause);

    /**
     * 代驾修改终点
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/changeToPlace")
    Call<NormalBody> djChangeEnd(@Field("employToken") String employToken,
                                 @Field("orderId") Long orderId,
                                 @Field("toPlace") String toPlace,
                                 @Field("longitude") Double longitude,
                                 @Field("latitude") Double latitude);


    /**
     * 修改密码
     *
     * @param employToken
     * @param oldPass
     * @param newPass
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/modifyPass")
    Call<NormalBody> modifyPass(@Field("employToken") String employToken,
                                @Field("oldPass") String oldPass,
                                @Field("newPass") String newPass);

    /**
     * 通知信息查询
     *
     * @param employToken
     * @param page
     * @param limit
     * @return
     */
    @GET("driver/api/rest/v4/queryNotice")
    Call<NormalBody> queryNotice(@Query("employToken") String employToken,
                                 @Query("page") Integer page,
                                 @Query("limit") Integer limit);

    /**
     * 提现记录
     *
     * @param employToken
     * @param page
     * @param limit
     * @return
     */
    @GET("driver/api/rest/v4up/queryEnchashment")
    Call<NormalBody> queryEnchashment(@Query("employToken") String employToken,
                                      @Query("page") Integer page,
                                      @Query("limit") Integer limit);

    /**
     * 申请提现
     *
     * @param employToken
     * @param money
     * @param bank
     * @param cardNumber
     * @param masterName
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4up/applyEnchashment")
    Call<NormalBody> applyEnchashment(@Field("employToken") String employToken,
                                      @Field("money") Double money,
                                      @Field("bank") String bank,
                                      @Field("cardNumber") String cardNumber,
                                      @Field("masterName") String masterName);

    /**
     * 报销
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/baoxiao")
    Call<NormalBody> BaoXiao(@Field("employToken") String employToken,
                             @Field("orderId") Long orderId,
                             @Field("orderType") String orderType,
                             @Field("money") double money,
                             @Field("memo") String memo);

    /**
     * 转单
     *
     * @param employId
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/zhuandan")
    Call<NormalBody> djZhuandan(@Field("employId") Long employId,
                                @Field("orderId") Long orderId);

    /**
     * 已读通知
     *
     * @param employToken
     * @param noticeId
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/readNotice")
    Call<NormalBody> readNotice(@Field("employToken") String employToken,
                                @Field("noticeId") Long noticeId);

    /**
     * 已读全部通知
     *
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/readAllNotice")
    Call<NormalBody> readAllNotice(@Field("employToken") String employToken);

    /**
     * 删除我负责的区域
     *
     * @param areaId
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/deleteMyArea")
    Call<NormalBody> deleteMyArea(@Field("areaId") Long areaId,
                                  @Field("employToken") String employToken);

    /**
     * 司机查询引荐人
     *
     * @param employToken
     * @param page
     * @param limit
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryIntroducer")
    Call<NormalBody> queryIntroducer(@Field("employToken") String employToken,
                                     @Field("page") Integer page,
                                     @Field("limit") Integer limit);


    /**
     * 拼车
     *
     * @param sign
     * @param appKey
     * @return
     */
    @FormUrlEncoded
    @POST("api/simpleCarPool/v4/book")
    Call<NormalBody> book(@Field("appKey") String appKey,
                          @Field("employToken") String employToken,
                          @Field("roadLineId") Long roadLineId,
                          @Field("bookLat") Double bookLat,
                          @Field("bookLng") Double bookLng,
                          @Field("bookTime") Long bookTime,
                          @Field("bookArea") String bookArea,
                          @Field("appId") String appId,
                          @Field("sign") String sign);

    /**
     * 路线所有乘客
     *
     * @param roadLineId
     * @param sign
     * @param appKey
     * @param appId
     * @return
     */
    @GET("api/simpleCarPool/v4/roadLine/{roadLineId}")
    Call<NormalBody> roadLine(@Path("roadLineId") Long roadLineId,
                              @Query("appKey") String appKey,
                              @Query("appId") String appId,
                              @Query("sign") String sign);

    /**
     * 查询所有路线
     *
     * @param sign
     * @param appId
     * @param appKey
     * @return
     */
    @GET("api/simpleCarPool/v4/roadLines")
    Call<NormalBody> roadLines(@Query("appKey") String appKey,
                               @Query("lat") Double lat,
                               @Query("lng") Double lng,
                               @Query("sign") String sign,
                               @Query("appId") String appId);

    /**
     * 代驾检查任务
     *
     * @param orderId
     * @return
     */
    @GET("api/daijia/v4/checkTask")
    Call<NormalBody> checkTask(@Query("orderId") Long orderId,
                               @Query("appKey") String appKey,
                               @Query("sign") String sign,
                               @Query("appId") String appId);

    /**
     * 代驾完成任务数据
     */
    @GET("api/daijia/v4/completeTaskData")
    Call<NormalBody> completeTask(@Query("orderId") Long orderId,
                                  @Query("appKey") String appKey,
                                  @Query("sign") String sign,
                                  @Query("appId") String appId);

    /**
     * 拼车乘客列表
     *
     * @param carId
     * @return
     */
    @GET("api/simpleCarPool/v4/car/{carId}")
    Call<NormalBody> car(@Path("carId") Long carId,
                         @Query("appKey") String appKey,
                         @Query("appId") String appId,
                         @Query("sign") String sign);

    /**
     * v4#司机当天资金情况
     *
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryWorkCar")
    Call<NormalBody> queryWorkCar(@Field("employToken") String employToken);


    // 代驾部分

    /**
     * 司机获取附近可用司机，即可接单司机
     *
     * @param employToken
     * @param longitude
     * @param latitude
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryNearDrivers")
    Call<NormalBody> queryNearDrivers(@Field("employToken") String employToken,
                                      @Field("longitude") Double longitude,
                                      @Field("latitude") Double latitude);

    /**
     * 接单列表
     *
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/sameOrderEmploys")
    Call<NormalBody> sameOrderEmploys(@Field("employToken") String employToken,
                                      @Field("orderId") Long orderId);

    /**
     * 公告查询
     *
     * @param page
     * @param limit
     * @return
     */
    @GET("driver/api/Announcement/v4/queryAnnouncement")
    Call<NormalBody> queryGongGao(@Query("employToken") String employToken,
                                  @Query("page") Integer page,
                                  @Query("limit") Integer limit);


    /**
     * 公告详情
     *
     * @param announcementId
     * @return
     */
    @GET("driver/api/Announcement/v4/findOneAnnouncement")
    Call<NormalBody> findOneAnnouncement(@Query("announcementId") Long announcementId);

    /**
     * 确认完成代驾服务
     *
     * @param orderId
     * @param payType
     * @return
     */
    @FormUrlEncoded
    @POST("api/daijia/v4/finishTask")
    Call<NormalBody> finishTask(@Field("orderId") Long orderId,
                                @Field("payType") String payType,
                                @Field("appKey") String appKey,
                                @Field("sign") String sign,
                                @Field("appId") String appId);


    /**
     * 司机上车
     *
     * @param employToken
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/driverGetOn")
    Call<NormalBody> driverGetOn(@Field("employToken") String employToken,
                                 @Field("pickupId") Long orderId);

    /**
     * apiv4findOne
     *
     * @param orderId
     * @param appKey
     * @return
     */
    @GET("api/orders/v4up/findByOrderIdV4up")
    Call<NormalBody> zcFindOne(@Query("orderId") Long orderId,
                               @Query("appKey") String appKey,
                               @Query("serverUrl") String url);

    /**
     * Queries the member v3 path instead of the driver v4 paths. latitude and longitude are
     * primitive doubles, so they can never be null and are always sent, for example
     * latitude=31.2&longitude=121.5. A missing location therefore has to be handled before this
     * call, because it cannot be left out. acKey is a boxed string and is dropped when null.
     */
    @GET("member/api/rest/v3/getCompany")
    Call<NormalBody> getCompany(@Query("acKey") String acKey,
                                @Query("latitude") double latitude,  //纬度
                                @Query("longitude") double longitude); //经度

    /**
     * 司机端提交订单
     *
     * @param orderId    订单id
     * @param realCash   实际费用
     * @param guoluMoney 过路费
     * @param otherMoney 其他费用
     * @param mileage    里程
     * @param waitedTime 等待时长
     * @param travelTime 行程时间
     * @param toPlace    终点地址
     * @param appKey     域
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("api/daijia/v4/confirmTask")
    Call<NormalBody> confirmTask(@Field("orderId") Long orderId,
                                 @Field("realCash") Double realCash,
                                 @Field("guoluMoney") Integer guoluMoney,
                                 @Field("yuanchengMoney") Integer yuanchengMoney,
                                 @Field("otherMoney") Integer otherMoney,
                                 @Field("mileage") Double mileage,
                                 @Field("waitedTime") Integer waitedTime,
                                 @Field("travelTime") Integer travelTime,
                                 @Field("toPlace") String toPlace,
                                 @Field("toPlaceLng") Double toPlaceLng,
                                 @Field("toPlaceLat") Double toPlaceLat,
                                 @Field("startPrice") Double startPrice,
                                 @Field("mileagePrice") Double mileagePrice,
                                 @Field("runTimePrice") Double runTimePrice,
                                 @Field("waitPrice") Double waitPrice,
                                 @Field("memo") String memo,
                                 @Field("appKey") String appKey,
                                 @Field("sign") String sign,
                                 @Field("appId") String appId,
                                 @Field("jsonLocs") String jsonLocs);

    /**
     * Overloads the form-encoded confirmTask with the same fields, but sends them as multipart
     * parts to confirmTaskJsonFile. The caller builds every part, names included, so jsonLocs can
     * go as its own part with its own content type instead of being url-encoded into one long form
     * field. extra1 and extra2 are two more caller-built parts. Like any null part, they are
     * skipped when null. Retrofit tells the two overloads apart by their parameter types.
     */
    @POST("api/daijia/v4/confirmTaskJsonFile")
    @Multipart
    Call<NormalBody> confirmTask(@Part MultipartBody.Part orderId,
                                 @Part MultipartBody.Part realCash,
                                 @Part MultipartBody.Part guoluMoney,
                                 @Part MultipartBody.Part yuanchengMoney,
                                 @Part MultipartBody.Part otherMoney,
                                 @Part MultipartBody.Part mileage,
                                 @Part MultipartBody.Part waitedTime,
                                 @Part MultipartBody.Part travelTime,
                                 @Part MultipartBody.Part toPlace,
                                 @Part MultipartBody.Part toPlaceLng,
                                 @Part MultipartBody.Part toPlaceLat,
                                 @Part MultipartBody.Part startPrice,
                                 @Part MultipartBody.Part mileagePrice,
                                 @Part MultipartBody.Part runTimePrice,
                                 @Part MultipartBody.Part waitPrice,
                                 @Part MultipartBody.Part memo,
                                 @Part MultipartBody.Part appKey,
                                 @Part MultipartBody.Part sign,
                                 @Part MultipartBody.Part appId,
                                 @Part MultipartBody.Part jsonLocs,
                                 @Part MultipartBody.Part extra1,
                                 @Part MultipartBody.Part extra2);


    /**
     * 驾驶员获取特价
     *
     * @param time
     * @param mileage
     * @param areaId
     * @return
     */
    @GET("api/errand/v4/getPrice")
    Call<NormalBody> getPrice(@Query("time") Integer time,
                              @Query("mileage") Double mileage,
                              @Query("areaId") Long areaId,
                              @Query("appKey") String appKey,
                              @Query("sign") String sign,
                              @Query("appId") String appId);

    /**
     * 创建乘客
     *
     * @param phone
     * @param companyId
     * @param companyName
     * @param
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("api/passengers/v4/create")
    Call<NormalBody> createPassenger(@Field("phone") String phone,
                                     @Field("companyId") Long companyId,
                                     @Field("companyName") String companyName,
                                     @Field("appKey") String appKey,
                                     @Field("name") String name,
                                     @Field("channel_name") String channelName);


    /**
     * 查询乘客名字
     *
     * @param phone
     * @param appKey
     * @return
     */
    @GET("api/errand/v4/queryPassengerName")
    Call<NormalBody> queryPassengerName(@Query("passengerPhone") String phone,
                                        @Query("appKey") String appKey,
                                        @Query("appId") String appId,
                                        @Query("sign") String sign);


    /**
     * 填鞥单业务
     *
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderV4")
    Call<NormalBody> fillDJNewOrder(@Field("employToken") String employToken,
                                    @Field("fromPlace") String fromPlace,
                                    @Field("clientLongitude") Double lic,
                                    @Field("clientLatitude") Double lac,
                                    @Field("clientName") String cName,
                                    @Field("clientPhone") String cPhone,
                                    @Field("serverTimeStamp") Long time,
                                    @Field("toPlace") String toPlace,
                                    @Field("toPlaceLongitude") Double toPLng,
                                    @Field("toPlaceLatitude") Double toPLac,
                                    @Field("djxNeed") Boolean djxNeed,
                                    @Field("ywxNeed") Boolean ywxNeed,
                                    @Field("budgetPay") Double budgetPay,
                                    @Field("areaId") Long areaId
    );

    /**
     * 填单老版本
     *
     * @param employToken
     * @param fromPlace
     * @param lic
     * @param lac
     * @param cName
     * @param cPhone
     * @param time
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrder")
    Call<NormalBody> fillDJOrderOld(@Field("employToken") String employToken,
                                    @Field("fromPlace") String fromPlace,
                                    @Field("clientLongitude") Double lic,
                                    @Field("clientLatitude") Double lac,
                                    @Field("clientName") String cName,
                                    @Field("clientPhone") String cPhone,
                                    @Field("serverTimeStamp") Long time);

    /**
     * 司机查询拼车路线
     *
     * @param employId
     * @return
     */
    @GET("api/order/findLineByEmploy")
    Call<NormalBody> findLineByEmploy(@Query("employId") Long employId,
                                      @Query("appKey") String appKey);

    /**
     * 司机获取拼车路线上的乘客列表
     *
     * @param employId
     * @return
     */
    @GET("api/simpleCarPool/v4/books/{employId}")
    Call<NormalBody> queryOrder(@Path("employId") Long employId,
                                @Query("employToken") String employToken,
                                @Query("appKey") String appKey,
                                @Query("sign") String sign,
                                @Query("appId") String appId);

    /**
     * Completes a pickup. The Java parameter is named orderId, but it is sent under the field name
     * pickupId, as in goPick and driverGetOn. A caller searching server logs for orderId will not
     * find this value.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/completePickup")
    Call<NormalBody> completePickup(@Field("employToken") String employToken,
                                    @Field("pickupId") Long orderId);

    /**
     * Creates an order through api/order/addmore. The driver is described by the employ* fields
     * here, not by an employToken. Start and end points are sent latitude first, as startLat then
     * startLng. fillOrderPaotui puts longitude first, so positional arguments must not be copied
     * between the two. serverDeadTime is an Integer and serverTime a Long. Each of these, like
     * every other boxed field, is omitted when null.
     */
    @FormUrlEncoded
    @POST("api/order/addmore")
    Call<NormalBody> addMore(@Field("orderType") Integer orderType,
                             @Field("passengerId") Long passengerId,
                             @Field("passengerName") String passengerName,
                             @Field("passengerPhone") String passengerPhone,
                             @Field("companyId") Long companyId,
                             @Field("companyName") String companyName,
                             @Field("channelName") String channelName,
                             @Field("startAddress") String startAddress,
                             @Field("startLat") Double startLat,
                             @Field("startLng") Double startLng,
                             @Field("serverTime") Long serverTime,
                             @Field("endAddress") String endAddress,
                             @Field("endLat") Double endLat,
                             @Field("endLng") Double endLng,
                             @Field("employId") Long employId,
                             @Field("employName") String employName,
                             @Field("employPhone") String employPhone,
                             @Field("employCompanyId") Long employCompanyId,
                             @Field("employNo") String employNo,
                             @Field("serverDeadTime") Integer serverDeadTime,
                             @Field("budgetPay") Double budgetPay,
                             @Field("employPhoto") String employPhoto,
                             @Field("employScore") Double employScore,
                             @Field("peopleNumber") Long peopleNumber,
                             @Field("memo") String memo,
                             @Field("takeDeliveryName") String takeDeliveryName,
                             @Field("takeDeliveryPhone") String takeDeliveryPhone,
                             @Field("serviceAddress") String serviceAddress,
                             @Field("appKey") String appKey);

    /**
     * Creates a zhuanche order with pre-estimated prices (preStartPrice, preMileagePrice,
     * preRunTimePrice) sent next to budgetPay, travelTime and mileage. inBlackList is a primitive
     * boolean, so it is always sent as "true" or "false". Every other field is boxed and is
     * omitted when null. flightNo and trainNo can be null for trips that need neither. The
     * parameter order does not follow the form's logical groups, so callers must match it by
     * position.
     */
    @FormUrlEncoded
    @POST("api/orders/v4up/createmore")
    Call<NormalBody> createZhuancheOrder(
            @Field("passengerId") Long passengerId,
            @Field("passengerName") String passengerName,
            @Field("passengerPhone") String passengerPhone,
            @Field("employPhoto") String employPhoto,
            @Field("employNo") String employNo,
            @Field("companyId") Long companyId,
            @Field("companyName") String companyName,
            @Field("serverTime") Long serverTime,

            @Field("startAddress") String
                    startAddress,
            @Field("startLat") Double
                    startLat,
            @Field("startLng") Double
                    startLng,
            @Field("endAddress") String endAddress,
            @Field("endLat") Double endLat,
            @Field("endLng") Double endLng,
            @Field("areaId") Long areaId,
            @Field("employId") Long employId,
            @Field("serviceTypeId") Long serviceTypeId,

            @Field("employName") String
                    employName,

            @Field("flightNo") String flightNo,
            @Field("trainNo") String trainNo,

            @Field("budgetPay") Double budgetPay,
            @Field("travelTime") Integer travelTime,
            @Field("mileage") Double mileage,
            @Field("preStartPrice") Double
                    preStartPrice,
            @Field("preMileagePrice") Double preMileagePrice,
            @Field("preRunTimePrice") Double preRunTimePrice,
            @Field("inBlackList") boolean
                    inBlackList,
            @Field("appKey") String appKey,
            @Field("employPhone") String employPhone);

    /**
     * 专车预估价格
     */
    @GET("common/api/rest/v4up/getZhuanPrice")
    Call<NormalBody> getZhuanPrice(@Query("areaId") Long areaId,
                                   @Query("time") Integer time,
                                   @Query("mileage") Double mileage,
                                   @Query("passengerPhone") String passengerPhone,
                                   @Query("serviceType") String serviceType,
                                   @Query("appId") String appId,
                                   @Query("sign") String sign);

    /**
     * 平台的运费业务
     *
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderFreight")
    Call<NormalBody> fliiFreightOrder(@Field("employToken") String employToken,
                                      @Field("fromPlace") String fromPlace,
                                      @Field("clientLatitude") Double clientLatitude,
                                      @Field("clientLongitude") Double clientLongitude,
                                      @Field("startTime") Long startTime,
                                      @Field("passengerPhone") String passengerPhone,
                                      @Field("passengerName") String passengerName,
                                      @Field("appKey") String appKey,
                                      @Field("memo") String memo,
                                      @Field("flitting") Boolean flitting,
                                      @Field("receipt") Boolean receipt,
                                      @Field("receivedPay") Boolean receivedPay,
                                      @Field("payMount") Double payMount,
                                      @Field("budgetPay") Double budgetPay,
                                      @Field("waypoint") String waypoint);

    /**
     * Looks up a passenger by phone under one appKey with a plain GET. Both values are url-encoded
     * into the query string, and a null phone removes the phone parameter entirely instead of
     * sending it empty.
     */
    @GET("api/passengers/v4/findone")
    Call<NormalBody> v4QueryPassenger(@Query("phone") String phone,
                                      @Query("appKey") String appKey);


    /**
     * 拼车订单取消
     *
     * @param orderId
     * @param appKey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("api/simpleCarPool/v4/cancel/{bookId}")
    Call<NormalBody> cancelCar(@Path("bookId") Long orderId,
                               @Field("appKey") String appKey,
                               @Field("sign") String sign,
                               @Field("appId") String appId);

    /**
     * 填单业务
     *
     * @param employToken
     * @param startPlace
     * @param startLong
     * @param startLat
     * @param endPlace
     * @param endLong
     * @param endLat
     * @param clientName
     * @param phoneNumner
     * @param memo
     * @param serverTypeid
     * @param appKey
     * @param appId
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("api/errand/v4/createmore")
    Call<NormalBody> fillOrderPaotui(@Field("employToken") String employToken,
                                     @Field("startAddress") String startPlace,
                                     @Field("startLng") Double startLong,
                                     @Field("startLat") Double startLat,
                                     @Field("deliverAddress") String endPlace,
                                     @Field("deliverLng") Double endLong,
                                     @Field("deliverLat") Double endLat,
                                     @Field("passengerName") String clientName,
                                     @Field("passengerPhone") String phoneNumner,
                                     @Field("content") String memo,
                                     @Field("orderTypeId") Long serverTypeid,
                                     @Field("appKey") String appKey,
                                     @Field("appId") String appId,
                                     @Field("sign") String sign);


    /**
     * Posts exactly the same seven fields, with the same names, as fillDJOrderOld, but to
     * fillOrderZhuan. Only the endpoint path separates the two order types. serverTimeStamp is a
     * Long that is sent as its decimal digits.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderZhuan")
    Call<NormalBody> fillOrderZhuan(@Field("employToken") String employToken,
                                    @Field("fromPlace") String fromPlace,
                                    @Field("clientLongitude") Double clientLongitude,
                                    @Field("clientLatitude") Double clientLatitude,
                                    @Field("clientName") String clientName,
                                    @Field("clientPhone") String clientPhone,
                                    @Field("serverTimeStamp") Long serverTimeStamp);

    /**
     * 货运拒单
     *
     * @param orderId
     * @param employToken
     * @param cause
     * @return
     */
    @FormUrlEncoded
    @POST("api/freight/v4/refuse")
    Call<NormalBody> hyRefuse(@Field("orderId") Long orderId,
                              @Field("employToken") String employToken,
                              @Field("cause") String cause,
                              @Field("appKey") String appKey,
                              @Query("sign") String sign,
                              @Query("appId") String appId);

    /**
     * 货运接单
     *
     * @param orderId
     * @param employToken
     * @return
     */
    @FormUrlEncoded
    @POST("api/freight/v4/jiedan")
    Call<NormalBody> hyJiedan(@Field("orderId") Long orderId,
                              @Field("employToken") String employToken,
                              @Field("appKey") String appKey,
                              @Query("sign") String sign,
                              @Query("appId") String appId);

    /**
     * Unlike most form calls, sign and appId go in the URL query string while orderId, cause,
     * appKey and isDriver go in the form body. isDriver is a primitive boolean and is always sent,
     * even though it is declared after the query parameters. Body fields keep parameter order, so
     * the body reads orderId, cause, appKey, isDriver.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/cancel")
    Call<NormalBody> hyCancel(@Field("orderId") Long orderId,
                              @Field("cause") String cause,
                              @Field("appKey") String appKey,
                              @Query("sign") String sign,
                              @Query("appId") String appId,
                              @Field("isDriver") boolean isDriver);

    /**
     * Fetches the freight completion data. It is a GET, so all four values, orderId, appKey, sign
     * and appId, go in the query string, and any that are null are dropped.
     */
    @GET("api/freight/v4/completeTaskData")
    Call<NormalBody> hyCompleteTask(@Query("orderId") Long orderId,
                                    @Query("appKey") String appKey,
                                    @Query("sign") String sign,
                                    @Query("appId") String appId);

    /**
     * Confirms a freight task with the same twenty fields as the daijia confirmTask. Here appKey,
     * sign and appId travel in the form body, not in the query string as in hyRefuse. The money
     * fields differ in type: realCash is a Double and is sent like "35.5", while guoluMoney,
     * yuanchengMoney and otherMoney are Integers sent like "10". jsonLocs is a string that is
     * url-encoded in full into the body.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/confirmTask")
    Call<NormalBody> hyConfirmTask(@Field("orderId") Long orderId,
                                   @Field("realCash") Double realCash,
                                   @Field("guoluMoney") Integer guoluMoney,
                                   @Field("yuanchengMoney") Integer yuanchengMoney,
                                   @Field("otherMoney") Integer otherMoney,
                                   @Field("mileage") Double mileage,
                                   @Field("waitedTime") Integer waitedTime,
                                   @Field("travelTime") Integer travelTime,
                                   @Field("toPlace") String toPlace,
                                   @Field("toPlaceLng") Double toPlaceLng,
                                   @Field("toPlaceLat") Double toPlaceLat,
                                   @Field("startPrice") Double startPrice,
                                   @Field("mileagePrice") Double mileagePrice,
                                   @Field("runTimePrice") Double runTimePrice,
                                   @Field("waitPrice") Double waitPrice,
                                   @Field("memo") String memo,
                                   @Field("appKey") String appKey,
                                   @Field("sign") String sign,
                                   @Field("appId") String appId,
                                   @Field("jsonLocs") String jsonLocs);

    /**
     * Is the multipart overload of hyConfirmTask and posts to confirmTaskJsonFile. It has the same
     * twenty values plus extra1 and extra2, each a Part the caller builds with its own name and
     * body. Part order follows parameter order, and a null part is left out of the request.
     */
    @POST("api/freight/v4/confirmTaskJsonFile")
    @Multipart
    Call<NormalBody> hyConfirmTask(@Part MultipartBody.Part orderId,
                                   @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney,
                                   @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney,
                                   @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime,
                                   @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlace,
                                   @Part MultipartBody.Part toPlaceLng,
                                   @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part startPrice,
                                   @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice,
                                   @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part memo,
                                   @Part MultipartBody.Part appKey,
                                   @Part MultipartBody.Part sign,
                                   @Part MultipartBody.Part appId,
                                   @Part MultipartBody.Part jsonLocs,
                                   @Part MultipartBody.Part extra1,
                                   @Part MultipartBody.Part extra2);


    /**
     * Checks a freight task by GET, with orderId, appKey, sign and appId all in the query string.
     * It follows the same shape as checkTask, zcCheckTask and ptCheckTask, each on its own path.
     */
    @GET("api/freight/v4/checkTask")
    Call<NormalBody> hyCheckTask(@Query("orderId") Long orderId,
                                 @Query("appKey") String appKey,
                                 @Query("sign") String sign,
                                 @Query("appId") String appId);

    /**
     * appapifreightv4run
     *
     * @param orderId
     * @param appKey
     * @return
     */
    @FormUrlEncoded
    @POST("api/freight/v4/run")
    Call<NormalBody> hyRun(@Field("orderId") Long orderId,
                           @Field("appKey") String appKey,
                           @Query("sign") String sign,
                           @Query("appId") String appId);

    /**
     * api/freight/v4/wait
     *
     * @param orderId
     * @param appKey
     * @return
     */
    @FormUrlEncoded
    @POST("api/freight/v4/wait")
    Call<NormalBody> hyWait(@Field("orderId") Long orderId,
                            @Field("appKey") String appKey,
                            @Query("sign") String sign,
                            @Query("appId") String appId);

    /**
     * api/freight/v4/finishTask
     */
    @FormUrlEncoded
    @POST("api/freight/v4/finishTask")
    Call<NormalBody> hyFinishTask(@Field("orderId") Long orderId,
                                  @Field("payType") String payType,
                                  @Field("appKey") String appKey,
                                  @Field("sign") String sign,
                                  @Field("appId") String appId);

    /**
     * Marks arrival at one waypoint of a freight order. waypointId and orderId are both Longs, so
     * swapping the two compiles without error. sign and appId go in the query string while the
     * other three go in the form body.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/reach")
    Call<NormalBody> hyReach(@Field("waypointId") Long waypointId,
                             @Field("orderId") Long orderId,
                             @Field("appKey") String appKey,
                             @Query("sign") String sign,
                             @Query("appId") String appId);

    /**
     * Freight types of a company.
     */
    @GET("api/freight/v4/queryType")
    Call<NormalBody> hyQueryType(@Query("companyId") Long companyId,
                                 @Query("appKey") String appKey,
                                 @Query("sign") String sign,
                                 @Query("appId") String appId);

    /**
     * Grabs a freight order with only orderId, employToken and appKey. Unlike the other freight
     * calls it sends neither sign nor appId.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/grab")
    Call<NormalBody> hyGrab(@Field("orderId") Long orderId,
                            @Field("employToken") String employToken,
                            @Field("appKey") String appKey);

    /**
     * 查找一条
     * apiv4hyfindOne
     *
     * @param orderId
     * @param appKey
     * @return
     */
    @GET("api/freight/v4/findOne")
    Call<NormalBody> hyFindOne(@Query("orderId") Long orderId,
                               @Query("appKey") String appKey,
                               @Query("sign") String sign,
                               @Query("appId") String appId);

    /**
     * apiv4employqueryCarType
     *
     * @param employId
     * @param appKey
     * @return
     */
    @GET("api/orders/v4up/queryCarType")
    Call<NormalBody> queryCarType(@Query("employId") Long employId,
                                  @Query("appKey") String appKey);

    /**
     * apiapifreightv4getPrice
     *
     * @param time
     * @param mileage
     * @param driverId
     * @return
     */
    @GET("api/freight/v4/getPrice")
    Call<NormalBody> hyGetPrice(@Query("time") Integer time,
                                @Query("mileage") Double mileage,
                                @Query("driverId") Long driverId,
                                @Query("appKey") String appKey,
                                @Query("sign") String sign,
                                @Query("appId") String appId);

    /**
     * 跑腿取消
     *
     * @param
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/errand/v4/cancel")
    Call<NormalBody> ptCancel(@Field("appKey") String appKey,
                              @Field("orderId") Long orderId,
                              @Field("cause") String cause, @Field("appId") String appId,
                              @Field("sign") String sign);

    /**
     * 跑腿检查任务
     *
     * @param appId
     * @return
     */
    @GET("api/errand/v4/checkTask")
    Call<NormalBody> ptCheckTask(@Query("orderId") Long orderId, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);

    /**
     * Errand accept. The fields go out as orderId, employToken, appKey, appId and sign, in that
     * order.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/jiedan")
    Call<NormalBody> ptJiedan(@Field("orderId") Long orderId,
                              @Field("employToken") String employToken,
                              @Field("appKey") String appKey,
                              @Field("appId") String appId,
                              @Field("sign") String sign);

    /**
     * Errand grab. The positional order is orderId, appKey, employToken, sign, appId. This differs
     * from ptJiedan, where employToken comes before appKey.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/grab")
    Call<NormalBody> ptGrab(@Field("orderId") Long orderId,
                            @Field("appKey") String appKey,
                            @Field("employToken") String employToken,
                            @Field("sign") String sign,
                            @Field("appId") String appId);

    /**
     * 跑腿完成
     *
     * @param
     * @return
     */
    @GET("api/errand/v4/completeTaskData")
    Call<NormalBody> ptCompleteTask(@Query("orderId") Long orderId, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);


    /**
     * 跑腿查询订单一条数据
     *
     * @param
     * @return
     */
    @GET("api/errand/v4/findOne")
    Call<NormalBody> ptFindOne(@Query("orderId") Long orderId, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);

    /**
     * 跑腿订单类型
     */
    @GET("api/errand/v4/queryType")
    Call<NormalBody> ptQueryType(@Query("companyId") Long companyId,
                                 @Query("employToken") String employToken,
                                 @Query("appKey") String appKey,
                                 @Query("appId") String appId,
                                 @Query("sign") String sign);

    /**
     * 修改终点
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("api/errand/v4/updateToPlace")
    Call<NormalBody> ptChangeEnd(@Field("orderId") Long orderId,
                                 @Field("toPlace") String toPlace,
                                 @Field("longitude") Double longitude,
                                 @Field("latitude") Double latitude,
                                 @Field("appKey") String appKey,
                                 @Field("sign") String sign,
                                 @Field("appId") String appId);


    /**
     * Is the multipart errand confirmation sent to confirmTaskJsonFile. It carries twenty-four
     * parts: the twenty shared confirm values plus extra1 through extra4, two more than the
     * daijia, freight and zhuanche multipart overloads. Callers must supply all four extra slots,
     * passing null for unused ones, which Retrofit skips.
     */
    @POST("api/errand/v4/confirmTaskJsonFile")
    @Multipart
    Call<NormalBody> ptConfirmTask(@Part MultipartBody.Part orderId,
                                   @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney,
                                   @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney,
                                   @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime,
                                   @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlace,
                                   @Part MultipartBody.Part toPlaceLng,
                                   @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part startPrice,
                                   @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice,
                                   @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part memo,
                                   @Part MultipartBody.Part appKey,
                                   @Part MultipartBody.Part sign,
                                   @Part MultipartBody.Part appId,
                                   @Part MultipartBody.Part jsonLocs,
                                   @Part MultipartBody.Part extra1,
                                   @Part MultipartBody.Part extra2,
                                   @Part MultipartBody.Part extra3,
                                   @Part MultipartBody.Part extra4);

    /**
     * Is the form-encoded overload of ptConfirmTask. It has the same twenty fields as the other
     * form confirmTask calls, including the full jsonLocs string url-encoded into the body.
     * Overload resolution picks this method when the arguments are plain values rather than
     * MultipartBody.Part objects.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/confirmTask")
    Call<NormalBody> ptConfirmTask(@Field("orderId") Long orderId,
                                   @Field("realCash") Double realCash,
                                   @Field("guoluMoney") Integer guoluMoney,
                                   @Field("yuanchengMoney") Integer yuanchengMoney,
                                   @Field("otherMoney") Integer otherMoney,
                                   @Field("mileage") Double mileage,
                                   @Field("waitedTime") Integer waitedTime,
                                   @Field("travelTime") Integer travelTime,
                                   @Field("toPlace") String toPlace,
                                   @Field("toPlaceLng") Double toPlaceLng,
                                   @Field("toPlaceLat") Double toPlaceLat,
                                   @Field("startPrice") Double startPrice,
                                   @Field("mileagePrice") Double mileagePrice,
                                   @Field("runTimePrice") Double runTimePrice,
                                   @Field("waitPrice") Double waitPrice,
                                   @Field("memo") String memo,
                                   @Field("appKey") String appKey,
                                   @Field("sign") String sign,
                                   @Field("appId") String appId,
                                   @Field("jsonLocs") String jsonLocs);

    /**
     * Errand refuse. By position the fields are orderId, employToken, cause, appKey, appId, sign.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/refuse")
    Call<NormalBody> ptRefuse(@Field("orderId") Long orderId,
                              @Field("employToken") String employToken,
                              @Field("cause") String cause,
                              @Field("appKey") String appKey,
                              @Field("appId") String appId,
                              @Field("sign") String sign);

    /**
     * Finishes an errand with orderId and payType, followed by appKey, sign and appId in the form
     * body. payType is a free string passed through unchanged.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/finishTask")
    Call<NormalBody> ptFinishTask(@Field("orderId") Long orderId,
                                  @Field("payType") String payType,
                                  @Field("appKey") String appKey,
                                  @Field("sign") String sign,
                                  @Field("appId") String appId);

    /**
     * Starts an errand run. By position the fields are orderId, employToken, appKey, appId, sign.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/run")
    Call<NormalBody> ptRun(@Field("orderId") Long orderId,
                           @Field("employToken") String employToken,
                           @Field("appKey") String appKey,
                           @Field("appId") String appId,
                           @Field("sign") String sign);

    /**
     * Cancels a zhuanche order. appKey comes first and orderId second, the reverse of most calls
     * in this group, so callers must match arguments by position here. It sends no employToken.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/cancel")
    Call<NormalBody> zcCancel(@Field("appKey") String appKey,
                              @Field("orderId") Long orderId,
                              @Field("cause") String cause,
                              @Field("appId") String appId,
                              @Field("sign") String sign);

    /**
     * 专车到达等待
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/wait")
    Call<NormalBody> zcArrive(@Field("orderId") Long orderId,
                              @Field("employToken") String employToken,
                              @Field("appKey") String appKey,
                              @Field("appId") String appId,
                              @Field("sign") String sign);

    /**
     * Changes the zhuanche destination. The coordinates go under the field names longitude then
     * latitude, in that order, like ptChangeEnd. Both are Doubles, so passing them swapped still
     * compiles.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/updateToPlace")
    Call<NormalBody> zcChangeEnd(@Field("orderId") Long orderId,
                                 @Field("toPlace") String toPlace,
                                 @Field("longitude") Double longitude,
                                 @Field("latitude") Double latitude,
                                 @Field("appKey") String appKey,
                                 @Field("sign") String sign,
                                 @Field("appId") String appId);

    /**
     * Checks a zhuanche task by GET with orderId, appKey, sign and appId in the query string. A
     * null orderId drops the parameter instead of sending an empty value.
     */
    @GET("api/zhuanche/v4/checkTask")
    Call<NormalBody> zcCheckTask(@Query("orderId") Long orderId,
                                 @Query("appKey") String appKey,
                                 @Query("sign") String sign,
                                 @Query("appId") String appId);

    /**
     * Fetches the zhuanche completion data by GET with the same four query values as zcCheckTask.
     */
    @GET("api/zhuanche/v4/completeTaskData")
    Call<NormalBody> zcCompleteTask(@Query("orderId") Long orderId,
                                    @Query("appKey") String appKey,
                                    @Query("sign") String sign,
                                    @Query("appId") String appId);

    /**
     * Confirms a zhuanche task with the twenty shared form fields, appKey, sign and appId in the
     * body. Amounts typed Integer are sent without decimals, while Double amounts keep theirs;
     * 30.0, for example, is sent as "30.0".
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/confirmTask")
    Call<NormalBody> zcConfirmTask(@Field("orderId") Long orderId,
                                   @Field("realCash") Double realCash,
                                   @Field("guoluMoney") Integer guoluMoney,
                                   @Field("yuanchengMoney") Integer yuanchengMoney,
                                   @Field("otherMoney") Integer otherMoney,
                                   @Field("mileage") Double mileage,
                                   @Field("waitedTime") Integer waitedTime,
                                   @Field("travelTime") Integer travelTime,
                                   @Field("toPlace") String toPlace,
                                   @Field("toPlaceLng") Double toPlaceLng,
                                   @Field("toPlaceLat") Double toPlaceLat,
                                   @Field("startPrice") Double startPrice,
                                   @Field("mileagePrice") Double mileagePrice,
                                   @Field("runTimePrice") Double runTimePrice,
                                   @Field("waitPrice") Double waitPrice,
                                   @Field("memo") String memo,
                                   @Field("appKey") String appKey,
                                   @Field("sign") String sign,
                                   @Field("appId") String appId,
                                   @Field("jsonLocs") String jsonLocs);

    /**
     * Is the multipart zhuanche confirmation sent to confirmTaskJsonFile, with twenty-two
     * caller-built parts including extra1 and extra2. A null part is skipped and the rest keep
     * their parameter order.
     */
    @POST("api/zhuanche/v4/confirmTaskJsonFile")
    @Multipart
    Call<NormalBody> zcConfirmTask(@Part MultipartBody.Part orderId,
                                   @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney,
                                   @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney,
                                   @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime,
                                   @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlace,
                                   @Part MultipartBody.Part toPlaceLng,
                                   @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part startPrice,
                                   @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice,
                                   @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part memo,
                                   @Part MultipartBody.Part appKey,
                                   @Part MultipartBody.Part sign,
                                   @Part MultipartBody.Part appId,
                                   @Part MultipartBody.Part jsonLocs,
                                   @Part MultipartBody.Part extra1,
                                   @Part MultipartBody.Part extra2);

    /**
     * Finishes a zhuanche task with orderId and payType, then appKey, sign and appId, all in the
     * form body.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/finishTask")
    Call<NormalBody> zcFinishTask(@Field("orderId") Long orderId,
                                  @Field("payType") String payType,
                                  @Field("appKey") String appKey,
                                  @Field("sign") String sign,
                                  @Field("appId") String appId);

    /**
     * Grabs a zhuanche order. The positional order is orderId, appKey, employToken, sign, appId,
     * which matches ptGrab but differs from zcJiedan, where employToken comes before appKey.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/grab")
    Call<NormalBody> zcGrab(@Field("orderId") Long orderId,
                            @Field("appKey") String appKey,
                            @Field("employToken") String employToken,
                            @Field("sign") String sign,
                            @Field("appId") String appId);

    /**
     * Accepts a zhuanche order. The positional order is orderId, employToken, appKey, appId, sign,
     * the same as ptJiedan and zcRun.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/jiedan")
    Call<NormalBody> zcJiedan(@Field("orderId") Long orderId,
                              @Field("employToken") String employToken,
                              @Field("appKey") String appKey,
                              @Field("appId") String appId,
                              @Field("sign") String sign);

    /**
     * Lists zhuanche order types by company. Unlike ptQueryType it sends no employToken. A null
     * companyId removes that query parameter.
     */
    @GET("api/zhuanche/v4/queryType")
    Call<NormalBody> zcQueryType(@Query("companyId") Long companyId,
                                 @Query("appKey") String appKey,
                                 @Query("appId") String appId,
                                 @Query("sign") String sign);

    /**
     * Refuses a zhuanche order with a cause. The fields by position are orderId, employToken,
     * cause, appKey, appId, sign, the same layout as ptRefuse.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/refuse")
    Call<NormalBody> zcRefuse(@Field("orderId") Long orderId,
                              @Field("employToken") String employToken,
                              @Field("cause") String cause,
                              @Field("appKey") String appKey,
                              @Field("appId") String appId,
                              @Field("sign") String sign);

    /**
     * Starts a zhuanche run with orderId, employToken, appKey, appId and sign, the same layout as
     * ptRun.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/run")
    Call<NormalBody> zcRun(@Field("orderId") Long orderId,
                           @Field("employToken") String employToken,
                           @Field("appKey") String appKey,
                           @Field("appId") String appId,
                           @Field("sign") String sign);

    /**
     * 业务订单查询
     *
     * @param orderId
     * @param employToken
     * @return
     */
    @GET("driver/api/rest/v4/getZhuanxianOrderInfo")
    Call<NormalBody> zxFindOne(@Query("orderId") Long orderId,
                               @Query("employToken") String employToken);

    /**
     * 司机接单zhua--抢单
     *
     * @param orderId
     * @param employId
     * @return
     */
    @FormUrlEncoded
    @POST("api/order/grab")
    Call<NormalBody> zxGrab(@Field("orderId") Long orderId,
                            @Field("employId") Long employId,
                            @Field("employName") String employName,
                            @Field("employPhone") String employPhone,
                            @Field("employNo") String employNo,
                            @Field("employScore") Double employScore,
                            @Field("employPhoto") String employPhoto,
                            @Field("employCompanyId") Long employCompanyId,
                            @Field("appKey") String appKey);


    /**
     * Accepts a zhuanxian order with only orderId and appKey. Unlike zxGrab it sends no driver
     * identity fields, so the driver is not named in this request.
     */
    @FormUrlEncoded
    @POST("api/order/jiedan")
    Call<NormalBody> zxJiedan(@Field("orderId") Long orderId,
                              @Field("appKey") String appKey);

    /**
     * Refuses a zhuanxian order. The driver is sent as employId, and an operator string names who
     * acted; both go through unchanged.
     */
    @FormUrlEncoded
    @POST("api/order/refuse")
    Call<NormalBody> zxRefuse(@Field("orderId") Long orderId,
                              @Field("employId") Long employId,
                              @Field("cause") String cause,
                              @Field("operator") String operator,
                              @Field("appKey") String appKey);

    /**
     * 参数
     * <p>
     * employName：员工姓名
     * employPhone：员工电话
     * employNo：员工工号
     * employCompanyId：员工公司id
     * employId：员工id
     * employPhoto:员工头像
     * employScore:员工评分
     * orderId:订单id
     * cause:取消订单原因
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/order/employeCancel")
    Call<NormalBody> zxCancel(@Field("orderId") Long orderId,
                              @Field("employId") Long employId,
                              @Field("employName") String employName,
                              @Field("employPhone") String employPhone,
                              @Field("employCompanyId") Long employCompanyId,
                              @Field("employNo") String employNo,
                              @Field("employPhoto") String employPhoto,
                              @Field("employScore") Double employScore,
                              @Field("cause") String cause,
                              @Field("appKey") String appKey);

    /**
     * Changes the zhuanxian destination. The Java parameters toPlaceLng and toPlaceLat go out
     * under the field names longitude and latitude. It sends no sign or appId, only appKey.
     */
    @FormUrlEncoded
    @POST("api/order/updateToPlace")
    Call<NormalBody> zxChangeEnd(@Field("orderId") Long orderId,
                                 @Field("toPlace") String toPlace,
                                 @Field("longitude") Double toPlaceLng,
                                 @Field("latitude") Double toPlaceLat,
                                 @Field("appKey") String appKey);


    /**
     * Starts a zhuanxian run. Besides orderId and appKey it sends an operator string, the same
     * shape as zxWait.
     */
    @FormUrlEncoded
    @POST("api/order/run")
    Call<NormalBody> zxRun(@Field("orderId") Long orderId,
                           @Field("operator") String operator,
                           @Field("appKey") String appKey);

    /**
     * Marks a zhuanxian order as waiting with the same three fields as zxRun, on the wait path.
     */
    @FormUrlEncoded
    @POST("api/order/wait")
    Call<NormalBody> zxWait(@Field("orderId") Long orderId,
                            @Field("operator") String operator,
                            @Field("appKey") String appKey);


    /**
     * 运行中完成任务
     *
     * @param orderId
     * @return
     */
    @GET("api/zhuanxian/completeTaskData")
    Call<NormalBody> zxCompleteTask(@Query("orderId") Long orderId);

    /**
     * Confirms a zhuanxian task with seventeen form fields. It is the shared confirm set minus
     * appKey, sign and appId, none of which the api/zhuanxian paths take.
     */
    @FormUrlEncoded
    @POST("api/zhuanxian/confirmTask")
    Call<NormalBody> zxConfirmTask(@Field("orderId") Long orderId,
                                   @Field("realCash") Double realCash,
                                   @Field("guoluMoney") Integer guoluMoney,
                                   @Field("yuanchengMoney") Integer yuanchengMoney,
                                   @Field("otherMoney") Integer otherMoney,
                                   @Field("mileage") Double mileage,
                                   @Field("waitedTime") Integer waitedTime,
                                   @Field("travelTime") Integer travelTime,
                                   @Field("toPlace") String toPlace,
                                   @Field("toPlaceLng") Double toPlaceLng,
                                   @Field("toPlaceLat") Double toPlaceLat,
                                   @Field("startPrice") Double startPrice,
                                   @Field("mileagePrice") Double mileagePrice,
                                   @Field("runTimePrice") Double runTimePrice,
                                   @Field("waitPrice") Double waitPrice,
                                   @Field("memo") String memo,
                                   @Field("jsonLocs") String jsonLocs);

    /**
     * Is the multipart zhuanxian confirmation with nineteen parts: the seventeen form values plus
     * extra1 and extra2. It has no appKey, sign or appId parts.
     */
    @POST("api/zhuanxian/confirmTaskJsonFile")
    @Multipart
    Call<NormalBody> zxConfirmTask(@Part MultipartBody.Part orderId,
                                   @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney,
                                   @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney,
                                   @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime,
                                   @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlace,
                                   @Part MultipartBody.Part toPlaceLng,
                                   @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part startPrice,
                                   @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice,
                                   @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part memo,
                                   @Part MultipartBody.Part jsonLocs,
                                   @Part MultipartBody.Part extra1,
                                   @Part MultipartBody.Part extra2);

    /**
     * 检查任务
     *
     * @param orderId
     * @return
     */
    @GET("api/zhuanxian/checkTask")
    Call<NormalBody> zxCheckTask(@Query("orderId") Long orderId);

    /**
     * Finishes a zhuanxian task with orderId and payType only.
     */
    @FormUrlEncoded
    @POST("api/zhuanxian/finishTask")
    Call<NormalBody> zxFinishTask(@Field("orderId") Long orderId,
                                  @Field("payType") String payType);

    /**
     * Gets a zhuanxian price by lineId alone. The key is a line, not an order or an area, and no
     * other parameters are sent.
     */
    @GET("api/zhuanxian/getPrice")
    Call<NormalBody> zxGetPrice(@Query("lineId") Long lineId);


    /**
     * 微信支付统一下单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/pay/wx/prepay")
    Call<NormalBody> wxPrepay(@Field("employToken") String employToken, @Field("deviceType") String deviceType,
                              @Field("money") double money);

    /**
     * 支付宝预支付
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/pay/alipay/prepay")
    Call<NormalBody> aliPrepay(@Field("employToken") String employToken, @Field("deviceType") String deviceType,
                               @Field("money") double money);

    /**
     * 银联预支付
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/pay/unionpay/prepay")
    Call<NormalBody> unionPay(@Field("employToken") String employToken, @Field("deviceType") String deviceType,
                              @Field("money") Double money);


    /**
     * Asks by GET for the drivers related to one order, with employToken and orderId in the query
     * string. A null orderId drops that parameter from the URL.
     */
    @GET("driver/api/rest/v4/queryZhuandanEmploys")
    Call<NormalBody> queryZhuandanEmploys(@Query("employToken") String employToken,
                                          @Query("orderId") Long orderId);
}
