/*
 * Keys for the pay web view result and back event, plus request and result code pairs that share
 * one value each.
 */
package com.book.bo.weird.talk.aid.user_info.entity;

public interface Constants {
    String PAY_WEB_VIEW_RESULT = "PayWebViewResult";
    // 网页返回
    String PAY_WEB_VIEW_BACK = "PAY_WEB_VIEW_BACK";

    int REQUEST_CODE_4 = 0x2C;
    int RESULT_CODE_4 = 0x2C;

    int REQUEST_CODE_5 = 0x37;
    int RESULT_CODE_5 = 0x37;

}
