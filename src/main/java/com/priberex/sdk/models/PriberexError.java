package com.priberex.sdk.models;

/**
 * The error object of a response. Responses only carry it; nothing reads its content.
 */
public class PriberexError {
}
