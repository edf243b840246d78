/*
 * An order built with chained setters and serialized by Gson from its fields. startPaying hands it
 * to the store's pay helper, which reports the outcome to the listener given at construction.
 */
package com.book.bo.weird.talk.ground.bo_shape.deal_param;

import android.app.Activity;

import com.book.bo.weird.talk.ground.pay.GooglePayAid;
import com.book.bo.weird.talk.ground.pay.OnPayListener;
import com.book.bo.weird.talk.ground.pay.PayAidDefine;
import com.book.bo.weird.talk.pay.proxy.PayListener;
import com.google.gson.Gson;

/**
 * One order. Its fields are sent as JSON; the listener hears the result.
 */
public class PayParam {
    /**
     * transient keeps Gson from writing the listener into the order's JSON.
     */
    private final transient PayListener mPayListener;
    /**
     * The store pay helper uses this as the product to buy and then consume.
     */
    private String payId;
    private String info;
    private String money;
    private String payType;
    private String level;
    private String roleName;
    private String roleId;
    private String order;
    private String server;
    private String ext;
    private String extV2;

    public PayParam(PayListener payListener) {
        mPayListener = payListener;
    }

    public PayParam payId(String payId) {
        this.payId = payId;
        return this;
    }

    public PayParam info(String info) {
        this.info = info;
        return this;
    }

    public PayParam money(String money) {
        this.money = money;
        return this;
    }

    public PayParam payType(String payType) {
        this.payType = payType;
        return this;
    }

    public PayParam level(String level) {
        this.level = level;
        return this;
    }

    public PayParam roleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public PayParam roleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public PayParam order(String order) {
        this.order = order;
        return this;
    }

    public PayParam server(String server) {
        this.server = server;
        return this;
    }

    public PayParam ext(String ext) {
        this.ext = ext;
        return this;
    }

    public PayParam extV2(String extV2) {
        this.extV2 = extV2;
        return this;
    }

    public String getPayId() {
        return payId;
    }

    public String toJson() {
        // Writes every non-transient field by name; fields left null are omitted, as Gson does by
        // default.
        return new Gson().toJson(this);
    }

    /**
     * Starts the payment on the store's channel, PayShape.googlePaying, and returns the order as
     * sent.
     */
    public String startPaying(Activity activity) {
        // A fresh helper is made and wired to this order's listener on each call.
        PayAidDefine<?> payAid = new GooglePayAid();
        payAid.init(activity);
        payAid.setPlayResultListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String msg) {
                mPayListener.success(msg);
            }

            @Override
            public void onPayFailed() {
                mPayListener.error();
            }
        });
        // The store helper returns true here, so payment runs at once; its success hands the
        // listener this order's JSON.
        if (payAid.isImmediacyToPay()) {
            payAid.toPay(activity, this);
        }
        // The JSON is returned whatever the payment's outcome.
        return toJson();
    }
}
