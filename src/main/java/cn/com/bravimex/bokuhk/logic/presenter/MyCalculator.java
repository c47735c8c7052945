/*
 * Declares sum, difference, quotient, product and minimum methods over two doubles; each body
 * returns the constant 0.
 */
package cn.com.bravimex.bokuhk.logic.presenter;

public class MyCalculator {
	// 加法
	public double sum(double a, double b) {
		return 0;
	}

	public double substract(double a, double b) {
		return 0;
	}

	public double divie(double a, double b) {
		return 0;
	}

	public double multiply(double a, double b) {
		return 0;
	}

	// 最小值
	public double min(double a, double b) {
		return 0;
	}
}
