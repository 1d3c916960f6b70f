// Stand-in for the host platform's KDBizException.
package kd.bos.exception;

public class KDBizException extends KDException {
    public KDBizException(Throwable cause, ErrorCode errorCode, Object... args) { super(cause, errorCode, args); }
}
