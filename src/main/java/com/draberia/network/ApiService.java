/*
 * Declares the shop's HTTP endpoints as a Retrofit interface, which ApiClient turns into an
 * implementation. Each path is relative to ApiClient's base URL, and @Query parameters are
 * appended as URL query pairs, so all calls except submitOrder and uploadFiles are GET requests,
 * writes included. Each method returns a cold RxJava2 Observable that sends nothing until
 * subscribed. Gson parses the JSON reply into BasicModel, whose type argument is the shape
 * expected in its data.
 */
package com.draberia.network;

import okhttp3.RequestBody;

import com.draberia.model.AddressModel;
import com.draberia.model.BasicModel;
import com.draberia.model.CarModel;
import com.draberia.model.CategoryModel;
import com.draberia.model.CollectionModel;
import com.draberia.model.CouponModel;
import com.draberia.model.DiscoverModel;
import com.draberia.model.GoodDetailModel;
import com.draberia.model.HomeDataModel;
import com.draberia.model.InvoiceModel;
import com.draberia.model.OrderModel;
import com.draberia.model.OrderRequestModel;
import com.draberia.model.ReceivedRedBagModel;
import com.draberia.model.RedBagModel;
import com.draberia.model.SaleAfterModel;
import com.draberia.model.SearchResultModel;
import com.draberia.model.UserInfoModel;
import com.draberia.model.saler.AchievementDetailModel;
import com.draberia.model.saler.SalerAchievementModel;
import com.draberia.model.saler.SalerCustomModel;
import com.draberia.model.saler.SalerUserInfoModel;
import com.draberia.model.saler.SalerUserModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ApiService {

    /**
     * Code-based login: the phone goes under user_phone and the code under verify. The data is the
     * logged-in UserInfoModel.
     */
    @GET("user/login")
    Observable<BasicModel<UserInfoModel>> login(@Query("user_phone") String username,
                                             @Query("verify") String code);

    /**
     * Argument order is code then phone, the reverse of login. All arguments are Strings, so
     * swapping them still compiles but sends each value under the other key.
     */
    @GET("user/register")
    Observable<BasicModel> register(@Query("verify") String code,
                                 @Query("user_phone") String username);

    /**
     * Only the phone is sent; the raw BasicModel reply carries no typed data, so callers read its
     * status or message.
     */
    @GET("user/BackCode")
    Observable<BasicModel> resendCode(@Query("user_phone") String username);

    /**
     * Uses the keys phone and passwd rather than user_phone, unlike the code-based login above.
     */
    @GET("user/lot")
    Observable<BasicModel<UserInfoModel>> loginWithPassword(@Query("phone") String username,
                                                         @Query("passwd") String password);

    @GET("user/verify")
    Observable<BasicModel> verifyPhone(@Query("user_phone") String username);

    /**
     * Phone, new password and verification code go together in one call, in that order.
     */
    @GET("user/edit")
    Observable<BasicModel> resetPassword(@Query("user_phone") String username,
                                      @Query("passwd") String password,
                                      @Query("verify") String code);
    /**
     * Each map entry becomes one query pair. Retrofit rejects a null key or value in the map with
     * an exception.
     */
    @GET("user/uedit")
    Observable<BasicModel> editUser(@QueryMap Map<String, String> params);

    /**
     * Salesperson login with three values under sale_name, sale_sn and sale_pwd. The data is a
     * SalerUserModel rather than a UserInfoModel.
     */
    @GET("user/sale_login")
    Observable<BasicModel<SalerUserModel>> salerLogin(@Query("sale_name") String name,
                                                    @Query("sale_sn") String code,
                                                    @Query("sale_pwd") String password);

    /**
     * getSalerUserInfo, getSalerCustomers and getSalerAchievement send the id under the key id,
     * while getSalerOrders uses sale_id plus a type.
     */
    @GET("user/lst")
    Observable<BasicModel<SalerUserInfoModel>> getSalerUserInfo(@Query("id") String id);

    @GET("user/custom")
    Observable<BasicModel<List<SalerCustomModel>>> getSalerCustomers(@Query("id") String id);

    @GET("user/order")
    Observable<BasicModel<List<AchievementDetailModel>>> getSalerOrders(@Query("sale_id") String id,
                                                                      @Query("type") String type);


    @GET("user/achievement")
    Observable<BasicModel<SalerAchievementModel>> getSalerAchievement(@Query("id") String id);

    //获取分类
    @GET("user/category")
    Observable<BasicModel<List<CategoryModel>>> getCategories();

    /**
     * Declared with HashMap rather than Map, so callers must pass that concrete type. Each entry
     * becomes a query pair.
     */
    @GET("user/search")
    Observable<BasicModel<List<SearchResultModel>>> searchGoods(@QueryMap HashMap<String, String> params);

    /**
     * getHomeData and getDiscover take no parameters, and each returns one object rather than a
     * list.
     */
    @GET("news/show")
    Observable<BasicModel<HomeDataModel>> getHomeData();

    /**
     * One gid and the user_id are sent; the data is declared as a list of GoodDetailModel.
     */
    @GET("news/commodity")
    Observable<BasicModel<List<GoodDetailModel>>> getGoodDetail(@Query("gid") String goodId,
                                                              @Query("user_id") String userId);

    @GET("news/discover")
    Observable<BasicModel<DiscoverModel>> getDiscover();

    /**
     * Seven positional strings map in order to user_id, user_name, goods_name, goods_image, gid,
     * coll_price and coll_msg.
     */
    @GET("news/collect")
    Observable<BasicModel> addCollection(@Query("user_id") String userId,
                                      @Query("user_name") String userName,
                                      @Query("goods_name") String goodName,
                                      @Query("goods_image") String goodImage,
                                      @Query("gid") String gId,
                                      @Query("coll_price") String collPrice,
                                      @Query("coll_msg") String collMsg);

    /**
     * Eight strings in the order user_id, invoice_type, invoice_name, username, phone,
     * invoice_manage, address and duty. editInvoice takes the same fields after a leading
     * invoice_id.
     */
    @GET("user/fadd")
    Observable<BasicModel<List<GoodDetailModel>>> addInvoice(@Query("user_id") String userId,
                                                           @Query("invoice_type") String invoiceType,
                                                           @Query("invoice_name") String invoiceName,
                                                           @Query("username") String userName,
                                                           @Query("phone") String phone,
                                                           @Query("invoice_manage") String invoiceManage,
                                                           @Query("address") String address,
                                                           @Query("duty") String duty);

    @GET("user/gedit")
    Observable<BasicModel> editInvoice(@Query("invoice_id") String invoiceId,
                                     @Query("user_id") String userId,
                                     @Query("invoice_type") String invoiceType,
                                     @Query("invoice_name") String invoiceName,
                                     @Query("username") String userName,
                                     @Query("phone") String phone,
                                     @Query("invoice_manage") String invoiceManage,
                                     @Query("address") String address,
                                     @Query("duty") String duty);

    @GET("user/delete")
    Observable<BasicModel> deleteInvoice(@Query("invoice_id") String invoiceId);

    /**
     * The user's invoices, filtered by invoice_type.
     */
    @GET("user/invoice")
    Observable<BasicModel<List<InvoiceModel>>> getInvoices(@Query("user_id") String userId,
                                                         @Query("invoice_type") String invoiceType);

    /**
     * Address fields go in as a free-form map, so only the caller fixes the key names;
     * updateAddress below takes the same form.
     */
    @GET("news/addAddress")
    Observable<BasicModel> addAddress(@QueryMap Map<String, String> params);

    @GET("news/address")
    Observable<BasicModel<List<AddressModel>>> getAddresses(@Query("user_id") String userId);

    /**
     * Removes one address by its address_id alone; no user id is sent.
     */
    @GET("news/deleteAddress")
    Observable<BasicModel> deleteAddress(@Query("address_id") String addressId);

    @GET("news/upAddress")
    Observable<BasicModel> updateAddress(@QueryMap Map<String, String> params);

    /**
     * Price and count are strings, so callers convert numbers first. The order is user_id, vid,
     * gid, name, price, num and image.
     */
    @GET("news/addCar")
    Observable<BasicModel> addToCart(@Query("user_id") String userId,
                                         @Query("vid") String vId,
                                         @Query("gid") String goodId,
                                         @Query("goods_name") String goodName,
                                         @Query("goods_price") String goodPrice,
                                         @Query("goods_num") String num,
                                         @Query("goods_image") String goodImage);

    /**
     * The goods id comes first, then user_id; removeCollection below uses the same order.
     */
    @GET("news/delCar")
    Observable<BasicModel> removeFromCart(@Query("gid") String gId,
                                        @Query("user_id") String userId);

    @GET("news/userCollect")
    Observable<BasicModel<List<CollectionModel>>> getCollections(@Query("user_id") String userId);

    @GET("news/delCollect")
    Observable<BasicModel> removeCollection(@Query("gid") String gid,
                                        @Query("user_id") String userId);

    /**
     * @param userId 用户id
     */
    @GET("news/userCoupon")
    Observable<BasicModel<List<CouponModel>>> getUserCoupons(@Query("user_id") String userId, @Query("type") String type);

    /**
     * The user's cart, as a list of CarModel.
     */
    @GET("news/carinfo")
    Observable<BasicModel<List<CarModel>>> getCart(@Query("user_id") String userId);

    /**
     * The only call with a JSON body: Gson serializes the OrderRequestModel as the request body,
     * and the data is a single string.
     */
    @POST("news/order")
    Observable<BasicModel<String>> submitOrder(@Body OrderRequestModel requestModel);

    /**
     * The type argument is sent under order_state, not type.
     */
    @GET("news/seeOrder")
    Observable<BasicModel<List<OrderModel>>> getOrders(@Query("user_id") String userId, @Query("order_state") String type);

    /**
     * Sends money, user_id and order_sn, in that order, all as strings.
     */
    @GET("news/chuan")
    Observable<BasicModel> submitTransfer(@Query("money") String money,
                                        @Query("user_id") String userId,
                                        @Query("order_sn") String orderCode);

    /**
     * Multipart POST: each map key becomes a part name and its RequestBody becomes that part's
     * content.
     */
    @Multipart
    @POST("news/upload")
    Observable<BasicModel> uploadFiles(@PartMap Map<String, RequestBody> params);

    /**
     * Eight positional strings: price goes under money, the remark under sale_message and
     * goodImages as one string under goods_picture.
     */
    @GET("news/afterSale")
    Observable<BasicModel> applyAfterSale(@Query("user_id") String userId,
                               @Query("gid") String gId,
                               @Query("money") String price,
                               @Query("order_sn") String orderNo,
                               @Query("sale_message") String remark,
                               @Query("goods_name") String goodName,
                               @Query("goods_picture") String goodImages,
                               @Query("refunds") String refundType);

    /**
     * After-sale records for one user.
     */
    @GET("news/seeAfterSale")
    Observable<BasicModel<List<SaleAfterModel>>>getAfterSales(@Query("user_id") String userId);

    /**
     * Identifies the order by user_id and order_sn together.
     */
    @GET("news/confirm")
    Observable<BasicModel> confirmOrder(@Query("user_id") String userId,
                               @Query("order_sn") String orderCode);

    //红包
    @GET("news/seeRed")
    Observable<BasicModel<List<RedBagModel>>> getRedBags();

    /**
     * Filtered by red_state; the data holds ReceivedRedBagModel, the type RedBagEvent carries.
     */
    @GET("news/red")
    Observable<BasicModel<List<ReceivedRedBagModel>>> getReceivedRedBags(@Query("user_id") String userId,
                                                                       @Query("red_state") String state);

    /**
     * No user id is sent. ReceivableCouponFragment lists this result, and claiming a row goes
     * through saveCoupon below, which sends back the coupon's own fields, not just its id.
     */
    @GET("news/receiveCoupon")
    Observable<BasicModel<List<CouponModel>>> getReceivableCoupons();

    //领取优惠券
    @GET("news/coupons")
    Observable<BasicModel> saveCoupon(@Query("user_id") String userId,
                               @Query("coupon_id") String couponId,
                               @Query("end_time") String endTime,
                               @Query("start_time") String startTime,
                               @Query("you_image") String image,
                               @Query("you_jia") String you_jia,
                               @Query("you_price") String you_price);

    /**
     * Only the phone is sent, under user_phone.
     */
    @GET("user/sendcodeSms")
    Observable<BasicModel> sendSmsCode(@Query("user_phone") String phone);

    /**
     * Keyed by order_sn alone.
     */
    @GET("news/delOrder")
    Observable<BasicModel> deleteOrder(@Query("order_sn") String orderSn);


    /**
     * The data is a single string rather than a parsed list.
     */
    @GET("news/prize_arr")
    Observable<BasicModel<String>> getPrizeList(@Query("user_id") String userId);

    /**
     * Both the user id and the money amount are sent as strings.
     */
    @GET("news/redEnvelopes")
    Observable<BasicModel> sendRedEnvelope(@Query("user_id") String userId, @Query("money") String money);


}
