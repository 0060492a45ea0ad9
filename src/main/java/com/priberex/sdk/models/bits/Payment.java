package com.priberex.sdk.models.bits;

/**
 * Plain Gson model of one entry of a bit's payment_details. Nothing reads its content.
 */
public class Payment {
}
