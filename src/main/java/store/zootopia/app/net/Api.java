/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation and turns each annotated method into a request whose query string, path segments
 * and body come from the parameters. Every method returns an RxJava Observable of BaseResponse,
 * typed with the expected payload or left raw where only the envelope is read. With Retrofit's
 * RxJava call adapter the request is sent when the Observable is subscribed, once per
 * subscription. GET calls take paging and filters as @Query values or ids as @Path segments, POST
 * and PUT send a caller-built RequestBody unchanged, and DELETE names the id in the path.
 */
package store.zootopia.app.net;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import store.zootopia.app.bean.CompanyInfoResp;
import store.zootopia.app.bean.CompanyItem;
import store.zootopia.app.bean.ConfigItem;
import store.zootopia.app.bean.HomeIndexDataResp;
import store.zootopia.app.bean.LoansItem;
import store.zootopia.app.bean.MsgDetailItem;
import store.zootopia.app.bean.Msgtem;
import store.zootopia.app.bean.OperatingItem;
import store.zootopia.app.bean.OwnerBusinessData;
import store.zootopia.app.bean.OwnerBusinessListItem;
import store.zootopia.app.bean.OwnerDeliverGoodsDetailResp;
import store.zootopia.app.bean.OwnerProjectItem;
import store.zootopia.app.bean.PlantFromResp;
import store.zootopia.app.bean.ProductItem;
import store.zootopia.app.bean.ProductResp;
import store.zootopia.app.bean.ProjectDetail;
import store.zootopia.app.bean.ProjectHomeListItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.bean.ProjectMaterialsResp;
import store.zootopia.app.bean.ProjectObj;
import store.zootopia.app.bean.QiniuTokenResp;
import store.zootopia.app.bean.SelOfferDetailResp;
import store.zootopia.app.bean.ShopIndexDataResp;
import store.zootopia.app.bean.StatisticsDataItem;
import store.zootopia.app.bean.SupplierCompanyListItem;
import store.zootopia.app.bean.SupplierOrderDetailResp;
import store.zootopia.app.bean.SuppliserBusinessData;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.bean.UserItem;
import store.zootopia.app.bean.WXLoginResp;

/**
 * Api 网络接口定义类
 */

public interface Api {


    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant for
     * callers; Retrofit only proxies the abstract methods, so it plays no part in any request.
     */
    String OS = "ANDROID";

    /**
     * A path beginning with a slash replaces the path part of Retrofit's base URL and keeps only
     * its scheme and host; the same applies to every endpoint below written with a leading slash.
     */
    @GET("/getUserInfo")
    Observable<BaseResponse<UserInfo>>getUserIfo();

    /**
     * Takes no parameters, so each subscription sends the same bare GET and decodes the data as
     * QiniuTokenResp.
     */
    @GET("/qiniuToken")
    Observable<BaseResponse<QiniuTokenResp>> getQiniuToken();

    /*------------------------------------------------------------------------------------------------*/
    /*商城首页 -- 开始*/

    @GET("/client/index/indexData")
    Observable<BaseResponse<HomeIndexDataResp>> getHomeIndex();

    /*获取供货商列表*/
    @GET("/client/index/supplierList")
    Observable<BaseResponse<List<SupplierCompanyListItem>>> getCompanyList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * This overload hits the same URL as the two-argument version. Retrofit drops query parameters
     * whose value is null, so getCompanyList(null, 1, 10) sends exactly
     * /client/index/supplierList?pageNum=1&pageSize=10.
     */
    @GET("/client/index/supplierList")
    Observable<BaseResponse<List<SupplierCompanyListItem>>> getCompanyList(@Query("companyName") String companyName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*获取项目列表*/
    @GET("/client/index/projectHomeList")
    Observable<BaseResponse<List<ProjectHomeListItem>>> getProjectHomeList(@Query("projectName") String projectName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*商城首页 -- 结束*/
    /*------------------------------------------------------------------------------------------------*/
    /*发送验证码*/
    @GET(value = "/captchaSms")
    Observable<BaseResponse<String>> getSmsCode(@Query("mobile") String mobile, @Query("type") int type);

    /**
     * This overload adds unionId between mobile and type, and Retrofit appends queries in
     * declaration order, giving /captchaSms?mobile=…&unionId=…&type=…; a null unionId is omitted,
     * matching the two-argument overload.
     */
    @GET("/captchaSms")
    Observable<BaseResponse<String>> getSmsCode(@Query("mobile") String mobile, @Query("unionId") String unionId, @Query("type") int type);

    /*------------------------------------------------------------------------------------------------*/

    /*用户登陆*/
    @POST(value = "/mobileLogin")
    Observable<BaseResponse<String>> phoneLogin(@Body RequestBody map);

    /*获取微信登陆信息*/
    @POST(value = "/weChatLogin")
    Observable<BaseResponse<WXLoginResp>> login(@Body RequestBody map);

    /*微信注册*/
    @POST(value = "/weChatRegister")
    Observable<BaseResponse<String>> register(@Body RequestBody map);

    /*退出登陆*/
    @GET("Api/V1/APP/SignOut")
    Observable<BaseResponse> logout(@Query("token") String token);
    /*------------------------------------------------------------------------------------------------*/
    /*主页公司相关 -- start*/
    /*获取用户所拥有的公司列表*/
    @GET("/client/company/list")
    Observable<BaseResponse<List<CompanyItem>>> getCompanyInfo(@Query("companyName") String companyName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*根据公司Id获取公司详情*/
    @GET(value = "/client/company/{companyId}")
    Observable<BaseResponse<CompanyInfoResp>> getCompanyInfo(@Path("companyId") String companyId);

    /*创建公司*/
    @POST(value = "/client/company")
    Observable<BaseResponse> createCompany(@Body RequestBody params);

    /*修改公司信息*/
    @PUT(value = "/client/company")
    Observable<BaseResponse> updateCompany(@Body RequestBody params);

    /*删除公司*/
    @DELETE("/client/company/{companyId}")
    Observable<BaseResponse> delCompany(@Path("companyId") String companyId);

    /*申请加入公司*/
    @POST(value = "/client/companyUserApply")
    Observable<BaseResponse> addCompany(@Body RequestBody map);

    /*主页公司相关 -- end*/
    /*------------------------------------------------------------------------------------------------*/
    /*批量检查验证公司参数*/
    @POST(value = "/client/company/checkParams")
    Observable<BaseResponse> createCompanyCheckParams(@Body RequestBody params);

    /*------------------------------------------------------------------------------------------------*/

    /*待下单相关信息*/
    @POST(value = "/client/order")
    Observable<BaseResponse> addOrder(@Body RequestBody params);

    /*根据订单id获取订单详情*/
    @GET(value = "/client/order/{orderId}")
    Observable<BaseResponse<SupplierOrderDetailResp>> getOrderDetail(@Path("orderId") String orderId);


    /*------------------------------------------------------------------------------------------------*/
    /*获取商品类型列表*/
    @GET("/client/category/list")
    Observable<BaseResponse<List<OperatingItem>>> getOperatings();

    /**
     * Here type is a String, unlike the int type parameters elsewhere; a null type is left out,
     * giving the plain /client/config/list request.
     */
    @GET("/client/config/list")
    Observable<BaseResponse<List<ConfigItem>>> getConfigList(@Query("type") String type);


    /*获取我的项目列表*/
    @GET("/client/project/list")
    Observable<BaseResponse<List<OwnerProjectItem>>> getMyProjectList(@Query("projectName") String projectName, @Query("getType") int getType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * This uses the same endpoint as getMyProjectList without projectName, so it matches calling
     * that method with a null projectName; getType, pageNum and pageSize are primitives and are
     * always sent.
     */
    @GET("/client/project/list")
    Observable<BaseResponse<List<OwnerProjectItem>>> getOwnerProjectList(@Query("getType") int getType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*创建项目信息*/
    @POST(value = "/client/project")
    Observable<BaseResponse> createProject(@Body RequestBody params);

    /*更新项目状态*/
    @PUT("/client/project")
    Observable<BaseResponse> updateProjectStatus(@Body RequestBody map);

    /*加入待下单*/
    @POST(value = "/client/detail")
    Observable<BaseResponse> addToList(@Body RequestBody map);

    /*获取项目材料详细列表*/
    @GET(value = "/client/detail/list")
    Observable<BaseResponse<List<ProjectItem>>> getProjectMaterialsList(@Query("projectId") String projectId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Adds a companyId filter to the same list URL. For example, ("p1", "c1", 1, 20) yields
     * /client/detail/list?projectId=p1&companyId=c1&pageNum=1&pageSize=20, while a null companyId
     * reduces it to the three-filter form.
     */
    @GET(value = "/client/detail/list")
    Observable<BaseResponse<List<ProjectItem>>> getProjectMaterialsList(@Query("projectId") String projectId, @Query("companyId") String companyId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/client/detail/{detailId}")
    Observable<BaseResponse<ProjectItem>> getDetail(@Path("detailId") String detailId);

    /**
     * Reads a material detail by query rather than by path and decodes it as ProjectMaterialsResp
     * instead of ProjectItem; operatType is an int and is always sent, while a null detailId is
     * omitted.
     */
    @GET("/client/detail/selectMyDetailById")
    Observable<BaseResponse<ProjectMaterialsResp>> getProjectMaterialsDetails(@Query("operatType") int operatType, @Query("detailId") String detailId);

    /*获取供货商项目详情*/
    @GET(value = "/client/detail/selectMyDetail")
    Observable<BaseResponse<List<ProjectItem>>> getSupplierProjectList(@Query("operatType") int operatType, @Query("projectId") String projectId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*获取我的项目信息*/
    @GET("/client/project/{projectId}")
    Observable<BaseResponse<OwnerProjectItem>> getProjectInfo(@Path("projectId") String projectId);

    /**
     * This is the index-namespace route, distinct from /client/project/{projectId} used by
     * getProjectInfo, and it is decoded as ProjectDetail.
     */
    @GET("/client/index/project/{projectId}")
    Observable<BaseResponse<ProjectDetail>> getProjectDetail(@Path("projectId") String projectId);

    /**
     * Same URL as getProjectInfo, but Retrofit hands the declared type to the converter, so the
     * body is decoded as ProjectDetail instead of OwnerProjectItem; callers pick the shape by
     * picking the method.
     */
    @GET("/client/project/{projectId}")
    Observable<BaseResponse<ProjectDetail>> getProjectInfo1(@Path("projectId") String projectId);

    /**
     * Each list element is a fastjson JSONObject, a key-value map rather than a bean, so callers
     * read user fields by their JSON names.
     */
    @GET("/client/project/projectPersonList/{projectId}")
    Observable<BaseResponse<List<JSONObject>>> getProjectUsers(@Path("projectId") String projectId);

    /*获取融资列表*/
    @GET(value = "/client/loans/list")
    Observable<BaseResponse<List<LoansItem>>> getLoansList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*发布申请融资信息*/
    @POST(value = "/client/loans")
    Observable<BaseResponse> addLoans(@Body RequestBody map);

    /*------------------------------------------------------------------------------------------------*/
    /*删除样品*/
    @DELETE(value = "/client/sample/{sampleId}")
    Observable<BaseResponse> delSample(@Path("sampleId") String sampleId);

    /*加入购物车*/
    @POST(value = "/client/sample")
    Observable<BaseResponse> addSample(@Body RequestBody map);


    /*获取商品列表*/
    @GET(value = "/client/shop/product/list")
    Observable<BaseResponse<List<ProductItem>>> getProductByCompany(@Query("companyId") String companyId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Same endpoint as getProductByCompany, but this one sends only a productName filter with the
     * paging values; a null name leaves just pageNum and pageSize.
     */
    @GET(value = "/client/shop/product/list")
    Observable<BaseResponse<List<ProductItem>>> getProductByName(@Query("productName") String productName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Filters the shared product list by category1 alone; like its siblings it fixes exactly one
     * filter key per method.
     */
    @GET(value = "/client/shop/product/list")
    Observable<BaseResponse<List<ProductItem>>> getProductByType(@Query("category1") String category1, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*------------------------------------------------------------------------------------------------*/
    /*送货相关 -- 开始*/

    /*发货*/
    @POST("/client/delivery")
    Observable<BaseResponse> addDeliver(@Body RequestBody map);

    /*确认送达*/
    @PUT(value = "/client/delivery")
    Observable<BaseResponse> confirmDeliver(@Body RequestBody map);

    /**
     * Fetches one delivery by id as OwnerDeliverGoodsDetailResp, while POST and PUT on the bare
     * /client/delivery path create and confirm deliveries.
     */
    @GET("/client/delivery/{deliveryId}")
    Observable<BaseResponse<OwnerDeliverGoodsDetailResp>> getDeliverGoodDetail(@Path("deliveryId") String deliveryId);

    /*送货相关 -- 结束*/
    /*------------------------------------------------------------------------------------------------*/
    /*项目材料相关 -- 开始*/

    /*选择材料-批量通过*/
    @PUT(value = "/client/detail")
    Observable<BaseResponse> approveProjectMaterials(@Body RequestBody map);

    /*报价*/
    @POST("/client/bid")
    Observable<BaseResponse> offerProjectMaterials(@Body RequestBody map);

    /**
     * Same path as offerProjectMaterials; only the HTTP verb differs, POST for a new bid and PUT
     * for an update. The RequestBody passes through Retrofit's built-in converter unchanged, so
     * the caller sets its media type.
     */
    @PUT("/client/bid")
    Observable<BaseResponse> updateOffer(@Body RequestBody map);

    /**
     * The raw BaseResponse has no payload type, so callers can only inspect the envelope of this
     * check's result.
     */
    @POST("/client/bid/addCheck")
    Observable<BaseResponse> checkOffer(@Body RequestBody map);

    /**
     * bidId fills the path, and the response is decoded as SelOfferDetailResp.
     */
    @GET("/client/bid/{bidId}")
    Observable<BaseResponse<SelOfferDetailResp>> getSelOfferDetail(@Path("bidId") String bidId);

    /*项目材料相关 -- 结束*/
    /*------------------------------------------------------------------------------------------------*/
    /*项目信息专用 -- 开始*/
    @GET(value = "/client/detail/plantformData")
    Observable<BaseResponse<PlantFromResp>> getPlantformData();

    /**
     * Takes no paging parameters, unlike most list calls here, so the size of the returned
     * ProjectObj list is left to the server.
     */
    @GET(value = "/client/project/projectByManager")
    Observable<BaseResponse<List<ProjectObj>>> getProjectList();

    /**
     * This unpaged list is decoded into Msgtem elements, while getMsgList below fetches paged
     * MsgDetailItem entries.
     */
    @GET("/client/message/mainList")
    Observable<BaseResponse<List<Msgtem>>> getMsgMainList();

    /**
     * notifyType is sent as a query string, and null drops it, leaving only the paging parameters.
     */
    @GET("/client/message/list")
    Observable<BaseResponse<List<MsgDetailItem>>> getMsgList(@Query("notifyType") String notifyType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Java generics cannot hold a primitive, so the count arrives as a boxed Integer that may be
     * null and must be checked before unboxing.
     */
    @GET("/client/message/messageNoReadCount")
    Observable<BaseResponse<Integer>> loadNoReadMsgCount();

    /**
     * Posts a caller-built body and reads back only the untyped envelope.
     */
    @POST("/client/feedback")
    Observable<BaseResponse> feedback(@Body RequestBody requestBody);


    /*项目信息专用 -- 结束*/
    /*------------------------------------------------------------------------------------------------*/
    /*公司管理相关 -- 开始*/
    /*获取公司员工列表*/
    @GET("/client/project/companyStaffList")
    Observable<BaseResponse<List<UserItem>>> getUsers(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /*修改用户信息*/
    @PUT(value = "/client/beeUser")
    Observable<BaseResponse> updateUser(@Body RequestBody map);

    /*更新用户手机号*/
    @PUT(value = "/client/updPhonenumber")
    Observable<BaseResponse> updatePhone(@Body RequestBody map);

    /*公司管理相关 -- 结束*/
    /*------------------------------------------------------------------------------------------------*/

    /*店铺相关 -- 开始*/

    /*店铺详情*/
    @GET(value = "/client/shop/company/{companyId}")
    Observable<BaseResponse<SupplierCompanyListItem>> getShopDetail(@Path("companyId") String companyId);

    /**
     * Needs no parameters; the response is decoded as ShopIndexDataResp.
     */
    @GET("/client/shop/shopIndexData")
    Observable<BaseResponse<ShopIndexDataResp>> getShopIndex();

    /**
     * id fills the {id} segment, and a single product comes back as ProductResp.
     */
    @GET("/client/shop/product/{id}")
    Observable<BaseResponse<ProductResp>> getProduct(@Path("id") String id);

    /*店铺相关 -- 结束*/

    /*------------------------------------------------------------------------------------------------*/

    /*统计相关 -- 开始*/
    @GET(value = "/client/project/statisticsDataById/{project}")
    Observable<BaseResponse<List<StatisticsDataItem>>> getStatisticsDataById(@Path("project") String project);

    /**
     * year is a String placed as one path segment, so its format is whatever the caller passes.
     */
    @GET("/client/project/statisticsData/{year}")
    Observable<BaseResponse<OwnerBusinessData>> getOwnerBusinessData(@Path("year") String year);

    /**
     * Combines a path segment with paging queries: year fills the path, and pageNum and pageSize
     * are always appended because they are primitives.
     */
    @GET("/client/project/statisticsList/{year}")
    Observable<BaseResponse<List<OwnerBusinessListItem>>> getOwnerBusinessListData(@Path("year") String year, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Uses the bid namespace rather than project, returning SuppliserBusinessData for the given
     * year segment.
     */
    @GET("/client/bid/statisticsData/{year}")
    Observable<BaseResponse<SuppliserBusinessData>> getSpplierBusinessData(@Path("year") String year);

    /*统计相关 -- 结束*/

}
