// Framework stand-in: exception whose message is meant for the user.
package com.socio.frame.provider.utils.exception;

public class OnPurposeException extends RuntimeException {
    public OnPurposeException(String message) { super(message); }
}
