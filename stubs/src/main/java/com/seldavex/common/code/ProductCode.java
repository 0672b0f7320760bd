// Stand-in for the maker's common library (com.seldavex.common), which no registry serves.
package com.seldavex.common.code;

public interface ProductCode {
}
