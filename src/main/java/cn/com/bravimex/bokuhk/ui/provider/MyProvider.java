/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.bravimex.bokuhk.ui.provider;

public class MyProvider {

}
