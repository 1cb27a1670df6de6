// Framework stand-in.
package com.socio.frame.provider.utils.exception;

public class OnPurposeException extends RuntimeException {
    public OnPurposeException(String message) { super(message); }
}
