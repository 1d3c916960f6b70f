// Stand-in for the host platform's KDException.
package kd.bos.exception;

public class KDException extends RuntimeException {
    public KDException(Throwable cause, ErrorCode errorCode, Object... args) { super(String.format(errorCode.getMessage(), args), cause); }
}
