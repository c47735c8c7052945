/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.bravimex.bokuhk.ui.service;

public class MyService {

}
