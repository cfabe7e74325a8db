/*
 * Holds one integer payment result in a public, mutable field.
 */
package com.app.bee.test.wxapi;

public class PayEvent {
    public int payResult;

    public PayEvent(int payResult) {
        this.payResult = payResult;
    }
}
