/*
 * Empty interface; here its class only names the logger used by the destroy helpers.
 */
package com.seldavex.process.core;

public interface SeldavexProcessCore {

}
