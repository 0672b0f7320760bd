// Stand-in for the maker's common library (com.seldavex.common), which no registry serves.
package com.seldavex.common.code;

public class SeldavexException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SeldavexException(final ProductCode productCode, final int code) {
        super(productCode + "[" + code + "]");
    }

    public SeldavexException(final ProductCode productCode, final int code, final Throwable cause) {
        super(productCode + "[" + code + "]", cause);
    }
}
