package com.draberia.network;

import c.ab;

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

import e.c.a_2;
import e.c.f_2;
import e.c.l;
import e.c.o;
import e.c.r;
import e.c.t;
import e.c.u;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ApiService {

    @f_2(a = "user/login")
    io.a.f_2<BasicModel<UserInfoModel>> login(@t(a = "user_phone") String username,
                                             @t(a = "verify") String code);

    @f_2(a = "user/register")
    io.a.f_2<BasicModel> register(@t(a = "verify") String code,
                                 @t(a = "user_phone") String username);

    @f_2(a = "user/BackCode")
    io.a.f_2<BasicModel> resendCode(@t(a = "user_phone") String username);

    @f_2(a = "user/lot")
    io.a.f_2<BasicModel<UserInfoModel>> loginWithPassword(@t(a = "phone") String username,
                                                         @t(a = "passwd") String password);

    @f_2(a = "user/verify")
    io.a.f_2<BasicModel> verifyPhone(@t(a = "user_phone") String username);

    @f_2(a = "user/edit")
    io.a.f_2<BasicModel> resetPassword(@t(a = "user_phone") String username,
                                      @t(a = "passwd") String password,
                                      @t(a = "verify") String code);
    @f_2(a = "user/uedit")
    io.a.f_2<BasicModel> editUser(@u Map<String, String> params);

    @f_2(a = "user/sale_login")
    io.a.f_2<BasicModel<SalerUserModel>> salerLogin(@t(a = "sale_name") String name,
                                                    @t(a = "sale_sn") String password,
                                                    @t(a = "sale_pwd") String code);

    @f_2(a = "user/lst")
    io.a.f_2<BasicModel<SalerUserInfoModel>> getSalerUserInfo(@t(a = "id") String id);

    @f_2(a = "user/custom")
    io.a.f_2<BasicModel<List<SalerCustomModel>>> getSalerCustomers(@t(a = "id") String id);

    @f_2(a = "user/order")
    io.a.f_2<BasicModel<List<AchievementDetailModel>>> getSalerOrders(@t(a = "sale_id") String id,
                                                                      @t(a = "type") String type);


    @f_2(a = "user/achievement")
    io.a.f_2<BasicModel<SalerAchievementModel>> getSalerAchievement(@t(a = "id") String id);

    //获取分类
    @f_2(a = "user/category")
    io.a.f_2<BasicModel<List<CategoryModel>>> getCategories();

    @f_2(a = "user/search")
    io.a.f_2<BasicModel<List<SearchResultModel>>> searchUsers(@u HashMap<String, String> params);

    @f_2(a = "news/show")
    io.a.f_2<BasicModel<HomeDataModel>> getHomeData();

    @f_2(a = "news/commodity")
    io.a.f_2<BasicModel<List<GoodDetailModel>>> getGoodDetail(@t(a = "gid") String goodId,
                                                              @t(a = "user_id") String userId);

    @f_2(a = "news/discover")
    io.a.f_2<BasicModel<DiscoverModel>> getDiscover();

    @f_2(a = "news/collect")
    io.a.f_2<BasicModel> addCollection(@t(a = "user_id") String userId,
                                      @t(a = "user_name") String userName,
                                      @t(a = "goods_name") String goodName,
                                      @t(a = "goods_image") String goodImage,
                                      @t(a = "gid") String gId,
                                      @t(a = "coll_price") String collPrice,
                                      @t(a = "coll_msg") String collMsg);

    @f_2(a = "user/fadd")
    io.a.f_2<BasicModel<List<GoodDetailModel>>> addInvoice(@t(a = "user_id") String userId,
                                                           @t(a = "invoice_type") String invoiceType,
                                                           @t(a = "invoice_name") String invoiceName,
                                                           @t(a = "username") String userName,
                                                           @t(a = "phone") String phone,
                                                           @t(a = "invoice_manage") String invoiceManage,
                                                           @t(a = "address") String address,
                                                           @t(a = "duty") String duty);

    @f_2(a = "user/gedit")
    io.a.f_2<BasicModel> editInvoice(@t(a = "invoice_id") String invoiceId,
                                     @t(a = "user_id") String userId,
                                     @t(a = "invoice_type") String invoiceType,
                                     @t(a = "invoice_name") String invoiceName,
                                     @t(a = "username") String userName,
                                     @t(a = "phone") String phone,
                                     @t(a = "invoice_manage") String invoiceManage,
                                     @t(a = "address") String address,
                                     @t(a = "duty") String duty);

    @f_2(a = "user/delete")
    io.a.f_2<BasicModel> deleteInvoice(@t(a = "invoice_id") String invoiceId);

    @f_2(a = "user/invoice")
    io.a.f_2<BasicModel<List<InvoiceModel>>> getInvoices(@t(a = "user_id") String userId,
                                                         @t(a = "invoice_type") String invoiceType);

    @f_2(a = "news/addAddress")
    io.a.f_2<BasicModel> addAddress(@u Map<String, String> params);

    @f_2(a = "news/address")
    io.a.f_2<BasicModel<List<AddressModel>>> getAddresses(@t(a = "user_id") String userId);

    @f_2(a = "news/deleteAddress")
    io.a.f_2<BasicModel> deleteAddress(@t(a = "address_id") String addressId);

    @f_2(a = "news/upAddress")
    io.a.f_2<BasicModel> updateAddress(@u Map<String, String> params);

    @f_2(a = "news/addCar")
    io.a.f_2<BasicModel> addToCart(@t(a = "user_id") String userId,
                                         @t(a = "vid") String vId,
                                         @t(a = "gid") String goodId,
                                         @t(a = "goods_name") String goodName,
                                         @t(a = "goods_price") String goodPrice,
                                         @t(a = "goods_num") String num,
                                         @t(a = "goods_image") String goodImage);

    @f_2(a = "news/delCar")
    io.a.f_2<BasicModel> removeFromCart(@t(a = "gid") String gId,
                                        @t(a = "user_id") String userId);

    @f_2(a = "news/userCollect")
    io.a.f_2<BasicModel<List<CollectionModel>>> getCollections(@t(a = "user_id") String userId);

    @f_2(a = "news/delCollect")
    io.a.f_2<BasicModel> removeCollection(@t(a = "gid") String gid,
                                        @t(a = "user_id") String userId);

    /**
     * @param userId 用户id
     */
    @f_2(a = "news/userCoupon")
    io.a.f_2<BasicModel<List<CouponModel>>> getUserCoupons(@t(a = "user_id") String userId, @t(a = "type") String type);

    @f_2(a = "news/carinfo")
    io.a.f_2<BasicModel<List<CarModel>>> getCart(@t(a = "user_id") String userId);

    @o(a = "news/order")
    io.a.f_2<BasicModel<String>> submitOrder(@a_2 OrderRequestModel requestModel);

    @f_2(a = "news/seeOrder")
    io.a.f_2<BasicModel<List<OrderModel>>> getOrders(@t(a = "user_id") String userId, @t(a = "order_state") String type);

    @f_2(a = "news/chuan")
    io.a.f_2<BasicModel> submitTransfer(@t(a = "money") String money,
                                        @t(a = "user_id") String userId,
                                        @t(a = "order_sn") String orderCode);

    @l
    @o(a = "news/upload")
    io.a.f_2<BasicModel> uploadFiles(@r Map<String, ab> params);

    @f_2(a = "news/afterSale")
    io.a.f_2<BasicModel> applyAfterSale(@t(a = "user_id") String userId,
                               @t(a = "gid") String gId,
                               @t(a = "money") String price,
                               @t(a = "order_sn") String orderNo,
                               @t(a = "sale_message") String remark,
                               @t(a = "goods_name") String goodName,
                               @t(a = "goods_picture") String goodImages,
                               @t(a = "refunds") String refundType);

    @f_2(a = "news/seeAfterSale")
    io.a.f_2<BasicModel<List<SaleAfterModel>>>getAfterSales(@t(a = "user_id") String userId);

    @f_2(a = "news/confirm")
    io.a.f_2<BasicModel> confirmOrder(@t(a = "user_id") String userId,
                               @t(a = "order_sn") String orderCode);

    //红包
    @f_2(a = "news/seeRed")
    io.a.f_2<BasicModel<List<RedBagModel>>> getRedBags();

    @f_2(a = "news/red")
    io.a.f_2<BasicModel<List<ReceivedRedBagModel>>> getReceivedRedBags(@t(a = "user_id") String userId,
                                                                       @t(a = "red_state") String state);

    @f_2(a = "news/receiveCoupon")
    io.a.f_2<BasicModel<List<CouponModel>>> getReceivableCoupons();

    //领取优惠券
    @f_2(a = "news/coupons")
    io.a.f_2<BasicModel> saveCoupon(@t(a = "user_id") String userId,
                               @t(a = "coupon_id") String couponId,
                               @t(a = "end_time") String endTime,
                               @t(a = "start_time") String startTime,
                               @t(a = "you_image") String image,
                               @t(a = "you_jia") String you_jia,
                               @t(a = "you_price") String you_price);

    @f_2(a = "user/sendcodeSms")
    io.a.f_2<BasicModel> sendSmsCode(@t(a = "user_phone") String phone);

    @f_2(a = "news/delOrder")
    io.a.f_2<BasicModel> deleteOrder(@t(a = "order_sn") String orderSn);


    @f_2(a = "news/prize_arr")
    io.a.f_2<BasicModel<String>> getPrizeList(@t(a = "user_id") String userId);

    @f_2(a = "news/redEnvelopes")
    io.a.f_2<BasicModel> sendRedEnvelope(@t(a = "user_id") String userId, @t(a = "money") String money);


}
