/*
 * Empty marker interface; implementing it adds no methods.
 */
package com.seldavex.process.module;

public interface SeldavexProcessModule {

}
