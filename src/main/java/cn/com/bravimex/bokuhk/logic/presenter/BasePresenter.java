/*
 * Empty common base type that each presenter here extends.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

public class BasePresenter {

}
