/*
 * Unchecked SDK exception whose string form is its bare message, never null.
 */
package com.priberex.sdk;

public class PriberexException extends RuntimeException {

    @Override
    public String toString() {
        String message = this.getMessage();
        if (message == null) {
            message = "";
        }

        return message;
    }
}
