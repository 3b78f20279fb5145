/*
 * Callback that takes two strings in one call and returns nothing.
 */
package com.tools.app.factory;

public interface TwoStringConsumer {

    void accept(String str1, String str2);

}
