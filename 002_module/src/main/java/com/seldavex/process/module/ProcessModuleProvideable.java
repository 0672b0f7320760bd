/*
 * Supplies a value of type T on each call to provide.
 */
package com.seldavex.process.module;

public interface ProcessModuleProvideable<T> {
    
    T provide();

}
